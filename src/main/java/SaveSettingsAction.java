/**
 * Applies the settings menu. It first selects item 1 on the main screen and closes the settings
 * menu. Then, for each control, it compares the current value held by GameEngine or ButtonItem and
 * saves through Xuka only when the value changed: the two auto-login flags under "atlog" and
 * "atlogY", the theme index through saveTheme, and vibrate under "vibrate". The sound box is
 * inverted: checking it sets GameEngine.sound to false before saving "sound".
 */
final class SaveSettingsAction implements Action {

    SaveSettingsAction(DropdownItem itemLogX, DropdownItem itemLogY, ChoiceBox box, DropdownItem itemVibrate, DropdownItem itemSound) {
        logX = itemLogX;
        logY = itemLogY;
        theme = box;
        vibrate = itemVibrate;
        sound = itemSound;
    }

    public final void execute() {
        GameEngine.getInstance().getMainScreen().select(1);
        GameEngine.getInstance().closeScreen(MainScreen.getSettingsMenu());
        if(GameEngine.autoLogin != logX.checked) {
            GameEngine.autoLogin = logX.checked;
            Xuka.saveSetting("atlog", GameEngine.autoLogin);
        }
        if(GameEngine.autoLoginY != logY.checked) {
            GameEngine.autoLoginY = logY.checked;
            Xuka.saveSetting("atlogY", GameEngine.autoLoginY);
        }
        if(ButtonItem.theme != theme.getSelectedIndex())
            Xuka.saveTheme(ButtonItem.theme = theme.getSelectedIndex());
        if(GameEngine.vibrate != vibrate.checked) {
            GameEngine.vibrate = vibrate.checked;
            Xuka.saveSetting("vibrate", GameEngine.vibrate);
        }
        if(GameEngine.sound != !sound.checked) {
            GameEngine.sound = !sound.checked;
            Xuka.saveSetting("sound", GameEngine.sound);
        }
    }

    private final DropdownItem logX;
    private final DropdownItem logY;
    private final ChoiceBox theme;
    private final DropdownItem vibrate;
    private final DropdownItem sound;
}
