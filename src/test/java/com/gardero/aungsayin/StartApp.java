/*
 * Uses a JUnit method as its launcher, so it inherits HostTest's server setup and teardown. The
 * data path is relative, so it must run from the project root.
 */
package com.gardero.aungsayin;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

/**
 * Not a test: the README's start. Plays the host's part only: starts the results server stand-in
 * on this machine with its data file, launches MainActivity under Robolectric against it and
 * prints what the first screen shows once the results are in. Run with -Dtest=StartApp.
 */
public class StartApp extends HostTest {

    @Test
    public void start() throws Exception {
        serve(new String(Files.readAllBytes(Paths.get("stubs/server/results.txt")), StandardCharsets.UTF_8));
        MainActivity activity = launch();
        // A non-empty date means the results have been parsed; after about 4 seconds it prints
        // whatever the screen shows.
        waitFor(() -> text(activity, R.id.datetv).length() > 0);
        System.out.println(text(activity, R.id.title_tv));
        System.out.println(text(activity, R.id.datetv));
        RecyclerView towns = towns(activity);
        // Only rows the RecyclerView has laid out are printed.
        for (int i = 0; i < towns.getChildCount(); i++) {
            System.out.println(((TextView) towns.getChildAt(i).findViewById(R.id.textView2)).getText());
        }
    }
}
