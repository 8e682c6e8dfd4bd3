/*
 * Drives MainActivity's results screen against the served body. It checks the date and rows from a
 * good body, and a toast with partial rows when an entry lacks result_url. It also checks the
 * retry panel after an error status or refused connection, and that a late answer is dropped after
 * the user leaves. The last cases cover the row and notify buttons, which run the rewarded video
 * first and depend on connectivity.
 */
package com.gardero.aungsayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResultsTest extends HostTest {
    /**
     * The exact toast expected when there is no connection, compared by value.
     */
    static final String OFFLINE = "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1021\u1001\u103a\u102d\u1010\u1039\u1021\u1006\u1000\u1039\u1019\u101b\u103d\u102d\u1015\u102b\u104b";

    static View row(MainActivity activity, int i) {
        // getChildAt indexes laid-out rows, so i is the i-th town only while every row is on
        // screen, as with one or two towns.
        return towns(activity).getChildAt(i);
    }

    static MainActivity launchWithTowns(int count) throws InterruptedException {
        MainActivity activity = launch();
        // With any other row count it waits the whole timeout, and the caller's asserts decide the
        // result.
        waitFor(() -> towns(activity).getChildCount() == count);
        return activity;
    }

    @Test
    public void resultsShowTheDateAndOneRowATown() throws Exception {
        serve(KAMAYUT + "," + BAHAN);
        MainActivity activity = launchWithTowns(2);
        // The entries' date followed by a fixed suffix.
        assertEquals("1.8.2026 \u101b\u1000\u1039", text(activity, R.id.datetv));
        assertEquals(2, towns(activity).getChildCount());
        assertEquals("Kamayut", ((TextView) row(activity, 0).findViewById(R.id.textView2)).getText().toString());
        assertEquals("Bahan", ((TextView) row(activity, 1).findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void aTownWithoutItsUrlToastsTheErrorAndKeepsTheRowsBeforeIt() throws Exception {
        // The second entry has no result_url, while the first is complete.
        serve(KAMAYUT + ",{\"date\":\"1.8.2026\",\"town_id\":2,\"town_name\":\"Bahan\"}");
        MainActivity activity = launch();
        // String.valueOf turns a missing toast into "null", so startsWith never throws while
        // waiting.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("org.json"));
        assertEquals("org.json.JSONException: No value for result_url", ShadowToast.getTextOfLatestToast());
        // Only Kamayut's row is shown: the entry parsed before the failure stays, and nothing
        // after it is added.
        assertEquals(1, towns(activity).getChildCount());
    }

    @Test
    public void anErrorStatusOrAFailedRequestShowsTheRetryPanel() throws Exception {
        serve(KAMAYUT);
        // With its only context removed, the server answers every path with 404, an error status
        // rather than a connection failure.
        server.removeContext("/");
        MainActivity activity = launch();
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noint).getVisibility());

        // With the server stopped, the retry's request fails to connect, so the failure path gets
        // the same panel and toast.
        server.stop(0);
        // Cleared so the next wait matches only the retry's toast, not the earlier one.
        ShadowToast.reset();
        click(activity, R.id.retry_btn);
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noint).getVisibility());
    }

    @Test
    public void anAnswerAfterLeavingTheResultsIsDropped() throws Exception {
        MainActivity activity;
        // Nothing accepts on this socket, so the request sits in the backlog with no answer while
        // the test switches screens.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Set directly rather than through serve, so server stays null and stopServer skips
            // it.
            System.setProperty("results.url", "http://localhost:" + silent.getLocalPort() + "/");
            activity = launch();
            // Leaves Fragment1 while its request is still pending.
            click(activity, R.id.menu2);
        }
        // The closed socket fails the request; its callback comes once Fragment1 has gone.
        for (int i = 0; i < 200 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        idle();
        // Still Fragment2: the late callback neither throws nor brings the results screen back.
        assertTrue(shown(activity) instanceof Fragment2);
    }

    @Test
    public void seeResultOpensTheTownsUrlOnceTheVideoCompletes() throws Exception {
        serve(KAMAYUT + "," + BAHAN);
        MainActivity activity = launchWithTowns(2);
        // Tapping textView8 shows the rewarded ad, which was loaded during launch and completes
        // synchronously, so the URL opens within this idle.
        row(activity, 0).findViewById(R.id.textView8).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/kamayut", opened.getDataString());
        assertEquals("completed", ShadowToast.getTextOfLatestToast());

        // Kept so the test can check later that the fragment it left still holds the first URL.
        Fragment1 left = (Fragment1) shown(activity);
        click(activity, R.id.menu2);
        // Returning builds a new Fragment1, which fetches the list again.
        click(activity, R.id.menu1);
        waitFor(() -> towns(activity).getChildCount() == 2);
        row(activity, 1).findViewById(R.id.textView8).performClick();
        idle();
        assertEquals("https://example.org/bahan", shadowOf(activity).getNextStartedActivity().getDataString());
        // Exactly one start for the second tap, so the fragment that was left opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The left fragment's url stays unchanged by the new fragment's tap.
        assertEquals("https://example.org/kamayut", left.url);

        // Wi-Fi alone, with no mobile network present, is enough to open the URL.
        wifiOnly();
        row(activity, 0).findViewById(R.id.textView8).performClick();
        idle();
        assertEquals("https://example.org/kamayut", shadowOf(activity).getNextStartedActivity().getDataString());

        offline();
        row(activity, 0).findViewById(R.id.textView8).performClick();
        idle();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        // Offline, the tap only shows the toast and starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void notifyButtonPlaysTheVideoAndOpensNothing() throws Exception {
        serve(KAMAYUT);
        MainActivity activity = launchWithTowns(1);
        // No toast yet: loading the ad during launch shows nothing.
        assertNull(ShadowToast.getTextOfLatestToast());
        click(activity, R.id.getnoti_tv);
        assertEquals("completed", ShadowToast.getTextOfLatestToast());
        // The notify control runs the video to its end but opens no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Fragment1) shown(activity)).onRewardedVideoAdFailedToLoad(3);
        assertEquals("Fail Try Again", ShadowToast.getTextOfLatestToast());

        offline();
        click(activity, R.id.getnoti_tv);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }
}
