/**
 * Sends a nudge to the chat partner and echoes the nudge text locally. The sender comes from the
 * screen's group flag, while the target, mode, echo name and echo text follow this command's
 * isGroup. ChatScreen builds it with the same value for both, so a group chat uses targetUser and
 * mode 2, and a single chat uses the screen text and mode 1.
 */
final class SendChatCommand implements Action {
   SendChatCommand(ChatScreen screen, boolean isGroup) {
      this.screen = screen;
      this.isGroup = isGroup;
   }

   public final void execute() {
      String sender = this.screen.group?GroupAccount.userName:FriendsScreen.defaultName;
      if(this.isGroup) {
         ProtocolCodec.sendStringInt(sender, this.screen.targetUser, 2);
      } else {
         ProtocolCodec.sendStringInt(sender, this.screen.text, 1);
      }
      this.screen.chatBox.addNamedMessage(this.isGroup?GroupAccount.displayName:FriendsScreen.effectiveName, this.isGroup?Resources.groupNudgeTexts[0]:Resources.nudgeText(), 0);
      // The display is refreshed after the echo, then the view scrolls to the newest line.
      DisplayInfo.refresh();
      this.screen.chatBox.scrollToBottom();
   }

   private ChatScreen screen;
   private final boolean isGroup;
}
