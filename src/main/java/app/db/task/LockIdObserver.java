/*
 * Observer whose onNext casts the item to Long and drops it.
 */
package app.db.task;

public final class LockIdObserver extends net.bravelin.SimpleObserver {

  @Override public void onNext(Object o) {
    Long id = (Long) o;
  }
}
