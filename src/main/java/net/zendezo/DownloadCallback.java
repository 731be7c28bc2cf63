package net.zendezo;

public class DownloadCallback {
   /**
    * Subclasses must override this, because the base body throws NullPointerException when called.
    */
   public void onFailure(String msg) {
      throw null;
   }

   /**
    * Download progress of the body (percent 0..100; done at end of stream), on the main thread.
    * Does nothing unless overridden.
    */
   public void onProgress(boolean done, int percent) {
   }
}
