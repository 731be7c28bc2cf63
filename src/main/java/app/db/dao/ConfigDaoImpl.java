package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigDaoImpl implements ConfigDao {
  public final f.q.f_2 database;

  /**
   * Holds only the database handle and defines no statements.
   */
  public ConfigDaoImpl(f.q.f_2 database) {
    this.database = database;
    new AtomicBoolean(false);
    new AtomicBoolean(false);
  }
}
