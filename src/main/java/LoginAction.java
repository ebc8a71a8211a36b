/*
 * Logs in from the main screen fields. The username is lowercased, used as both friend names, and
 * saved with the password. Any saved contact list is then restored before the place request is
 * sent.
 */
import java.util.Vector;

final class LoginAction implements Action {

    LoginAction(MainScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        System.gc();
        screen.usernameField.setText(screen.usernameField.getText().toLowerCase());
        // Both names take the lowercased text, which is also what gets saved and sent.
        FriendsScreen.effectiveName = FriendsScreen.defaultName = screen.usernameField.getText();
        FriendsScreen.privacyMode = 1;
        Xuka.saveUsername(screen.usernameField.getText());
        Xuka.savePassword(screen.passwordField.getText());
        Xuka.saveSetting("status", true);
        // The friends and message screens are created on the first login and reused on later ones.
        if(GameEngine.instance.friendsScreen == null) {
            GameEngine.instance.friendsScreen = new FriendsScreen();
            GameEngine.instance.messageScreen = new MessageScreen();
        }
        // −1 means nothing is saved. If an index exists but no data loads for this name, −1 is
        // sent instead, as if nothing were saved.
        int i = GameEngine.loadSavedIndex(false);
        if(i != -1) {
            DataSource datasource;
            if((datasource = GameEngine.loadSavedData(false, FriendsScreen.defaultName)) != null)
                GameEngine.getInstance().friendsScreen.contactList.setSource(datasource, -1);
            else
                i = -1;
        }
        GameEngine.getInstance().pendingMessages = new Vector();
        DisplayInfo.instance.clear();
        ProtocolCodec.sendPlaceRequest(screen.usernameField.getText(), screen.passwordField.getText(), FriendsScreen.privacyMode, 1, i);
    }

    private MainScreen screen;
}
