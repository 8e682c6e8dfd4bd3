package com.gardero.aungsayin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ResultsServer;

/**
 * Not a test: the README's start. Plays the host's part only: starts the results server stand-in
 * on this machine, launches MainActivity under Robolectric against it and prints what the first
 * screen shows once the results are in. Run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        HttpServer server = ResultsServer.start(0, Paths.get("stubs/server/results.txt"));
        System.setProperty("results.url", "http://localhost:" + server.getAddress().getPort() + "/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView date = activity.findViewById(R.id.datetv);
        RecyclerView towns = activity.findViewById(R.id.townshipRV);
        for (int i = 0; i < 100 && date.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println(((TextView) activity.findViewById(R.id.title_tv)).getText());
        System.out.println(date.getText());
        for (int i = 0; i < towns.getChildCount(); i++) {
            System.out.println(((TextView) towns.getChildAt(i).findViewById(R.id.textView2)).getText());
        }
        server.stop(0);
    }
}
