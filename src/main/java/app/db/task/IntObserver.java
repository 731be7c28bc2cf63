/*
 * Observer that casts each item to Integer and then discards it.
 */
package app.db.task;

public final class IntObserver extends net.bravelin.SimpleObserver {

  @Override public void onNext(Object t) {
    Integer result = (Integer) t;
  }
}
