/*
 * Asks the platform to open the stored address, waits two seconds, then quits the application. A
 * ConnectionNotFoundException or an interrupted wait is ignored, so the quit still happens.
 */
import javax.microedition.io.ConnectionNotFoundException;

final class OpenUrlCommand implements Action {
   OpenUrlCommand(GameEngine engine, String url) {
      this.url = url;
   }

   public final void execute() {
      try {
         Xuka.instance.platformRequest(this.url);
      } catch (ConnectionNotFoundException e) {
         ;
      }

      try {
         Thread.sleep(2000L);
      } catch (InterruptedException e) {
         ;
      }

      Xuka.quit();
   }

   private final String url;
}
