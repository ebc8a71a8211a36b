/**
 * Holds four color palettes of four entries each, filled once by the static initializer, and
 * returns from each the entry at the shared index idx. The JVM runs the static block on first use
 * of the class, so the getters never see unfilled arrays. Colors are 24-bit RGB ints.
 */
public final class ColorTable
{
	/**
	 * idx is private and nothing in the class changes it, so it stays 0 and each getter returns
	 * entry 0 of its palette. Every palette must keep at least idx + 1 entries.
	 */
	private static int idx = 0;
	private static int normalColors[];
	private static int focusColors[];
	private static int whiteColors[];
	private static int highlightColors[];

	// Only the four palettes above are used; the local palettes are alternatives.
	static
	{
		int[] p_d1 = { 0xFFFFDF, 0xFFFDDC, 0xFFFDDC, 0xFFFDDC };
		int[] p_d2 = { 0xAACDED, 0xAAEEB9, 0xEFA9DF, 0xC4CAD3 };
		int[] p_d3 = { 0xCEE0F0, 0xDDFFED, 0xFFDDEF, 0xEAEBF1 };
		int[] p_d4 = { 0xD5D5FF, 0x006633, 0x006633, 0x006633 };
		int[] p_d5 = { 0xCDCDFF, 0xEEFFFF, 0xFFE8F4, 0xEAEBF1 };
		int[] p_d6 = { 0x1C66A0, 0x95D5A3, 0xD068A5, 0xC4CAD3 };

		normalColors = new int[] { 0xAACDED, 0xAAEEB9, 0xEFA9DF, 0xC4CAD3 };

		int[] p_d7 = { 0xCEE0F0, 0xDDFFED, 0xFFDDEF, 0xEAEBF1 };

		focusColors = new int[] { 0x1C66A0, 0x6ACF94, 0xD068A5, 0x9196A7 };

		int[] p_d8 = { 0xFFFEA7, 0xFFFEA7, 0xFFFEA7, 0xFFFEA7 };
		int[] p_d9 = { 0xFCFFEC, 0xFCFFEC, 0xFCFFEC, 0xFCFFEC };
		int[] p_d10 = { 0xF5A700, 0xF5A700, 0xF5A700, 0xF5A700 };

		// All entries of highlightColors and of whiteColors are identical, so getHighlightColor and
		// getWhiteColor return the same value for any idx.
		highlightColors = new int[] { 0xFFFFA2, 0xFFFFA2, 0xFFFFA2, 0xFFFFA2 };
		whiteColors = new int[] { 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF };

		int[] p_d11 = { 0x8297FF, 0x006633, 0xD068A5, 0x7D8399 };
		int[] p_d12 = { 0x7CB2E4, 0xAAEEB9, 0xEFA9DD, 0xC4CAD3 };
		int[] p_d13 = { 0xB2D3F1, 0xDDFFED, 0xFFDDEE, 0xEAEBF1 };
		int[] p_d14 = { 0xB7D8E3, 0xD0EDDC, 0xEDCFE0, 0xDBDCE1 };
		int[] p_d15 = { 0x5383B9, 0x51986F, 0xB0396C, 0x686A81 };
		int[] p_d16 = { 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF };
		int[] p_d17 = { 0x38C4FF, 0x00FF40, 0xFF579F, 0xDDE0FF };
		int[] p_d18 = { 0x5555DD, 0x006633, 0x830038, 0x2C2F4F };
		int[] p_d19 = { 0xF0FAFF, 0xF1FFF8, 0xFFE6F3, 0xF0F0F0 };
		int[] p_d20 = { 0x506CCD, 0x15A651, 0xC32582, 0x232323 };
		int[] p_d21 = { 0x2C90D0, 0x51986F, 0xCA1B9D, 0x232323 };
		int[] p_d22 = { 0x98BFE2, 0x94CAAB, 0xE886CF, 0x7C7C7C };
		int[] p_d23 = { 0xFFFFFF, 0xFFFFFF, 0xFFFFFF, 0xFFFFFF };
		int[] p_d24 = { 0xC6DEF4, 0xDDFFED, 0xFFDDEF, 0xEAEBF1 };
	}

	public static int getNormalColor()
	{
		return normalColors[idx];
	}

	/**
	 * Uses the same index as getNormalColor, so the normal and focus colors always come from the
	 * same palette column.
	 */
	public static int getFocusColor()
	{
		return focusColors[idx];
	}

	public static int getWhiteColor()
	{
		return whiteColors[idx];
	}

	public static int getHighlightColor()
	{
		return highlightColors[idx];
	}
}
