/*
 * Shows one option from a string array at a time and cycles through it, wrapping at both ends, on
 * key codes 14 and 15 or a pointer click. Every change goes through selectedIndex and is followed
 * by updateCaption, which recomputes the cached displayText that paint draws. Steps from keys or
 * clicks fire changeListener, while setSelectedIndex and selectValue change the index without
 * firing it.
 */
import javax.microedition.lcdui.Graphics;

/**
 * ChoiceBox cycles through a list of text options displayed in a widget
 */
public final class ChoiceBox extends Widget {
    // values shown by the control
    public String[] options;
    // position of the selected option
    private int selectedIndex;
    // countdown value used to delay callbacks
    private int countdown;
    // notifier fired when selection changes
    public Action changeListener;
    // caption rendered for the current choice
    private String displayText;

    public ChoiceBox(String[] options, int x, int y, int width, int height) {
        this.displayText = "";
        this.countdown = 0;
        this.options = options;
        this.posX = x;
        this.posY = y;
        this.width = width;
        this.height = height;
        updateCaption();
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(int index) {
        // Callers must pass an index within options, because updateCaption reads that element
        // directly; no listener fires here.
        this.selectedIndex = index;
        updateCaption();
    }

    public final boolean passKeyThrough(int code) {
        // Returns false when the code is consumed (14 steps back, 15 steps forward) and true for
        // any other code.
        if (code == 14) {
            selectPrevious();
            return false;
        } else if (code == 15) {
            selectNext();
            return false;
        }
        return true;
    }

    private void selectPrevious() {
        this.selectedIndex--;
        // Wraps from first to last: with 3 options, index 0 becomes -1 and then 2.
        if (this.selectedIndex < 0) this.selectedIndex = this.options.length - 1;
        // The listener runs before the caption is refreshed, so during the callback displayText
        // still shows the old option while selectedIndex is already new.
        if (this.changeListener != null) this.changeListener.execute();
        updateCaption();
    }

    private void selectNext() {
        this.selectedIndex++;
        // Wraps past the end: with 3 options, index 2 becomes 3 and then 0.
        if (this.selectedIndex >= this.options.length) this.selectedIndex = 0;
        if (this.changeListener != null) this.changeListener.execute();
        updateCaption();
    }

    public final boolean moveCursor(int code) {
        if (this.options.length == 0) return true;

        if (code == 14) {
            selectPrevious();
            return false;
        } else if (code == 15) {
            selectNext();
            return false;
        }
        return true;
    }

    public final void pointerClicked(int x, int y) {
        // A click makes the parent select this widget, then steps forward with the same wrap and
        // listener order as selectNext.
        this.parent.selectItem(this);
        this.selectedIndex++;
        if (this.selectedIndex >= this.options.length) this.selectedIndex = 0;
        if (this.changeListener != null) this.changeListener.execute();
        updateCaption();
    }

    private void updateCaption() {
        int index = this.selectedIndex;
        int available = this.width;
        if (this.options.length != 0) {
            // The truncation limit is the width minus 35, so a width of 100 gives 65.
            this.displayText = TextUtil.truncate(this.options[index], available - 35, TextUtil.font);
        }
    }

    public final void paint(Graphics g) {
        boolean focused = isFocused();
        if (focused) {
            g.setColor(2580);
            g.fillRect(this.posX + 2, this.posY + 2, this.width - 3, this.height - 3);
        }

        // The text is placed 3 pixels below the top, plus 1 more when TextUtil.useOffset is false,
        // anchored at half the width.
        int drawY = this.posY + 3 + (!TextUtil.useOffset ? 1 : 0);
        g.setColor(0xFFFFFF);
        if (this.options.length == 0) {
            TextUtil.getFont(TextUtil.fontKey).drawString(Resources.getEmptyText(), this.posX + (this.width >> 1), drawY, 2, g, TextUtil.font, TextUtil.fontHeight);
        } else {
            TextUtil.getFont(TextUtil.fontKey).drawString(this.displayText, this.posX + (this.width >> 1), drawY, 2, g, TextUtil.font, TextUtil.fontHeight);
        }

        int border = this.height - 2;
        int borderY = this.posY + 1;
        g.setColor(!focused ? 9478569 : 14675958);
        DrawUtil.drawFrame(g, this.posX + 1, borderY, this.width - 2, border);

        int arrowY = this.posY + (this.height >> 1);
        // Anchor 3 combines HCENTER and VCENTER, so each arrow is centred 9 pixels in from its
        // edge at half the height.
        g.drawImage(Icons.images[2], this.posX + 9, arrowY, 3);
        g.drawImage(Icons.images[3], this.posX + this.width - 9, arrowY, 3);
    }

    public final void setChangeListener(Action listener) {
        this.changeListener = listener;
        // When present, the right-key action is pointed at the same listener, so that key fires it
        // too.
        if (this.rightKey != null) {
            this.rightKey.action = listener;
        }
    }

    public final void update() {
        // Counts down once per call and fires changeListener only on the call that takes countdown
        // from 1 to 0; at 0 nothing happens.
        if (this.countdown > 0) {
            this.countdown--;
            if (this.countdown == 0 && this.changeListener != null) {
                this.changeListener.execute();
            }
        }
    }

    public final void paintBackground(Graphics g) {
    }

    public final String getSelectedValue() {
        // Returns null for an empty list or an index outside the array.
        if (this.selectedIndex >= 0 && this.selectedIndex < this.options.length) {
            return this.options[this.selectedIndex];
        }
        return null;
    }

    public final void selectValue(String target) {
        for (int i = 0; i < this.options.length; i++) {
            // Takes the first equal option and stops; with no match the selection is unchanged,
            // and no listener fires either way.
            if (this.options[i].equals(target)) {
                this.selectedIndex = i;
                updateCaption();
                break;
            }
        }
    }
}
