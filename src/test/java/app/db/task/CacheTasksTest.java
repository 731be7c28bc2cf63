/*
 * Runs cache tasks through TestState.query against a freshly reset database. It covers rule text
 * looked up by tag, ads looked up and deleted by type, integral rows saved through
 * HomePresenter.saveBelsaVik, and banner URLs by package.
 */
package app.db.task;

import static com.lornevik.TestState.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lornevik.db.AppDatabase;
import com.lornevik.db.entity.AdsEntity;
import com.lornevik.db.entity.BannerEntity;
import com.lornevik.db.entity.BelsaVikEntity;

import app.db.dao.AdsDaoImpl;
import app.db.dao.MiscDaoImpl;
import app.ui.logout.HomePresenter;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheTasksTest {

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
    }

    @Test
    public void ruleTextAdsByTypeThirdCoinRowsAndBanners() {
        query(new TextInsertTask("lgp_rule", "1 coin an hour"));
        assertEquals("1 coin an hour", query(new TextContentQuery("lgp_rule")));
        // An unknown tag yields an empty string, not null.
        assertEquals("", query(new TextContentQuery("no_such_tag")));

        AdsDaoImpl ads = (AdsDaoImpl) AppDatabase.DatabaseHolder.instance.getAdsDao();
        MiscDaoImpl banners = (MiscDaoImpl) AppDatabase.DatabaseHolder.instance.getBannerDao();
        BelsaVikEntity boot = new BelsaVikEntity(1, 5f);
        // Rows are written straight through the DAO insertion adapters. The writes run on the io
        // scheduler, and blockingAwait waits until they are done.
        Completable.fromAction(() -> {
            ads.insertionAdapter.insert(new AdsEntity(701, 1, 1, 5, "t701", "u701", "/ads/701.mp4"));
            ads.insertionAdapter.insert(new AdsEntity(702, 1, 2, 6, "t702", "u702", "/ads/702.png"));
            ads.insertionAdapter.insert(new AdsEntity(703, 2, 2, 7, "t703", "u703", "/ads/703.png"));
            HomePresenter.saveBelsaVik(List.of(boot, new BelsaVikEntity(2, 0.5f)));
            banners.insertionAdapter.insert(List.of(new BannerEntity("tv.a", "http://b/a.png"), new BannerEntity("tv.b", "http://b/b.png")));
        }).subscribeOn(Schedulers.io()).blockingAwait();

        // Of the two type-1 rows, the query must return order id 702.
        AdsEntity newest = query(new AdsByTypeQuery(1));
        assertEquals(702, newest.orderId);
        assertEquals("/ads/702.png", newest.savePath);
        // Deleting type 2 removes its one row. A later lookup still returns an entity, but with a
        // null savePath.
        assertEquals(1, (int) query(new AdsDeleteTask(2)));
        assertNull(query(new AdsByTypeQuery(2)).savePath);

        List<String> coins = new ArrayList<>();
        for (BelsaVikEntity coin : query(BelsaVikListQuery.INSTANCE)) {
            // Marks the row whose token equals the boot entity's, showing that the token survives
            // saving.
            coins.add(coin.reason_type + ":" + coin.integral + (boot.token.equals(coin.token) ? ":boot" : ""));
        }
        // Rows come back as type 1 then type 2, with their integral values.
        assertEquals(List.of("1:5.0:boot", "2:0.5"), coins);

        // AllBannersQuery maps package name to banner URL.
        assertEquals("http://b/b.png", query(AllBannersQuery.INSTANCE).get("tv.b"));
        assertEquals("http://b/a.png", query(new BannerUrlQuery("tv.a")));
        // A package without a banner yields "" rather than null.
        assertEquals("", query(new BannerUrlQuery("tv.none")));
    }
}
