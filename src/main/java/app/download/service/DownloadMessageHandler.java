/*
 * Answers each incoming message by recording its replyTo messenger on the download service, then
 * sending back a message with arg1 set to 1 through whatever messenger the service holds after
 * that. Exceptions thrown while sending are rethrown unchanged through sneakyThrow.
 */
package app.download.service;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.app.gamebox.service.DownloadManagerService;

public final class DownloadMessageHandler extends Handler {
     public final DownloadManagerService service;

   @Override
   public void handleMessage(Message msg) {
      try {
         // A null message clears the stored messenger, so no reply is sent in that case.
         this.service.setClientMessenger(msg != null?msg.replyTo:null);
         Message reply = Message.obtain();
         reply.arg1 = 1;
         Messenger messenger = this.service.getClientMessenger();
         if(messenger != null) {
            messenger.send(reply);
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions such as RemoteException without wrapping them
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   public DownloadMessageHandler(DownloadManagerService service) {
      super();
      this.service = service;
   }
}
