/*
 * Memberless interface; AdsDaoImpl implements it and adds the `ads` statements.
 */
package app.db.dao;

public interface AdsDao {
}
