package app.db.task;

import android.database.Cursor;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.BelsaVikEntity;

import app.db.dao.ConfigDaoImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class BelsaVikListQuery implements i.a.i_2 {
    /**
     * Holds no state, so one shared instance serves every subscription.
     */
    public static final BelsaVikListQuery INSTANCE = new BelsaVikListQuery();

    @Override
    public void a(i.a.h_2 emitter) {
        ConfigDaoImpl userDao = (ConfigDaoImpl) AppDatabase.DatabaseHolder.instance.getUserDao();
        Objects.requireNonNull(userDao);
        f.q.h_2 query = f.q.h_2.f("select * from third_coin", 0);
        userDao.database.b();
        Cursor cursor = f.q.l.b.a(userDao.database, query, false, null);
        List<BelsaVikEntity> thirdCoins;
        try {
            int idIndex = AppCompatDelegateImpl.i_2.l0(cursor, "id");
            int reasonTypeIndex = AppCompatDelegateImpl.i_2.l0(cursor, "reason_type");
            int integralIndex = AppCompatDelegateImpl.i_2.l0(cursor, "integral");
            int tokenIndex = AppCompatDelegateImpl.i_2.l0(cursor, "token");
            // The list is presized to the row count; an empty table emits an empty list, never
            // null.
            thirdCoins = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BelsaVikEntity belsaVik = new BelsaVikEntity();
                belsaVik.id = cursor.getLong(idIndex);
                belsaVik.reason_type = cursor.getInt(reasonTypeIndex);
                // integral is read as a float, so stored values beyond float precision come back
                // rounded.
                belsaVik.integral = cursor.getFloat(integralIndex);
                belsaVik.token = cursor.getString(tokenIndex);
                thirdCoins.add(belsaVik);
            }
        } finally {
            cursor.close();
            query.I();
        }
        emitter.onNext(thirdCoins);
        emitter.onComplete();
    }
}
