/**
 * The lobby and table last described by the server.
 */
public final class GameState {
	public static GameState current = new GameState();
	public static String lobbyId = "";
	public long middleLabel;
	public boolean locked;
	public String tableTitle = "", message = "";

	public final void setMessage(String message) {
		this.message = message;
	}
}
