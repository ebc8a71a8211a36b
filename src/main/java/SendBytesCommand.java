/**
 * Hands its byte array to ProtocolCodec.runScript each time it runs.
 */
final class SendBytesCommand implements Action {
   SendBytesCommand(byte[] data) {
      this.data = data;
   }

   public final void execute() {
      ProtocolCodec.runScript(this.data);
   }

   private final byte[] data;
}
