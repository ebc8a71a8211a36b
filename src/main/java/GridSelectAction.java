/**
 * Sends the value of the picked grid cell (119) and, when asked to, closes the grid's screen.
 */
final class GridSelectAction implements Action {
	private final boolean close;
	private final ImageGrid grid;

	GridSelectAction(boolean close, ImageGrid grid, PacketBuffer script) {
		this.close = close;
		this.grid = grid;
	}

	public final void execute() {
		ProtocolCodec.sendSmallCode(grid.getSelectedValue());
		if (close) GameEngine.instance.closeScreen(grid.parent);
	}
}
