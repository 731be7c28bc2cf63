/*
 * Memberless interface; ConfigDaoImpl implements it and holds only a database handle.
 */
package app.db.dao;

public interface ConfigDao {
}
