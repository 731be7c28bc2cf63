package app.db.dao;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MiscDaoImpl implements ConfigMarker {
  public final f.q.f_2 database;

  /**
   * Holds only the database handle and defines no statements.
   */
  public MiscDaoImpl(f.q.f_2 param) {
    this.database = param;
    new AtomicBoolean(false);
  }
}
