/*
 * Observer that completes on the first Long it receives. On error, it runs the superclass handling
 * before logging the message, with a null message logged as "null".
 */
package app.db.task;

import app.utils.TraceLog;

public final class ErrorLoggingObserver extends net.bravelin.SimpleObserver {

  @Override public void onNext(Object o) {
    Long id = (Long) o;
    onComplete();
  }

  @Override public void onError(Throwable e) {
    super.onError(e);
    TraceLog.logError("" + e.getMessage());
  }
}
