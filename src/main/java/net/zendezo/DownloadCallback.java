/*
 * Failure callback type; DownloadWriter and ProgressResponseBody cast instances to
 * AppDownloader.TaskCallback.
 */
package net.zendezo;

public class DownloadCallback {
   public void onFailure(String msg) {
      throw null;
   }
}
