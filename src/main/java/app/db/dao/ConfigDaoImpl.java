/*
 * Keeps the RoomDatabase given to its constructor in a public field and defines no statements of
 * its own.
 */
package app.db.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigDaoImpl implements ConfigDao {
  public final RoomDatabase database;

  public ConfigDaoImpl(RoomDatabase database) {
    this.database = database;
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
