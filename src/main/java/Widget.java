/*
 * Base of the screen widgets. It holds the bounds, soft-key items, owning ScrollableMenu and
 * flags, and requires update, paint and the two key methods. It gives empty defaults for the
 * background, overlay, scroll state and pointer callbacks. isFocused defers to the parent menu and
 * is false while parent is null.
 */
import javax.microedition.lcdui.Graphics;

public abstract class Widget
{
    public ListItem rightKey, centerKey, leftKey;
    public ScrollableMenu parent;
    
    /**
     * Only active has an initializer; focusable is false unless a constructor or subclass sets it,
     * and enabled is set by the constructors.
     */
    public boolean enabled, focusable, active = false;
    public int posX, posY, width, height, id;
    int focusIndex = -1;
    
    public abstract void update();
    
    public abstract void paint(Graphics g);
    
    public void paintBackground(Graphics g) {}
    
    /**
     * In ImageGrid, false from moveCursor means the cursor moved, and false from passKeyThrough
     * means the key was taken.
     */
    public abstract boolean moveCursor(int key);
    
    public abstract boolean passKeyThrough(int key);
    
    public void updateScrollState() {}
    
    public void paintOverlay(Graphics g) {}
    
    public void pointerClicked(int x, int y) {}
    
    public void pointerDragged(int x, int y) {}
    
    public void pointerDown(int x, int y) {}

    public Widget()
    {
        enabled = true;
    }
    
    public Widget(final int posX, final int posY, final int width, final int height, final boolean focusable) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.enabled = true;
        this.focusable = focusable;
	}

    public final boolean isFocused()
    {
    	if (this.parent == null)
    		return false;
    	
        return this.parent.isFocused(this);
    }
    
    /**
     * Unlike the five-argument constructor, this leaves enabled and focusable unchanged.
     */
    public final void setBounds(final int posX, final int posY, final int width, final int height)
    {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
    }
}
