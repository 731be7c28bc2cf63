/*
 * Observer that ignores every item; its other callbacks are inherited from SimpleObserver.
 */
package app.db.task;

public final class VoidObserver extends net.bravelin.SimpleObserver {
  @Override public void onNext(Object o) {
    // do nothing
  }
}
