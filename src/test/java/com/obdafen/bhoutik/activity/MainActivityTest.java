/*
 * Runs sign-in, story list and playback end to end under Robolectric, with the stub server started
 * once for the whole class as a separate Java process. A test learns its OTP only from the stub's
 * printed "SMS to" line, so those lines are fed into a queue from which each signIn takes one.
 * Robolectric runs main-thread work only when the main looper is idled, so waitFor idles it while
 * polling. Static state in CheckUserInfo and SongsManager outlives each test, and some assertions
 * are written so that leftovers can't decide them.
 */
package com.obdafen.bhoutik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obdafen.bhoutik.R;
import com.obdafen.bhoutik.bean.SongsManager;
import com.obdafen.bhoutik.fragment.UGCListFragment;
import com.obdafen.bhoutik.other.CheckUserInfo;
import com.obdafen.bhoutik.service.PlayerService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * Sign-in, story list and play through MainActivity, against the server's stand-in in stubs/ on the address that
 * the build gives both base URLs.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The tests expect the stub's data file to give the first number two stories and the second
     * number none.
     */
    private static final String WITH_STORIES = "8801711000001";
    private static final String WITHOUT_STORIES = "8801711000002";
    /**
     * Receives every stub output line after the first; stderr is merged in, so error lines land
     * here as well.
     */
    private static final BlockingQueue<String> sms = new LinkedBlockingQueue<>();
    private static Process stub;

    @BeforeClass
    public static void startStub() throws Exception {
        // The stub has to listen where the app sends its requests, so the port comes from the
        // app's configured base URL.
        int port = URI.create(System.getProperty("api.base.url")).getPort();
        stub = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/ApiServer.java", String.valueOf(port), "stubs/stories.tsv").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream()));
        // Blocks until the first line arrives; the stub prints "Listening" only after its server
        // has started, so later requests find it bound.
        String listening = out.readLine();
        assertTrue(listening, listening.startsWith("Listening"));
        Thread reader = new Thread(() -> out.lines().forEach(sms::add));
        reader.setDaemon(true);
        reader.start();
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    /**
     * 200 rounds of 50 ms allow about 10 seconds before the final assertion fails the test.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String message(MainActivity activity) {
        return text(activity.findViewById(android.R.id.content), R.id.tv_message);
    }

    /** Sends an OTP to the number, reads the code that the stand-in "sent", and enters it, or a wrong one. */
    private static MainActivity signIn(String msisdn, boolean rightCode) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_msisdn)).setText(msisdn);
        activity.findViewById(R.id.btn_send_otp).performClick();
        // Each send prints one SMS line, so this line holds the code for this request.
        String line = sms.poll(10, TimeUnit.SECONDS);
        assertTrue(line, line.startsWith("SMS to " + msisdn + ": "));
        String sent = "OTP sent to " + msisdn;
        // Waiting for the send message first keeps it from being mistaken below for the verify
        // reply.
        waitFor(() -> message(activity).equals(sent));
        // The code is the text after the last space, e.g. "042917". The wrong code appends a
        // digit, giving "0429171", which can't match a six-digit code.
        String code = line.substring(line.lastIndexOf(' ') + 1);
        ((EditText) activity.findViewById(R.id.et_otp)).setText(rightCode ? code : code + "1");
        activity.findViewById(R.id.btn_verify).performClick();
        // The message changes only on the verify reply, which fetches login details before setting
        // it, so for a right code CheckUserInfo is filled by now.
        waitFor(() -> !message(activity).equals(sent));
        return activity;
    }

    private static ListView storyList(MainActivity activity) throws InterruptedException {
        // The list view can exist before its adapter is set, so the wait covers both.
        waitFor(() -> activity.findViewById(R.id.list) != null
                && ((ListView) activity.findViewById(R.id.list)).getAdapter() != null);
        return activity.findViewById(R.id.list);
    }

    @Test
    public void rightCodeSignsInAndOpensTheStoryList() throws Exception {
        MainActivity activity = signIn(WITH_STORIES, true);
        assertEquals("OTP verified", message(activity));
        assertEquals(WITH_STORIES, CheckUserInfo.getUserMsisdn());
        // The stub sends ugc_list 1 for any number that has stories in its data file.
        assertEquals(1, CheckUserInfo.getUgcListStatus());
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(UGCListFragment.FRAGMENT_TAG) != null);
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() throws Exception {
        MainActivity activity = signIn("8801711000003", false);
        assertEquals("Wrong OTP", message(activity));
        // Another test may have signed in a different number, so this checks only that the
        // never-verified number was not stored.
        assertNotEquals("8801711000003", CheckUserInfo.getUserMsisdn());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(UGCListFragment.FRAGMENT_TAG));
    }

    @Test
    public void storyListShowsTheUsersStories() throws Exception {
        ListView list = storyList(signIn(WITH_STORIES, true));
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Story : Lantern on the River", text(row, R.id.tv_title));
        assertEquals("My grandfather told it", text(row, R.id.tv_comment));
        assertEquals("1:02:03", text(row, R.id.tv_duration));
        assertEquals("Pending", text(row, R.id.tv_status));
    }

    @Test
    public void leavingTheStoryListWhileItLoadsDismissesTheProgressDialog() throws Exception {
        MainActivity activity = signIn(WITH_STORIES, true);
        storyList(activity);
        UGCListFragment fragment = (UGCListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(UGCListFragment.FRAGMENT_TAG);
        // The looper is not idled before the removal, so no main-thread result of this request has
        // run yet.
        fragment.requestForUgcList();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void userWithoutStoriesIsToldSo() throws Exception {
        signIn(WITHOUT_STORIES, true);
        waitFor(() -> "You don't have any uploaded story".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void playStartsPlayerServiceOnTheStory() throws Exception {
        MainActivity activity = signIn(WITH_STORIES, true);
        ListView list = storyList(activity);
        list.getAdapter().getView(1, null, list).findViewById(R.id.tv_play).performClick();

        String url = "http://media.example/ugc/lantern.mp3";
        // The static list may hold entries from earlier plays, so the new entry is taken from the
        // end.
        int index = SongsManager._songsList.size() - 1;
        assertEquals(url, SongsManager._songsList.get(index).get("songPath"));
        assertEquals(View.VISIBLE, MainActivity.songProgressLayout.getVisibility());
        // Robolectric records a started service instead of running it, so the service is built
        // from this intent below.
        Intent started = shadowOf(activity).getNextStartedService();
        assertEquals(PlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals(index, started.getIntExtra("songIndex", -1));

        // Robolectric's media player shadow only accepts data sources registered here, in this
        // case 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        PlayerService service = Robolectric.buildService(PlayerService.class, started).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idle();
        // The field is private, so it is read by reflection; renaming it breaks this test.
        MediaPlayer player = ReflectionHelpers.getField(service, "mediaPlayer");
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
    }
}
