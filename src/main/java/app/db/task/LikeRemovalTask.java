package app.db.task;

import android.database.Cursor;

import com.lornevik.db.AppDatabase;

import app.db.dao.LikeDaoImpl;

public final class LikeRemovalTask implements i.a.i_2 {
    public final String packageName;

    @Override
    public void a(i.a.h_2 emitter) {
        String packageName = this.packageName;
        LikeDaoImpl likeDao = (LikeDaoImpl) AppDatabase.DatabaseHolder.instance.getLaunchDao();
        likeDao.database.b();
        f.s.a.f.f_2 statement = likeDao.removeStatement.a();
        // A null package name is bound as SQL NULL rather than as a string.
        if (packageName == null) {
            statement.b.bindNull(1);
        } else {
            statement.b.bindString(1, packageName);
        }
        likeDao.database.c();
        try {
            statement.b();
            likeDao.database.j();
        } catch (Throwable e) {
            likeDao.database.f();
            likeDao.removeStatement.d(statement);
            throw e;
        }
        likeDao.database.f();
        f.q.j_2 removeStatement = likeDao.removeStatement;
        if (statement == removeStatement.c) {
            removeStatement.a.set(false);
        }
        // This runs after the removal, so it sees the table without the removed row. It emits the
        // lowest remaining id, e.g. 4 for ids 4, 7, 9, or 0L when the table is empty.
        f.q.h_2 query = f.q.h_2.f("select id from `like` order by id ASC limit 1", 0);
        likeDao.database.b();
        Cursor cursor = f.q.l.b.a(likeDao.database, query, false, null);
        long result;
        try {
            result = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } finally {
            cursor.close();
            query.I();
        }
        emitter.onNext(result);
        emitter.onComplete();
    }

    public LikeRemovalTask(String packageName) {
        this.packageName = packageName;
    }
}
