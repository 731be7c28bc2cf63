/*
 * Checks that the rules screen shows rules fetched from the server and saves them in the text
 * table under lgp_rule. The saved copy is read with TextContentQuery on the io scheduler and
 * blockingFirst, polled until it holds the expected line. A second screen is then built with the
 * server stopped.
 */
package com.lornevik.ui.personal.task.center;

import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertTrue;

import app.db.task.TextContentQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LgpRuleActivityTest {
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        com.lornevik.TestState.reset();
        server = com.lornevik.TestState.standIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theFetchedRulesAreShownAndKeptInTableTextWhichShowsThemOffline() throws Exception {
        LgpRuleActivity first = Robolectric.buildActivity(LgpRuleActivity.class).setup().get();
        waitFor(() -> first.mTvRule.getText().toString().contains("How to earn coins"));
        waitFor(() -> Observable.create(new TextContentQuery("lgp_rule")).subscribeOn(Schedulers.io())
                .blockingFirst().contains("Daily check-in"));

        // With the server stopped, the second screen can get its text only from the table, and it
        // must stay open instead of finishing.
        server.stop();
        LgpRuleActivity second = Robolectric.buildActivity(LgpRuleActivity.class).setup().get();
        waitFor(() -> second.mTvRule.getText().toString().contains("Daily check-in: +10"));
        assertTrue(!second.isFinishing());
    }
}
