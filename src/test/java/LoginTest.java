/*
 * Logs in with the mixed-case name Alice. It checks that the name is kept lower-cased in
 * defaultName and in the saved user setting, and that the password and status 1 are saved. It also
 * checks that the friends screen opens with Bạn bè as the first section.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoginTest {
	@Test
	public void loginSavesTheCredentialsAndFillsTheFriendsScreenFromTheServer() throws Exception {
		GameEngine engine = App.start();
		MainScreen login = engine.getMainScreen();
		App.type(login.usernameField, "Alice");
		App.type(login.passwordField, "pw");
		App.press(18);
		App.waitFor(() -> engine.getCurrentScreen() == engine.friendsScreen);
		assertEquals("alice", FriendsScreen.defaultName);
		assertEquals("alice", Xuka.getSetting("user"));
		assertEquals("pw", Xuka.getSetting("password"));
		assertEquals("1", Xuka.getSetting("status"));
		ScrollableList contacts = engine.friendsScreen.contactList;
		assertEquals("Bạn bè", ((Section) contacts.getRoot().sections.elementAt(0)).getTitle());
		assertTrue(contacts.items.size() >= 1);
	}
}
