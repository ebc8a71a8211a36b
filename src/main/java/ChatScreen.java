/*
 * Chat conversation screen with a message view above a one-line input field, for one-to-one,
 * group-account and group chats. The constructor lays out both items, builds the options menu that
 * ChatMenuCommand shows, and registers the soft keys. handleKeys sends the typed line on key 16,
 * opens an address from the selected line or the editor when the input is empty, and moves the
 * view cursor on keys 12 and 13. The menu commands reach the view, input field and menu through
 * its package-visible fields and getMenu.
 */
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Graphics;

public final class ChatScreen extends ScrollableMenu {
   /**
    * True for a group-account chat; picks the sender name and the target field when sending.
    */
   public boolean group;
   public String targetUser;
   private String pendingText;
   public ChatView chatBox;
   public String lastText;
   ButtonItem inputField;
   /**
    * True for group chat: sends go through sendRemark with labelText and are capped by the
    * session's chat counter.
    */
   private boolean groupChat;
   private final Vector menuItems;
   private final Tag menu;

   public ChatScreen(String userName, boolean isGroup, boolean groupChat, int[] options) {
      this.scrollDisabled = true;
      this.group = isGroup;
      this.groupChat = groupChat;
      this.text = userName;
      this.inputField = new ButtonItem();
      this.inputField.bordered = false;
      // The input sits just above the soft keys. With screenHeight 320, softKeyHeight 20 and
      // fontHeight 14, it starts at y 298 and is 20 high.
      this.inputField.setBounds(1, ScrollableMenu.screenHeight - GameEngine.softKeyHeight - 2, ScrollableMenu.screenWidth - 3, TextUtil.fontHeight + 6);
      // The view fills the space above the input: with the same numbers it is 320-20-14-7 = 279
      // high, from y 1 to 280.
      this.chatBox = new ChatView(1, 1, ScrollableMenu.screenWidth - 3, ScrollableMenu.screenHeight - GameEngine.softKeyHeight - TextUtil.fontHeight - 7);
      this.addItem(this.chatBox);
      this.addItem(this.inputField);
      this.selectItem(this.inputField);
      this.menuItems = new Vector();
      this.menuItems.addElement(new ListItem(Resources.panelLabel(), new ShowPanelCommand(this)));
      this.menuItems.addElement(new ListItem(Resources.nudgeText(), new SendChatCommand(this, isGroup)));
      // The invite entry exists only for group chat, so the menu has six entries there and five
      // otherwise.
      if(groupChat) {
         this.menuItems.addElement(new ListItem(Resources.inviteLabel(), new ToggleWhisperCommand(this)));
      }

      this.menuItems.addElement(new ListItem("Copy", new SaveInputCommand(this)));
      this.menuItems.addElement(new ListItem(Resources.pasteLabel(), new PasteTextCommand(this)));
      this.menuItems.addElement(new ListItem(Resources.closeLabel(), new SendAndCloseCommand(this, groupChat)));
      this.menu = new Tag(this.menuItems);
      this.leftSoftKey = new ListItem("Menu", new ChatMenuCommand(this));
      this.rightSoftKey = new ListItem("Chat", null);
      // A pending engine notice is shown as the first line of every new chat.
      if(GameEngine.chatNotice != null) {
         this.chatBox.addMessage(GameEngine.chatNotice, 2);
      }

   }

   public static void refreshPending() {
      if(FriendsScreen.pendingText != null) {
         FontUtil.measureDigits(FriendsScreen.pendingText, 1);
      }

   }

   public final void setPendingText(String text) {
      this.pendingText = text;
      if(this.pendingText != null) {
         FontUtil.measureDigits(this.pendingText, 1);
      }

      if(FriendsScreen.pendingText != null) {
         FontUtil.measureDigits(FriendsScreen.pendingText, 1);
      }

   }

   public final boolean handleKeys(boolean[] pressed, boolean[] held, int[] keys) {
      int index;
      // The key flag is cleared so the key is not handled again elsewhere.
      if(pressed[16]) {
         pressed[16] = false;
         this.inputField.setText(FieldStore.filter(this.inputField.getText()));
         if(this.inputField.getText().equals("")) {
            String line = this.chatBox.getSelectedText();
            // The request takes the text from the marker to the end of the line; a line with the
            // marker at index 4 sends everything from index 4 on, including any words after the
            // address.
            if((index = line.indexOf("http://")) >= 0) {
               String url = line.substring(index);

               try {
                  Xuka.instance.platformRequest(url);
               } catch (ConnectionNotFoundException e) {
                  ;
               }

               return false;
            }

            this.inputField.openEditor();
            return false;
         }

         // Typing plf also shows the platform info locally; the text is still sent below.
         if(this.inputField.getText().equals("plf")) {
            this.chatBox.addNamedMessage("", Xuka.platformInfo, 0);
         }

         if(this.groupChat) {
             GameEngine.session.lastSender = FriendsScreen.defaultName;
             // The counter rises before the check, so a send that moves it from 5 to 6 is refused
             // with a warning and not echoed or cleared.
             GameEngine.session.chatCount++;
             if(GameEngine.session.chatCount > 5) {
                this.chatBox.addMessage("Bạn chỉ có thể chat 5 câu liên tục khi chat nhóm", 1);
                return false;
             }

             ProtocolCodec.sendRemark(labelText, inputField.getText());
         } else {
            if(this.group) {
               ProtocolCodec.sendStringsMode(GroupAccount.userName, this.targetUser, this.inputField.getText(), 2);
            } else {
               ProtocolCodec.sendStringsMode(FriendsScreen.defaultName, this.text, this.inputField.getText(), 1);
            }

         }

         // The sent line is echoed locally under the user's own name, then the input is emptied
         // for the next line.
         this.chatBox.addNamedMessage(this.group?GroupAccount.displayName:FriendsScreen.effectiveName, this.inputField.getText(), 0);
         this.chatBox.scrollToBottom();
         this.inputField.setText("");
         return false;
      } else if(!pressed[12] && !held[12]) {
         if(!pressed[13] && !held[13]) {
            return super.handleKeys(pressed, held, keys);
         } else {
            pressed[13] = false;
            this.chatBox.moveCursor(13);
            return false;
         }
      } else {
         pressed[12] = false;
         this.chatBox.moveCursor(12);
         return false;
      }
   }

   public final void layoutItems() {
      this.chatBox.updateScrollState();
   }

   public final void paintContent(Graphics graphics) {
      this.chatBox.paint(graphics);
   }

   /**
    * Static accessor used by ChatMenuCommand to reach the private menu.
    */
   static Tag getMenu(ChatScreen screen) {
      return screen.menu;
   }
}
