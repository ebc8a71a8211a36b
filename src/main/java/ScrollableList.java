/*
 * Flattens a DataSource's sections into one list of rows: a header row for each titled section,
 * followed by that section's item rows unless the section is collapsed. The list is shown with one
 * selected row and a pixel scroll offset. Keys 12 and 13 move the selection with wrap-around, and
 * key 16 activates it; taps select or activate rows, and drags scroll the list. In update,
 * scrollTop eases towards targetScroll, while firstVisible limits which rows paint draws.
 * Activating a header flips its section's state in the DataSource and rebuilds the rows. setSource
 * and refresh rebuild the rows before calling updateScrollState, which sizes the shared ScrollBar
 * from the row count.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ScrollableList extends Widget {
   private int targetScroll;
   private int scrollVelocity;
   private int scrollAccum;
   private int scrollTop;
   private int maxScroll;
   private int itemHeight;
   private int firstVisible;
   private int visibleCount;
   public int selectedIndex;
   public ListItem selectKey;
   private ListItem headerKey;
   private int expandMode;
   private DataSource dataSource;
   public Vector items;
   private ListRow clickedItem;
   public Action selectListener;
   private int contentWidth;
   private int minScroll;
   private int flingLimit;
   private int flingDuration;
   private int lastVisible;
   private int itemCount;
   private int iconOffsetY;
   private int centerX;
   private boolean dragging;
   private int pressX;
   private int pressY;

   /**
    * Selection starts at the first row, and rebuildItems then clamps it to the new rows.
    */
   public final void setSource(DataSource source, int param1) {
      this.dataSource = source;
      this.selectedIndex = 0;
      this.rebuildItems();
      this.updateScrollState();
   }

   public final DataSource getRoot() {
      return this.dataSource;
   }

   /**
    * Rebuilds the rows after the source changed.
    */
   public final void refresh() {
      this.rebuildItems();
      this.updateScrollState();
   }

   public ScrollableList(int x, int y, int width, int height, int param1) {
      super(1, 1, width, height, true);
      this.items = new Vector();
      this.selectKey = new ListItem(Resources.getSelectLabel(), null);
      this.headerKey = new ListItem("", null);
      this.expandMode = 0;
      this.focusable = true;
      // A row is the font height plus 3 pixels, raised to the first item icon's height if that is
      // taller: a 14-pixel font with a 20-pixel icon gives 20.
      this.itemHeight = TextUtil.fontHeight + 3;
      if(this.itemHeight < Icons.itemIcons[0].getHeight()) {
         this.itemHeight = Icons.itemIcons[0].getHeight();
      }

      this.contentWidth = width - 51;
      this.minScroll = 1;
      this.flingLimit = 50;
      this.flingDuration = 120;
      this.centerX = width / 2;
   }

   private void rebuildItems() {
      this.items = new Vector();
      if(this.dataSource == null || this.dataSource.sections == null || this.dataSource.sections.size() == 0) {
         // With no sections the list is empty, and the selection and right soft key keep their old
         // values.
         this.firstVisible = 0;
         this.visibleCount = 0;
         this.maxScroll = 0;
      } else {
         Vector sectionList = this.dataSource.sections;
         int sectionCount = sectionList.size();
         int totalVisible = 0;

         for(int s = 0; s < sectionCount; ++s) {
            Section section = (Section)sectionList.elementAt(s);
            ListRow row;
            (row = new ListRow()).title = section.getTitle();
            // Sections without a title add no header row, so their items are always listed and
            // cannot be collapsed.
            if(row.title != null && row.title.length() > 0) {
               row.type = 1;
               row.state = section.getState();
               this.items.addElement(row);
               // a collapsed section shows only its header
               if(row.state == 1) {
                  continue;
               }
            }

            Vector itemList = section.items;
            int itemCount = itemList.size();

            for(int i = 0; i < itemCount; ++i) {
               ItemInfo item = (ItemInfo)itemList.elementAt(i);
               ListRow itemRow;
               (itemRow = new ListRow()).tag = item.tag;
               itemRow.title = item.title;
               itemRow.state = item.state;
               itemRow.text = item.text;
               itemRow.color = item.getColor();
               itemRow.font = item.font;
               itemRow.font = new Integer(item.getColor());
               itemRow.extra = item.extra;
               itemRow.detail = item.detail;
               itemRow.item = item;
               this.items.addElement(itemRow);
            }
         }

         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }

         if(this.selectedIndex >= this.items.size()) {
            this.selectedIndex = this.items.size() - 1;
         }

         // One extra row covers a row that is only partly visible: a 200-pixel list with 20-pixel
         // rows shows 11.
         this.visibleCount = this.height / this.itemHeight + 1;
         // The scroll range leaves one row plus 3 pixels below the last row: 30 rows of 20 pixels
         // in a 200-pixel list give 600 - 200 + 3 + 20 = 423. For a short list the value is
         // negative, and update then clamps scrollTop to 0, because it checks maxScroll before 0.
         this.maxScroll = this.items.size() * this.itemHeight - this.height + 3 + this.itemHeight;
         // The target centres the selected row: row 10 gives 10 * 20 - 100 = 100. Near the top the
         // target is negative, and update's clamping keeps the drawn offset at 0.
         this.targetScroll = this.selectedIndex * this.itemHeight - (this.height >> 1);
         // The paint window starts half a window above the selection, so row 10 with 11 visible
         // rows gives 5. If fewer than half a window of rows follow the selection, the window is
         // pinned to the last visibleCount rows, and then to no less than 0.
         this.firstVisible = this.selectedIndex - (this.visibleCount >> 1);
         if(this.items.size() - this.selectedIndex < this.visibleCount >> 1) {
            this.firstVisible = this.items.size() - this.visibleCount;
         }

         if(this.firstVisible < 0) {
            this.firstVisible = 0;
         }

         // A header row uses the empty-label soft key, an item the select label. With no rows the
         // selection stays at -1.
         ListRow selected = this.selectedIndex < 0 ? null : (ListRow)this.items.elementAt(this.selectedIndex);
         if(selected != null && selected.type == 1) {
            this.rightKey = this.headerKey;
         } else {
            this.rightKey = this.selectKey;
         }

      }
   }

   public final boolean passKeyThrough(int key) {
      // Only keys 12 and 13 are handled here: they move the selection and the method returns
      // false. Any other key returns true untouched.
      if(key != 13 && key != 12) {
         return true;
      } else {
         this.moveCursor(key);
         return false;
      }
   }

   public final boolean moveCursor(int key) {
      if(this.items != null && this.items.size() != 0) {
         if(key == 12) {
            // Moving up from the first row wraps to the last row, and moving down from the last
            // row wraps to the first.
            --this.selectedIndex;
            if(this.selectedIndex < 0) {
               this.selectedIndex = this.items.size() - 1;
            }
         }

         if(key == 13) {
            ++this.selectedIndex;
            if(this.selectedIndex >= this.items.size()) {
               this.selectedIndex = 0;
            }
         }

         if(key == 12 || key == 13) {
            ListRow selected = (ListRow)this.items.elementAt(this.selectedIndex);
            if(selected.type == 1) {
               this.rightKey = this.headerKey;
            } else {
               this.rightKey = this.selectKey;
            }

            this.targetScroll = this.selectedIndex * this.itemHeight - (this.height >> 1);
            this.firstVisible = this.selectedIndex - (this.visibleCount >> 1);
            if(this.items.size() - this.selectedIndex < this.visibleCount >> 1) {
               this.firstVisible = this.items.size() - this.visibleCount;
            }

            if(this.firstVisible < 0) {
               this.firstVisible = 0;
            }

            DisplayInfo.refresh();
            if(ScrollBar.scrollable) {
               ScrollBar.setActive(true);
            }
         }

         if(key == 16) {
            this.activateSelected();
            DisplayInfo.refresh();
         }

         return true;
      } else {
         return true;
      }
   }

   private void activateSelected() {
      if(this.selectedIndex == -1) {
         return;
      }

      this.clickedItem = (ListRow)this.items.elementAt(this.selectedIndex);
      if(this.clickedItem.type == 0) {
         if(this.selectListener != null) {
            this.selectListener.execute();
         }
      } else {
         // header row: toggle the section's collapsed state
         if(this.clickedItem.state == 0) {
            // Only state 0 changes to 1; any other state is set back to 0. The rebuild then adds
            // or drops the section's item rows and keeps selectedIndex, clamped to the new count.
            this.dataSource.setSectionState(this.clickedItem.title, 1);
         } else {
            this.dataSource.setSectionState(this.clickedItem.title, 0);
         }

         this.refresh();
      }
   }

   public final void paint(Graphics g) {
      this.lastVisible = this.width >> 1;
      // Clips to the widget and shifts the origin by (2, 2) and by -scrollTop, so row i is drawn
      // at content y = i * itemHeight.
      g.setClip(this.posX, this.posY, this.width + 1, this.height);
      g.translate(2, 2);
      g.translate(0, -this.scrollTop);
      int y = this.firstVisible * this.itemHeight;
      this.lastVisible = this.firstVisible + this.visibleCount;
      this.itemCount = this.items.size();
      this.iconOffsetY = this.itemHeight + 2;
      int fullHeight = this.itemHeight;
      int fullWidth = this.width - 3;

      // Draws rows firstVisible through lastVisible inclusive, which is one more than
      // visibleCount, and stops at the last row.
      for(int i = this.firstVisible; i <= this.lastVisible && i < this.itemCount; ++i) {
         ListRow row = (ListRow)this.items.elementAt(i);
         int rowHeight = this.itemHeight;
         if(i == this.selectedIndex) {
            if(this.expandMode == 1 && row.type == 0 && !row.text.equals("")) {
               rowHeight = this.itemHeight << 1;
            }

            g.setColor(2580);
            g.fillRect(1, y + 1, fullWidth, rowHeight);
            g.setColor(9478569);
            g.drawRoundRect(0, y + 1, fullWidth + 1, rowHeight, 5, 5);
            if(rowHeight > this.itemHeight && row.detail != null) {
               g.setColor(3981823);
               TextUtil.getFont(TextUtil.bodyFont).drawString(row.detail, 22, y + this.iconOffsetY, g);
            }
         }

         g.setColor(0);
         int textX = 0;
         if(row.type == 1) {
            textX = 18;
            // Icons are chosen by row.state and centred with anchor 3, HCENTER|VCENTER: headers at
            // x 9 from sectionIcons, and items at x 11 from itemIcons.
            g.drawImage(Icons.sectionIcons[row.state], 9, y + (this.itemHeight >> 1) + 1, 3);
         } else {
            textX = 22;
            g.drawImage(Icons.itemIcons[row.state], 11, y + (this.itemHeight >> 1) + 2, 3);
         }

         String text;
         if(row.type == 1) {
            // Both kinds of text are cut to the width minus 26 pixels of margin. An item row with
            // null text draws only its icon.
            text = TextUtil.truncate(row.title, this.width - 26, TextUtil.fontStyle);
            g.setColor(16726823);
            TextUtil.getFont(TextUtil.headerFont).drawString(text, textX, y + 2, g);
         } else if((text = row.text) != null) {
            text = TextUtil.truncate(text, this.width - 26, TextUtil.fontStyle);
            g.setColor(row.color);
            TextUtil.getFont(row.font).drawString(text, textX, y + 3, g);
         }

         y += rowHeight;
      }

      // Undoes the scroll shift, then cancels whatever translation is left, including any the
      // caller had set. It then opens the clip to a 2000-pixel square, so later drawing is not cut
      // to the list.
      g.translate(0, this.scrollTop);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setClip(-1000, -1000, 2000, 2000);
   }

   public final void paintBackground(Graphics g) {
   }

   public final void update() {
      // Each tick adds four times the remaining distance to the accumulator and moves by its
      // sixteenths, which is about a quarter of the gap, keeping the remainder. From 0 towards
      // 100, the first tick moves 25 and the next moves 18 with 12 left over. Small gaps still
      // close, because the remainder builds up over several ticks.
      if(this.scrollTop != this.targetScroll) {
         // eased scrolling towards the target, with a 4-bit fractional accumulator
         this.scrollVelocity = this.targetScroll - this.scrollTop << 2;
         this.scrollAccum += this.scrollVelocity;
         this.scrollTop += this.scrollAccum >> 4;
         this.scrollAccum &= 15;
         if(this.scrollTop > this.maxScroll) {
            this.scrollTop = this.maxScroll;
         }

         if(this.scrollTop < 0) {
            this.scrollTop = 0;
         }

         // Painting starts one row above the top edge: scrollTop 100 with 20-pixel rows gives row
         // 4.
         this.firstVisible = this.scrollTop / this.itemHeight - 1;
         if(this.firstVisible < 0) {
            this.firstVisible = 0;
         }
      }

   }

   public final void updateScrollState() {
      if(this.items == null) {
         return;
      }

      // The bar is needed once posY plus the height of all rows reaches the list height: at posY
      // 1, ten 20-pixel rows give 201 against 200, so the bar is shown.
      if(this.posY + this.items.size() * this.itemHeight < this.height) {
         ScrollBar.scrollable = false;
      } else {
         ScrollBar.scrollable = true;
         ScrollBar.updateScale(this.items.size());
      }
   }

   public final void paintOverlay(Graphics g) {
      if(ScrollBar.scrollable) {
         ScrollBar.paintBar(g, this.selectedIndex);
      }

   }

   public final void pointerDown(int x, int y) {
      this.pressX = x;
      this.pressY = y;
   }

   public final void pointerClicked(int x, int y) {
      // A release after a drag flings the list. pressY was last set by pointerDragged, so only the
      // final move counts, multiplied by 5: a last step of 4 pixels down moves the target 20
      // pixels up, and update's easing carries the list there.
      if(this.dragging) {
         this.dragging = false;
         this.targetScroll -= (y - this.pressY) * 5;
         if(this.targetScroll < 0) {
            this.targetScroll = 0;
         } else if(this.targetScroll > this.maxScroll) {
            this.targetScroll = this.maxScroll;
         }
      } else {
         int touchedIndex;
         // A tap is mapped to a row through the scrolled position: y 45 with scrollTop 100 and
         // 20-pixel rows hits row 7. The result is clamped to the rows present, and an empty list
         // gives -1, which returns.
         if((touchedIndex = (y + this.scrollTop) / this.itemHeight) < 0) {
            touchedIndex = 0;
         }

         if(touchedIndex > this.items.size() - 1) {
            touchedIndex = this.items.size() - 1;
         }

         if(touchedIndex < 0) {
            return;
         }

         // Tapping the selected row activates it; tapping any other row only selects it.
         if(this.selectedIndex == touchedIndex) {
            this.activateSelected();
            return;
         }

         if(this.selectedIndex > touchedIndex) {
            this.selectedIndex = touchedIndex;
         } else if(this.expandMode == 0) {
            this.selectedIndex = touchedIndex;
         } else {
            // an expanded selected row takes two row heights
            ListRow current = (ListRow)this.items.elementAt(this.selectedIndex);
            if(current.text != null && !current.text.equals("")) {
               if(this.selectedIndex == touchedIndex - 1) {
                  this.activateSelected();
                  return;
               }

               this.selectedIndex = touchedIndex - 1;
            } else {
               this.selectedIndex = touchedIndex;
            }
         }
      }

      if(ScrollBar.scrollable) {
         ScrollBar.setActive(true);
      }

   }

   public final void pointerDragged(int x, int y) {
      // A move of more than one pixel in x or y counts as a drag. The list follows at once,
      // because scrollTop is set along with the target, and resetting the press point makes each
      // event apply only its new movement.
      if(Icons.abs(x - this.pressX) > 1 || Icons.abs(y - this.pressY) > 1) {
         this.dragging = true;
         this.targetScroll -= y - this.pressY;
         if(this.targetScroll < 0) {
            this.targetScroll = 0;
         } else if(this.targetScroll > this.maxScroll) {
            this.targetScroll = this.maxScroll;
         }

         this.scrollTop = this.targetScroll;
         this.firstVisible = this.scrollTop / this.itemHeight - 1;
         if(this.firstVisible < 0) {
            this.firstVisible = 0;
         }

         this.pressX = x;
         this.pressY = y;
      }

      if(ScrollBar.scrollable) {
         ScrollBar.setActive(true);
      }

   }
}
