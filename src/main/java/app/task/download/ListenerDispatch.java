/*
 * Static hook that receives AppDownloadManager's download-start reports and takes no action with
 * them.
 */
package app.task.download;

public final class ListenerDispatch {
   public static void dispatchStart(AppDownloader.DownloadListener listener, String url, Object position) {
   }
}
