/*
 * Downloads a 300,000-byte random file from the StandInServer through AppDownloader and checks the
 * results. The test expects DownloadManager's singleton to drop the task, the saved file to match
 * byte for byte, and the listener to report progress that ends with "4 100 done big.apk". A path
 * the server has no file for must then produce exactly one "failed" event. Listener calls are
 * turned into strings in a CopyOnWriteArrayList that the test polls while downloads run.
 */
package net.zendezo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import app.task.download.AppDownloader;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private StandInServer server;
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(0).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Formats each event with its position. A failure becomes "failed 5", and progress becomes "4
     * 37", or "4 100 done big.apk" when finished. Start calls add nothing.
     */
    private AppDownloader.DownloadListener recorder() {
        return new AppDownloader.DownloadListener() {
            @Override public void onDownloadFailed(String url, Object position, String error) { events.add("failed " + position); }
            @Override public void onDownloadStarted(String url, Object position) { }
            @Override public void onDownloadFinished(String url, Object position, boolean finished, int progress, File file) {
                events.add(position + " " + progress + (finished ? " done " + file.getName() : ""));
            }
        };
    }

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so callbacks posted to it
     * are delivered. The closing assert turns a timeout into a failure labelled "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void downloadWritesTheFileAndReportsProgressToItsEndOrTheFailure() throws Exception {
        byte[] bytes = new byte[300_000];
        // Seed 1 makes the file content the same on every run.
        new Random(1).nextBytes(bytes);
        String url = server.putFile("big.apk", bytes);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "task/big.apk");
        new AppDownloader(url, 4, file, recorder()).start();
        DownloadManager manager = DownloadManager.InstanceHolder.instance;
        // The download counts as complete only when all three hold: the task has left the
        // manager's map, some event exists, and the last event is "done".
        waitFor(() -> !manager.tasks.containsKey(url) && !events.isEmpty() && events.get(events.size() - 1).contains("done"));

        assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
        // More than two events means progress was reported along the way, and the first one
        // carries position 4.
        assertTrue(events.toString(), events.size() > 2 && events.get(0).startsWith("4 "));
        assertEquals("4 100 done big.apk", events.get(events.size() - 1));

        events.clear();
        // Position 5 and an unserved path, written next to the first file.
        new AppDownloader(server.getBaseUrl() + "files/none.apk", 5, new File(file.getParentFile(), "none.apk"), recorder()).start();
        waitFor(() -> !events.isEmpty());
        // Exactly one failure event and no progress events.
        assertEquals("[failed 5]", events.toString());
    }
}
