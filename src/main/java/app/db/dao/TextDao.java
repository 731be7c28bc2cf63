/*
 * Memberless interface; TextDaoImpl implements it with the `text` table insert.
 */
package app.db.dao;

public interface TextDao {
}
