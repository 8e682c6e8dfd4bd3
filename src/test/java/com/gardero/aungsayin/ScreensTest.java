/*
 * Checks MainActivity's screen switching. The menu swaps Fragment1, Fragment2 and Fragment3, each
 * with its banner, and every screen shows the offline panel without a banner until a retry while
 * connected. Fragment2's form opens a dialog with a drawn result or flags its fields, and
 * Fragment3's button shows a toast.
 */
package com.gardero.aungsayin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ScreensTest extends HostTest {

    @Test
    public void launchShowsResultsAndTheMenuSwapsScreensWithTheirBanners() throws Exception {
        serve(KAMAYUT);
        MainActivity activity = launch();
        Fragment first = shown(activity);
        assertTrue(first instanceof Fragment1);
        // The text "Ad" shows that AdView's loadAd ran for this screen.
        assertEquals("Ad", text(activity, R.id.adView));

        click(activity, R.id.menu2);
        assertTrue(shown(activity) instanceof Fragment2);
        assertEquals("Guess", text(activity, R.id.title_tv));
        assertEquals("Ad", text(activity, R.id.adView));

        click(activity, R.id.menu3);
        assertTrue(shown(activity) instanceof Fragment3);
        assertEquals("Check", text(activity, R.id.title_tv));
        assertEquals("Ad", text(activity, R.id.adView));

        click(activity, R.id.menu1);
        assertTrue(shown(activity) instanceof Fragment1);
        // menu1 builds a new Fragment1 rather than reusing the first one.
        assertNotSame(first, shown(activity));
        assertEquals("Results", text(activity, R.id.title_tv));
    }

    @Test
    public void offlineEachScreenShowsItsPanelAndRetryLoadsOnceOnWifi() throws Exception {
        serve(KAMAYUT + "," + BAHAN);
        // Down before launch, so even the first results screen comes up offline.
        offline();
        MainActivity activity = launch();
        // Ends on menu1, so the list fetched on the last retry can be counted after the loop.
        for (int menu : new int[] {R.id.menu2, R.id.menu3, R.id.menu1}) {
            // Needed each round because the previous round left Wi-Fi on.
            offline();
            click(activity, menu);
            View panel = activity.findViewById(R.id.noint);
            assertEquals(View.VISIBLE, panel.getVisibility());
            // An empty banner: no ad is loaded while offline.
            assertEquals("", text(activity, R.id.adView));
            // A retry that is still offline leaves the panel up.
            click(activity, R.id.retry_btn);
            assertEquals(View.VISIBLE, panel.getVisibility());

            wifiOnly();
            click(activity, R.id.retry_btn);
            // Once Wi-Fi is on the panel hides and the banner loads, even with no mobile network.
            assertEquals(View.GONE, panel.getVisibility());
            assertEquals("Ad", text(activity, R.id.adView));
        }
        // Only the final retry, on Fragment1, fetches results; its two rows are the two served
        // entries.
        waitFor(() -> towns(activity).getChildCount() == 2);
        assertEquals(2, towns(activity).getChildCount());
    }

    @Test
    public void guessShowsTheDrawnResultWithThatManyDistinctSubjects() throws Exception {
        MainActivity activity = launch();
        click(activity, R.id.menu2);
        Fragment2 guess = (Fragment2) shown(activity);
        ((EditText) activity.findViewById(R.id.editText)).setText("Mya");
        ((EditText) activity.findViewById(R.id.editText2)).setText("KMY-12");
        click(activity, R.id.guess_tv);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("KMY-12", ((TextView) dialog.findViewById(R.id.roll_tv)).getText().toString());
        assertEquals("Mya", ((TextView) dialog.findViewById(R.id.name_tvv)).getText().toString());
        // randomNO is read after the click, so it holds the draw this dialog shows; it indexes
        // bardar_arr for the result text.
        int drawn = guess.randomNO;
        assertEquals(guess.bardar_arr[drawn], ((TextView) dialog.findViewById(R.id.resultt_tv)).getText().toString());
        String subjects = ((TextView) dialog.findViewById(R.id.myan_tv)).getText().toString();
        // Draw 0 has its own fixed subjects text. Any other draw n must list n different lines, so
        // draw 3 needs three distinct lines.
        if (drawn == 0) {
            assertEquals("\u1002\u102f\u100f\u1039\u1011\u1030\u1038\u101b\u1018\u102c\u101e\u102c\u1019\u101b\u103d\u102d", subjects);
        } else {
            List<String> lines = Arrays.asList(subjects.trim().split("\n"));
            // HashSet drops repeats, so with drawn 3 the lines A, B, A give size 2 and fail.
            assertEquals(drawn, new HashSet<>(lines).size());
        }
        dialog.findViewById(R.id.close_tv).performClick();
        assertFalse(dialog.isShowing());

        // Cleared so the null check sees only what the second click opens.
        ShadowAlertDialog.reset();
        ((EditText) activity.findViewById(R.id.editText)).setText("");
        click(activity, R.id.guess_tv);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Check..", ((EditText) activity.findViewById(R.id.editText)).getError().toString());
        assertEquals("Check..", ((EditText) activity.findViewById(R.id.editText2)).getError().toString());
    }

    @Test
    public void checkButtonToastsItsMessage() {
        MainActivity activity = launch();
        click(activity, R.id.menu3);
        // Fragment3's button uses the guess_tv id as well.
        click(activity, R.id.guess_tv);
        // Fragment3's fixed message, compared by value.
        assertEquals("\u101c\u1000\u1039\u1010\u1031\u101c\u102c\u1010\u103c\u1004\u1039 \u1019\u101b\u101b\u103d\u102d\u1014\u102d\u102f\u1004\u1039\u1031\u101e\u1038\u1015\u102b\u104b",
                ShadowToast.getTextOfLatestToast());
    }
}
