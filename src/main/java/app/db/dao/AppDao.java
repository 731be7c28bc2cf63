/*
 * Memberless interface; AppDaoImpl implements it with the `app` table insert.
 */
package app.db.dao;

public interface AppDao {
}
