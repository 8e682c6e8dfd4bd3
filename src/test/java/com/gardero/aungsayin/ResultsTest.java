package com.gardero.aungsayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResultsTest extends HostTest {
    static final String OFFLINE = "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1021\u1001\u103a\u102d\u1010\u1039\u1021\u1006\u1000\u1039\u1019\u101b\u103d\u102d\u1015\u102b\u104b";

    static View row(MainActivity activity, int i) {
        return towns(activity).getChildAt(i);
    }

    static MainActivity launchWithTowns(int count) throws InterruptedException {
        MainActivity activity = launch();
        waitFor(() -> towns(activity).getChildCount() == count);
        return activity;
    }

    @Test
    public void resultsShowTheDateAndOneRowATown() throws Exception {
        serve(KAMAYUT + "," + BAHAN);
        MainActivity activity = launchWithTowns(2);
        assertEquals("1.8.2026 \u101b\u1000\u1039", text(activity, R.id.datetv));
        assertEquals(2, towns(activity).getChildCount());
        assertEquals("Kamayut", ((TextView) row(activity, 0).findViewById(R.id.textView2)).getText().toString());
        assertEquals("Bahan", ((TextView) row(activity, 1).findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void aTownWithoutItsUrlToastsTheErrorAndKeepsTheRowsBeforeIt() throws Exception {
        serve(KAMAYUT + ",{\"date\":\"1.8.2026\",\"town_id\":2,\"town_name\":\"Bahan\"}");
        MainActivity activity = launch();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("org.json"));
        assertEquals("org.json.JSONException: No value for result_url", ShadowToast.getTextOfLatestToast());
        assertEquals(1, towns(activity).getChildCount());
    }

    @Test
    public void aFailedRequestShowsTheRetryPanel() throws Exception {
        serve("");
        server.stop(0);
        MainActivity activity = launch();
        waitFor(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noint).getVisibility());
    }

    @Test
    public void seeResultOpensTheTownsUrlOnceTheVideoCompletes() throws Exception {
        serve(KAMAYUT + "," + BAHAN);
        MainActivity activity = launchWithTowns(2);
        row(activity, 0).findViewById(R.id.textView8).performClick();
        idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.org/kamayut", opened.getDataString());
        assertEquals("completed", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.menu2);
        click(activity, R.id.menu1);
        waitFor(() -> towns(activity).getChildCount() == 2);
        row(activity, 1).findViewById(R.id.textView8).performClick();
        idle();
        assertEquals("https://example.org/bahan", shadowOf(activity).getNextStartedActivity().getDataString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        online(false);
        row(activity, 0).findViewById(R.id.textView8).performClick();
        idle();
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void notifyButtonPlaysTheVideoAndOpensNothing() throws Exception {
        serve(KAMAYUT);
        MainActivity activity = launchWithTowns(1);
        ShadowToast.reset();
        click(activity, R.id.getnoti_tv);
        assertEquals("completed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((Fragment1) shown(activity)).onRewardedVideoAdFailedToLoad(3);
        assertEquals("Fail Try Again", ShadowToast.getTextOfLatestToast());

        online(false);
        click(activity, R.id.getnoti_tv);
        assertEquals(OFFLINE, ShadowToast.getTextOfLatestToast());
    }
}
