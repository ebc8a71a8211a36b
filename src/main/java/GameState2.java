public final class GameState2 {

	/**
	 * A global counter shared by all code; it starts at zero.
	 */
	public static int counter = 0;
}
