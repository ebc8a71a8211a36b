/**
 * The lobby and table last described by the server.
 */
public final class GameState {
	public static GameState current = new GameState();
	public static String lobbyId = "";

	/**
	 * A global counter shared by all code; it starts at zero.
	 */
	public static int counter = 0;

	public long roomLimit;
	public boolean locked;
	public String tableTitle = "", message = "";

	public final void setMessage(String message) {
		this.message = message;
	}
}
