/*
 * Main menu screen made of one scrolling list that fills the area above the soft keys. The middle
 * soft key sends a room search, and the left soft key opens a menu of chat, deposit and close
 * entries held in menuBar. Layout and painting are passed straight to the list.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class MainMenuScreen extends ScrollableMenu {
   public MainMenuScreen() {
      this.scrollDisabled = true;
      // List height is the screen height minus 2 and the soft-key height: 320 and 20 give 298.
      this.mainArea = new ScrollableList(1, 1, ScrollableMenu.screenWidth - 3, ScrollableMenu.screenHeight - 2 - GameEngine.softKeyHeight, 0);
      this.addItem(this.mainArea);
      this.selectItem(this.mainArea);
      this.middleSoftKey = new ListItem("Tìm phòng", new FindRoomCommand(this));
      this.menuItems = new Vector();
      this.menuItems.addElement(new ListItem(Resources.chatLabel(), new OpenChatCommand(this)));
      // The deposit entry is one static item shared by every main menu instance.
      this.menuItems.addElement(depositItem);
      this.menuItems.addElement(new ListItem(Resources.closeLabel(), new OpenListCommand(this)));
      this.menuBar = new Tag(this.menuItems);
      this.leftSoftKey = new ListItem("Menu", new MenuOpenCommand(this));
   }

   public final void layoutItems() {
      this.mainArea.updateScrollState();
   }

   public final void paintContent(Graphics graphics) {
      this.mainArea.paintOverlay(graphics);
   }

   ScrollableList mainArea;
   Tag menuBar;
   /**
    * Built once when the class loads, with a DepositAction.
    */
   public static ListItem depositItem = new ListItem("Nạp xuxu", new DepositAction());
   private Vector menuItems;
   int selectedIndex2;
}
