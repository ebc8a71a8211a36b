/*
 * Lays out items as image tiles in equal columns, row-major, with label lines under each, and
 * moves a selection over them by keys and taps. The constructor fixes the geometry; moveCursor,
 * pointerClicked and pointerDragged change selectedRow, selectedCol and scrollY, and paint reads
 * them with focusOffset to place the tiles. Tile i sits at row i / columns, column i % columns,
 * and values, labels and images share that index. Scroll bar state is kept in the static
 * ScrollBar.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ImageGrid extends Widget
{
    /**
     * Used only when useImageArray is true; the constructor does not fill it, so the caller must
     * fill it before paint.
     */
    public Image[] images;

    private int[] imageIds, values;
    private Vector items;
    private int itemCount;

    public int columns = 0;
    private int itemWidth, rowHeight, labelHeight, gap;
    private int layout, rowImageHeight;

    /**
     * scrollY is 0 at the top and negative when scrolled down.
     */
    private int startX, startY, rows = 0, scrollY = 0, visibleRows;
    private boolean useImageArray ;

    public int selectedRow = 0, selectedCol = 0;
    private int lastPressedY;

    public ImageGrid(final int posX, final int posY, final int width, final int height, final int itemCount, final String[] items, final int[] values, final int[] imageIds, final int itemWidth, final int labelHeight, final boolean useImageArray, final int layout)
    {
        this.posX = 0;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.focusable = true;
        this.active = true;
        this.itemCount = itemCount;

        this.items = new Vector();
        for (int i = 0; i < items.length; i++)
        {
            // Each label is split on '-' into the lines drawn under its tile.
            final String[] line = TextUtil.split(items[i], '-');
            this.items.addElement(line);
        }

        this.values = values;
        this.imageIds = imageIds;
        this.itemWidth = itemWidth;
        this.labelHeight = labelHeight;
        this.useImageArray = useImageArray;

        // the layout parameter is ignored
        this.layout = 1;

        // columns must come out positive, since the next line divides by it. Example: width 240
        // and itemWidth 48 give 3 columns; 7 items give 3 rows, and the gap is (240 - 144) / 4 =
        // 24.
        this.columns = this.width / (this.itemWidth + 25);
        this.rows = this.itemCount % this.columns == 0 ? this.itemCount / this.columns : this.itemCount / this.columns + 1;
        this.gap = (this.width - this.columns * this.itemWidth) / (this.columns + 1);
        
        if (this.layout == 1)
            this.rowImageHeight = 32;
        else if (this.layout == 2)
            this.rowImageHeight = 32;

        this.rowHeight = this.rowImageHeight + this.labelHeight + 6;

        // Shift binds looser than minus, so this halves the spare width and adds half a gap: (240
        // - 3 * 72) >> 1 = 12, plus 12, gives 24 px margins on both sides.
        this.startX = (this.width - this.columns * (this.itemWidth + this.gap) >> 1) + (this.gap >> 1);
        this.startY = this.posY;

        // visibleRows counts the rows by which the content overshoots the widget height and serves
        // as the scroll limit. A partial row counts when it is within 28 px of a full row.
        // Example: startY 30, 3 rows of 78 and height 200 overshoot by 64, and 78 - 64 < 28 gives
        // 1.
        int totalVisibleHeight = this.startY + this.rows * this.rowHeight - this.height;
        this.visibleRows = this.rowHeight - totalVisibleHeight % this.rowHeight < 28 ? totalVisibleHeight / this.rowHeight + 1 : totalVisibleHeight / this.rowHeight;

        this.scrollY = 0;

        this.selectedRow = 0;
        this.selectedCol = 0;
    }

    private boolean isSelected(final int row, final int col)
    {
        if (row == this.selectedRow && col == this.selectedCol)
            return true;

        return false;
    }

    private boolean isInRange(final int row, final int col) {
        if (row * this.columns + col > this.itemCount - 1)
            return false;

        return true;
    }

    public final int getSelectedValue()
    {
        return this.values[this.selectedRow * this.columns + this.selectedCol];
    }

    private void paintItem(final Graphics g, final Image img, final int x, final int y, final boolean selected, final int num) {
        final int dx = (this.itemWidth - img.getWidth()) >> 1;
        if (selected) {
            final String[] line = (String[]) this.items.elementAt(num);

            // The highlight extends 10 px past the cell on each side and 6 px above it, and grows
            // by lineHeight - 3 for multi-line labels. It is drawn before the image, so the image
            // sits on top.
            DrawUtil.drawHighlight(g, x - 10, y - 6, this.itemWidth + 20, this.labelHeight + 24 + (line.length > 1 ? TextUtil.lineHeight - 3 : 0), 8);
        }

        g.drawImage(img, x + dx, y, 0x14);
    }

    public final boolean passKeyThrough(final int key) {
        // Keys 12 to 15 go to moveCursor and are reported as consumed, even at an edge; other keys
        // pass through.
        if (key != 13 && key != 12 && key != 14 && key != 15)
            return true;

        this.moveCursor(key);
        return false;
    }

    public final boolean moveCursor(final int key) {
        boolean r = true;

        switch (key) {
            case 12: // up
                if (this.selectedRow > 0) {
                    this.selectedRow--;

                    if (this.scrollY < 0)
                        this.scrollY += this.rowHeight;
                } else {
                    // Wraps up to the last row. If that row has no item in this column, the row
                    // above is taken and the scroll shifts one row less.
                    this.selectedRow = this.rows - 1;
                    int vrows = this.visibleRows;

                    if (!this.isInRange(this.selectedRow, this.selectedCol)) {
                        this.selectedRow--;
                        vrows--;
                    }

                    if (this.startY + this.selectedRow * this.rowHeight > ScrollableMenu.screenHeight - ScrollableMenu.footerHeight - 30) {
                        this.scrollY -= vrows * this.rowHeight;
                    }
                }

                this.updateFocusOffset();

                r = false;

                if (ScrollBar.scrollable)
                    ScrollBar.setActive(true);

                break;

            case 13: // down
                // Tries this column and then each column to its left. Example: with 7 items in 3
                // columns, moving down from row 1, column 2 lands on row 2, column 0. From the
                // last row it wraps to row 0.
                for (int i = this.selectedCol; i >= 0; i--) {
                    if (this.selectedRow == this.rows - 1) {
                        this.selectedRow = 0;
                        this.scrollY = 0;
                        break;
                    }
                    if (!this.isInRange(this.selectedRow + 1, i)) {
                        continue;
                    }

                    this.selectedRow++;
                    this.selectedCol = i;

                    final int bottomY = ScrollableMenu.screenHeight - ScrollableMenu.footerHeight - 30;
                    final int totalHeight = this.rows * this.rowHeight;

                    // Scrolls one row only while the row passes the line above the footer and the
                    // content still reaches below that line.
                    if (this.startY + this.selectedRow * this.rowHeight > bottomY && totalHeight + this.scrollY > bottomY) {
                        this.scrollY -= this.rowHeight;
                    }

                    break;
                }

                this.updateFocusOffset();

                r = false;

                if (ScrollBar.scrollable)
                    ScrollBar.setActive(true);

                break;

            case 14: // left
                if (this.selectedCol > 0) {
                    this.selectedCol--;
                    r = false;
                }

                break;

            case 15: // right
                if (this.selectedCol < this.columns - 1)
                    if (this.isInRange(this.selectedRow, this.selectedCol + 1)) {
                        this.selectedCol++;
                        r = false;
                    }

                break;
        }

        return r;
    }

    private int focusOffset = 0;

    private void updateFocusOffset() {
        this.focusOffset = 0;

        if (this.selectedRow == 0) return;

        // curBottomY is the selected row's bottom inside the grid. Example: height 200, rowHeight
        // 78, row 2 of 3 and scrollY -78 give 161; 39 px remain, so the offset is 30. With scrollY
        // 0 it is 239, and the offset of -39 pulls the row up.
        final int curBottomY = (this.selectedRow + 1) * this.rowHeight + this.scrollY + 5;

        if (this.height - curBottomY > 20) {
            if (this.selectedRow == this.rows - 1 && this.scrollY < 0) {
                this.focusOffset = 30;
                return;
            }
        }

        if (this.height - curBottomY < 0)
            this.focusOffset = this.height - curBottomY;
    }

    public final void paint(final Graphics g)
    {
        // Drawing uses absolute coordinates, so any translation is undone first.
        g.translate(-g.getTranslateX(), -g.getTranslateY());

        try {
            // The label list and images or imageIds need itemCount entries; any exception ends
            // the loop and leaves later items undrawn.
            for (int i = 0; i < this.itemCount; i++) {
                final int row = i / this.columns;
                final int col = i % this.columns;

                final int posX = this.startX + col * (this.itemWidth + this.gap);
                int posY = this.startY + row * this.rowHeight + this.scrollY + this.focusOffset + 5;

                final boolean selected = this.isSelected(row, col);

                if (posY + this.labelHeight + 10 > this.posY && posY < ScrollableMenu.screenHeight) {
                    if (this.useImageArray)
                        this.paintItem(g, this.images[i], posX, posY, selected, i);
                    else
                        this.paintItem(g, ImageLoader.getImage(this.imageIds[i]), posX, posY, selected, i);
                    final String[] line = (String[]) items.elementAt(i);

                    for (int j = 0; j < line.length; j++) {
                        // Each line is centered on the item width and drawn lineHeight - 2 px
                        // below the previous one.
                        final int textY = posY + this.labelHeight + 1;

                        g.setColor(0xFFFFFF);
                        TextUtil.getFont(TextUtil.mainFont).drawString(line[j], posX - 1 + ((this.itemWidth - TextUtil.stringWidth(line[j], TextUtil.fontStyle)) >> 1), textY, g);

                        posY += TextUtil.lineHeight - 2;
                    }
                }
            }
        } catch (final Exception ex) {
        }
    }

    public final void updateScrollState()
    {
        if (this.startY + this.rows * this.rowHeight > ScrollableMenu.screenHeight)
        {
            ScrollBar.scrollable = true;
            ScrollBar.updateScale(this.rows);
            return;
        }

        ScrollBar.scrollable = false;
    }

    public final void update()
    {
    }

    public final void paintOverlay(final Graphics g)
    {
        if (ScrollBar.scrollable)
            ScrollBar.paintBar(g, this.selectedRow);
    }

    public final void pointerDown(final int x, final int y)
    {
        this.lastPressedY = y;
    }

    public final void pointerClicked(final int x, final int y)
    {
        // headerHeight is added to y to match the rows' positions. A hit allows 4 px beyond each
        // side and runs from 14 px below the tile top to labelHeight + 28.
        final int py = y + ScrollableMenu.headerHeight;
        final int dX = 4;

        for (int i = 0; i < this.itemCount; i++) {
            final int row = i / this.columns;
            final int col = i % this.columns;

            final int posX = this.startX + col * (this.itemWidth + this.gap);
            final int posY = this.startY + row * this.rowHeight + this.scrollY + 5;

            if (x > posX - dX && x < posX + this.itemWidth + dX && py > posY + 14 && py < posY + this.labelHeight + 28) {
                // Tapping the selected item calls GameEngine.instance.activate(); tapping another
                // item only selects it.
                if (this.isSelected(row, col))
                    GameEngine.instance.activate();
                else {
                    this.selectedRow = row;
                    this.selectedCol = col;
                }

                break;
            }
        }


        if (ScrollBar.scrollable)
            ScrollBar.setActive(true);
    }

    public final void pointerDragged(final int x, final int y)
    {
        final int dy = y - this.lastPressedY;
        
        // lastPressedY moves only once a drag passes 10 px, so small moves add up until they do.
        // scrollY is then clamped to between -visibleRows * rowHeight and 0.
        if (Icons.abs(dy) > 10) {
	        if (dy > 0) {
	            this.scrollY += dy;
	
	            if (this.scrollY > 0)
	                this.scrollY = 0;
	        }
	        else {
	            this.scrollY += dy;
	
	            if (this.scrollY < -this.visibleRows * this.rowHeight)
	                this.scrollY = -this.visibleRows * this.rowHeight;
	        }

	        this.lastPressedY = y;
        }

        if (ScrollBar.scrollable)
            ScrollBar.setActive(true);
    }
}
