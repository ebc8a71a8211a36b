/*
 * Shows one image, resized to a target size by nearest-neighbour copying, plus sprite images
 * placed by packed offsets around the widget's centre, and passes taps to an Action if one is set.
 * setSize must run before setScaledImage, because the scaling reads the stored target size, and
 * MIDP's Image.createImage rejects a zero or negative size. The constructor's right soft key goes
 * through IconPanelListener to pointerClicked, so the key and a tap reach the same listener.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IconPanel extends Widget {
   private Image image;
   public byte[] bytes;
   private int targetWidth;
   private int targetHeight;
   public Action listener;
   private int[] sprites = null;
   static {
      String[] invalidChars = new String[]{"/", "\\", "<", ">", "?", ":", "\"", "*", "|"};
   }

   public final void setSize(int width, int height) {
      this.targetWidth = width;
      this.targetHeight = height;
   }

   /**
    * When the source already has the target size it is kept as is; otherwise a new image is built
    * from it.
    */
   public final void setScaledImage(Image source) {
      int newWidth = this.targetWidth;
      int newHeight = this.targetHeight;
      int oldWidth = source.getWidth();
      int oldHeight = source.getHeight();
      Image res;
      if(oldWidth != newWidth || oldHeight != newHeight) {
         // nearest-neighbour scaling: copy one source pixel per target pixel through a 1x1 clip
         Image intermediateImage = Image.createImage(newWidth, newHeight);
         Graphics g = intermediateImage.getGraphics();
         int y = 0;

         while(true) {
            if(y >= newHeight) {
               // Image.createImage(Image) turns the mutable drawing buffer into an immutable image
               // with the same pixels.
               res = Image.createImage(intermediateImage);
               break;
            }

            int x = 0;

            while(true) {
               if(x >= newWidth) {
                  ++y;
                  break;
               }

               g.setClip(x, y, 1, 1);
               // The clip admits only pixel (x, y), so the source is shifted to put its pixel
               // (x*oldWidth/newWidth, y*oldHeight/newHeight) there. A 40-pixel source scaled to 20
               // draws at 5 - 10 = -5 for x = 5, showing source column 10. Anchor 20 is TOP|LEFT.
               g.drawImage(source, x - x * oldWidth / newWidth, y - y * oldHeight / newHeight, 20);
               ++x;
            }
         }
      } else {
         res = source;
      }

      this.image = res;
   }

   public IconPanel() {
      this.enabled = false;
      this.rightKey = new ListItem(Resources.getSelectLabel(), new IconPanelListener(this));
   }

   public final boolean moveCursor(int key) {
      return true;
   }

   public final void pointerClicked(int x, int y) {
      // With no listener set, a tap or the soft key does nothing.
      if(this.listener != null) {
         this.listener.execute();
      }
   }

   public final void paint(Graphics g) {
      if(this.image != null) {
         g.drawImage(this.image, this.posX, this.posY, 0);
      }

      if(this.sprites != null) {
         for(int i = 0; i < this.sprites.length; ++i) {
            // packed entry: bits 24-31 x offset, bits 16-23 y offset, bits 0-15 image id
            int dx = this.sprites[i] >> 24;
            int dy = this.sprites[i] << 8 >> 24;
            short spriteIndex = (short)this.sprites[i];
            Image img = ImageLoader.getImage(spriteIndex);
            if(img != null) {
               // Sprites are placed relative to the widget's centre, and MIDP treats anchor 0 as
               // TOP|LEFT, so the offset moves the sprite's corner. Ids for which the loader
               // returns null are skipped.
               g.drawImage(img, this.posX + (this.width >> 1) + dx, this.posY + (this.height >> 1) + dy, 0);
            }
         }
      }
   }

   public final void paintBackground(Graphics g) {
      super.paintBackground(g);
      // Two outlines are drawn: the focus colour on the widget's bounds, then the highlight colour
      // one pixel further out on every side.
      g.setColor(ColorTable.getFocusColor());
      g.drawRect(this.posX, this.posY, this.width, this.height);
      g.setColor(ColorTable.getHighlightColor());
      g.drawRect(this.posX - 1, this.posY - 1, this.width + 2, this.height + 2);
   }

   public final void update() {
   }

   public final void setSprites(int[] imageIds) {
      this.sprites = imageIds;
   }

   public final boolean passKeyThrough(int key) {
      return true;
   }
}
