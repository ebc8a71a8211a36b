/*
 * Draws one line of text in a set colour and font, with a rounded highlight while the label is
 * focused. The text first goes through TextUtil.encodeSmileys. A null result keeps the plain text;
 * otherwise the returned string is drawn in runs, with each character from 30000 upwards drawn as
 * an 18-pixel frame from the emoticon strip. Empty text draws a one-pixel separator line instead.
 * A label made with the no-argument constructor is hidden and draws nothing.
 */
import javax.microedition.lcdui.Graphics;

public final class TextLabel extends Widget {
   private String text;
   private boolean translated;
   public int color = 16777215;
   public Integer fontKey = TextUtil.labelFont;
   private int textLength;
   private boolean hidden;

   public TextLabel() {
      this.hidden = true;
   }

   private TextLabel(String text) {
      this.enabled = false;
      String translatedText = TextUtil.encodeSmileys(text, false);
      if(translatedText == null) {
         this.translated = false;
         this.text = text;
      } else {
         this.translated = true;
         this.text = translatedText;
      }

      this.textLength = this.text.length();
   }

   public TextLabel(String text, int x, int y, int height, int focusIndex) {
      this(text);
      this.posX = x;
      this.posY = y;
      // Width is measured on the text as given, before encodeSmileys changes it.
      this.width = TextUtil.stringWidth(text, TextUtil.fontStyle);
      this.height = height;
      this.focusIndex = focusIndex;
      this.textLength = this.text.length();
   }

   public TextLabel(String text, int x, int y, int height) {
      this(text, x, y, height, -1);
   }

   public final boolean moveCursor(int key) {
      return true;
   }

   public final void paint(Graphics g) {
      if(!this.hidden) {
         boolean selected = this.isFocused();
         if(!this.translated) {
            if(selected) {
               g.setColor(2580);
               g.fillRoundRect(this.posX - 1, this.posY + 2, this.width + 7, this.height, 8, 8);
            }

            this.drawText(g, this.text, this.posX + 2, this.posY + 2);
         }

         // Plain non-empty text has already been drawn above and returns at the next check. Empty
         // text becomes a line at mid-height that ends 5 pixels short of the screen's right edge.
         if(this.textLength == 0) {
            g.setColor(ColorTable.getNormalColor());
            g.fillRect(this.posX, this.posY + (this.height >> 1), ScrollableMenu.screenWidth - this.posX - 5, 1);
         } else {
            if(!this.translated) {
               return;
            }

            if(selected) {
               g.setColor(2580);
               // The translated highlight runs to 2 pixels short of the screen edge instead of
               // using the measured width.
               g.fillRoundRect(this.posX - 1, this.posY + 2, ScrollableMenu.screenWidth - this.posX - 2, this.height, 8, 8);
            }

            String currentLine = "";
            int lineX = 0;
            int lineY = this.posY + 2;

            for(int i = 0; i < this.textLength; ++i) {
               char c;
               // characters from 30000 upwards index 18x18 emoticon frames
               if((c = this.text.charAt(i)) >= '\u7530') {
                  // Each pending run is drawn before its frame. Character 30002 takes strip x 36
                  // and is centred 10 pixels in, and the next text starts 20 pixels further on.
                  this.drawText(g, currentLine, this.posX + 2 + lineX, lineY);
                  lineX += TextUtil.stringWidth(currentLine, TextUtil.fontStyle);
                  currentLine = "";
                  g.drawRegion(GameEngine.emoticons, (c - 30000) * 18, 0, 18, 18, 0, this.posX + 2 + lineX + 10, this.posY + (TextUtil.fontHeight >> 1), 3);
                  lineX += 20;
               } else {
                  currentLine = new StringBuffer(String.valueOf(currentLine)).append(c).toString();
               }
            }

            this.drawText(g, currentLine, this.posX + 2 + lineX, lineY);
         }
      }
   }

   private void drawText(Graphics g, String s, int x, int y) {
      // The colour is set on every call because the focus highlight leaves a different colour set.
      g.setColor(this.color);
      TextUtil.getFont(this.fontKey).drawString(s, x, y, g);
   }

   public final void paintBackground(Graphics g) {
   }

   public final void update() {
   }

   public final boolean passKeyThrough(int key) {
      return true;
   }
}
