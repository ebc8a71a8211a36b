/*
 * Draws text wrapped into lines, one per fixed-height row, and underlines each line while the
 * widget is focused. Key 16 does not run the Action at once. It arms a two-tick countdown that
 * update decrements, and the action runs when the count reaches zero. A tap runs the action
 * directly if the widget is already focused; otherwise it asks the parent to select this widget.
 */
import javax.microedition.lcdui.Graphics;

public final class MultiLineText extends Widget {
   private String[] lines;
   public Integer fontKey;
   private int delay;
   public Action listener;
   private int lineHeight;
   private int centerY;
   private int textY;

   public MultiLineText() {
   }

   public MultiLineText(String text, int x, int y, int width, int height) {
      this.delay = 0;
      // Wrapping uses the room from x to the screen's right edge, not the width argument, and the
      // code expects at least one line back.
      this.lines = TextUtil.wrap(text, ScrollableMenu.screenWidth - x, TextUtil.fontStyle);
      this.fontKey = TextUtil.bodyFont;
      String lineStr = this.lines[0];
      int maxWidth = TextUtil.stringWidth(lineStr, TextUtil.fontStyle);

      for(int i = 1; i < this.lines.length; ++i) {
         int lineWidth = TextUtil.stringWidth(lineStr = this.lines[i], TextUtil.fontStyle);
         if(maxWidth < lineWidth) {
            maxWidth = lineWidth;
         }
      }

      this.posX = x;
      this.posY = y;
      this.width = width;
      this.lineHeight = height;
      // The height argument is the height of one line, so three lines of 16 pixels make the widget
      // 48 pixels tall.
      this.height = height * this.lines.length;
      this.rightKey = new ListItem(Resources.getSelectLabel(), null);
      this.centerY = (height >> 1) + 2;
      // This centres the font in a row and adds one pixel: a 20-pixel row with a 14-pixel font
      // gives (20 - 14) / 2 + 1 = 4.
      this.textY = (height - TextUtil.fontHeight >> 1) + 1;
   }

   public final boolean moveCursor(int key) {
      if(key == 16) {
         this.delay = 2;
         return false;
      } else {
         return true;
      }
   }

   public final void pointerClicked(int x, int y) {
      if(this.isFocused()) {
         this.listener.execute();
      } else {
         this.parent.selectItem(this);
      }
   }

   public final void paint(Graphics g) {
      boolean selected = this.isFocused();
      int position = this.posX;
      g.setColor(this.fontKey);

      for(int idx = 0; idx < this.lines.length; ++idx) {
         TextUtil.getFont(this.fontKey).drawString(this.lines[idx], position + 2, this.posY + this.lineHeight * idx + this.textY, g);
         if(selected) {
            g.setColor(8111862);
            g.fillRect(position + 2, this.posY + this.lineHeight * idx + this.lineHeight - (TextUtil.compactMode?1:3), TextUtil.stringWidth(this.lines[idx], TextUtil.fontStyle) + 2, 1);
         }
      }

   }

   public final void update() {
      // After key 16 sets delay to 2, the first update leaves 1, and the second reaches 0 and
      // fires the listener.
      if(this.delay > 0) {
         --this.delay;
         if(this.delay == 0 && this.listener != null) {
            this.listener.execute();
         }
      }

   }

   public final void paintBackground(Graphics g) {
   }

   public final boolean passKeyThrough(int key) {
      return true;
   }
}
