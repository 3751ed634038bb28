/*
 * Runnable that passes a URL and file name to the download service's enqueue helper, but only when
 * both are non-null and the URL parses to an http or https scheme.
 */
package app.download.service;

import android.net.Uri;

import com.app.gamebox.service.DownloadManagerService;

public final class DownloadTask implements Runnable {
     public final DownloadManagerService service;
     public final String url;
     public final String fileName;

   @Override
   public final void run() {
      if(this.url != null && this.fileName != null) {
         Uri uri = Uri.parse(this.url);
         String scheme;
         if((scheme = uri.getScheme()) != null) {
            // The equals checks are case-sensitive; any other scheme, or no scheme, makes run
            // return without doing anything.
            if(scheme.equals("http") || scheme.equals("https")) {
               DownloadManagerService.enqueueViaService(this.service, this.url, this.fileName);
            }
         }
      }

   }

   public DownloadTask(DownloadManagerService service, String url, String fileName) {
      super();
      this.service = service;
      this.url = url;
      this.fileName = fileName;
   }
}
