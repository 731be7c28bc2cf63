/*
 * Tests paging of the coin history screen. The user is credited 25 times, so the first page holds
 * 20 entries and the second the remaining 5. One test scrolls to the end to trigger load-more and
 * checks the total, the page number and the End status. The other swaps RxJava's io scheduler for
 * a TestScheduler so the second-page request stays queued, destroys the screen, then runs the
 * queued work and counts server calls.
 */
package com.lornevik.ui.personal.task;

import static com.lornevik.StandInPhone.signIn;
import static com.lornevik.TestState.waitFor;
import static org.junit.Assert.assertEquals;


import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-tvdpi")
public class LGPDetailActivityTest {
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
    public void historyComesInPagesOfTwentyAndTheLastPageEndsLoadMore() throws Exception {
        String id = signIn(server, "Ann");
        server.credit(Integer.parseInt(id), 25, "Reward");
        LGPDetailActivity activity = Robolectric.buildActivity(LGPDetailActivity.class).setup().get();
        waitFor(() -> activity.adapter.getData().size() == 20);
        assertEquals("1/1", activity.mTvPage.getText().toString());

        // Scrolling to the last item makes the load-more module ask for page 2, and idling the
        // looper lets that request start.
        activity.mRv.scrollToPosition(activity.adapter.getItemCount() - 1);
        ShadowLooper.idleMainLooper();
        waitFor(() -> activity.adapter.getData().size() == 25);
        // The second page brings 5 entries, fewer than 20, so the module ends at End instead of
        // offering more.
        assertEquals(2, activity.pageNum);
        assertEquals(com.chad.library.adapter.base.loadmore.LoadMoreStatus.End, activity.adapter.getLoadMoreModule().getLoadMoreStatus());
    }

    @Test
    public void aSecondPageStillUnansweredWhenTheScreenIsLeftIsDropped() throws Exception {
        String id = signIn(server, "Ann");
        server.credit(Integer.parseInt(id), 25, "Reward");
        org.robolectric.android.controller.ActivityController<LGPDetailActivity> controller =
                Robolectric.buildActivity(LGPDetailActivity.class).setup();
        LGPDetailActivity activity = controller.get();
        waitFor(() -> activity.adapter.getData().size() == 20);
        TestScheduler io = new TestScheduler();
        // The handler is installed only after page 1 loaded, so only the page-2 request is held.
        // The finally block restores the default so later tests get a real io scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        try {
            activity.mRv.scrollToPosition(activity.adapter.getItemCount() - 1);
            ShadowLooper.idleMainLooper();
            assertEquals(2, activity.pageNum);
            controller.pause().stop().destroy();
            // The held work runs after destroy. A single history call on the server shows that the
            // page-2 request never went out.
            io.triggerActions();
            assertEquals(1, server.callsTo("v2_2_1/Customer/Longcoin/dataHistory").size());
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
