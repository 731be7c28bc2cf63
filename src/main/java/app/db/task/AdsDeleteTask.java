package app.db.task;

import com.lornevik.db.AppDatabase;

import app.db.dao.AdsDaoImpl;

public final class AdsDeleteTask implements i.a.i_2 {
    public final int id;

    @Override
    public void a(i.a.h_2 emitter) {
        int id = this.id;
        AdsDaoImpl adsDao = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getBelsaVikDao();
        adsDao.database.b();
        f.s.a.f.f_2 statement = adsDao.deleteByTypeStatement.a();
        // The id field is bound as the only parameter of deleteByTypeStatement.
        statement.b.bindLong(1, id);
        adsDao.database.c();
        int deleteAdsByType;
        try {
            deleteAdsByType = statement.b();
            adsDao.database.j();
        } finally {
            adsDao.database.f();
            f.q.j_2 deleteStatement = adsDao.deleteByTypeStatement;
            if (statement == deleteStatement.c) {
                deleteStatement.a.set(false);
            }
        }
        emitter.onNext(deleteAdsByType);
        emitter.onComplete();
    }

    public AdsDeleteTask(int id) {
        this.id = id;
    }
}
