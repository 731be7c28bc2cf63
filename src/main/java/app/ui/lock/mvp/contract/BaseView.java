/*
 * Marker interface for views a presenter binds to.
 */
package app.ui.lock.mvp.contract;

public interface BaseView {
}
