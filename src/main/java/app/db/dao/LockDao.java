/*
 * Memberless interface; callers obtain it from the database and cast it to LockDaoImpl.
 */
package app.db.dao;

public interface LockDao {
}
