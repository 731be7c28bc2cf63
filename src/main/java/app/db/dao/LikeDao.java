/*
 * Memberless interface; InsertLikeOnSubscribe receives it and casts it to LikeDaoImpl.
 */
package app.db.dao;

public interface LikeDao {

}
