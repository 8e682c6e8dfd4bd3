/*
 * Base for the Robolectric tests. serve writes a body to a temporary file, starts ResultsServer on
 * a free port and sets results.url, which RetrofitClient reads, so it must run before launch. The
 * network helpers rewrite the shadow ConnectivityManager, and the looper helpers drain main-thread
 * work after each action. A server that is still running is stopped after every test.
 */
package com.gardero.aungsayin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ResultsServer;

/** What the tests share: the results server stand-in, the connection, and MainActivity in its host. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTest {
    /**
     * Two entries in the JSON shape the app parses; tests join them with a comma, the separator of
     * ResultsServer's data file.
     */
    static final String KAMAYUT = "{\"date\":\"1.8.2026\",\"town_id\":1,\"town_name\":\"Kamayut\",\"result_url\":\"https://example.org/kamayut\"}";
    static final String BAHAN = "{\"date\":\"1.8.2026\",\"town_id\":2,\"town_name\":\"Bahan\",\"result_url\":\"https://example.org/bahan\"}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Set by serve; it stays null in tests that never call serve, which is why stopServer checks
     * it.
     */
    HttpServer server;

    /** Starts the results server stand-in with this body and points the app at it. */
    void serve(String body) throws Exception {
        // A fresh file for each call; the TemporaryFolder rule deletes it after the test.
        Path data = folder.newFile().toPath();
        Files.write(data, body.getBytes(StandardCharsets.UTF_8));
        // Port 0 lets the system choose a free port, which getAddress reports back for the URL.
        server = ResultsServer.start(0, data);
        System.setProperty("results.url", "http://localhost:" + server.getAddress().getPort() + "/");
    }

    @After
    public void stopServer() {
        if (server != null) {
            // A delay of 0 closes the server at once, without waiting for exchanges that are still
            // running.
            server.stop(0);
        }
    }

    /** Wi-Fi and the mobile network go down. */
    static void offline() {
        network(ConnectivityManager.TYPE_WIFI, false);
        network(ConnectivityManager.TYPE_MOBILE, false);
    }

    /** A device with no mobile radio, connected over Wi-Fi. */
    static void wifiOnly() {
        network(ConnectivityManager.TYPE_WIFI, true);
        // A null info for TYPE_MOBILE models a device without that network type at all, not one
        // that is merely disconnected.
        shadowOf(connectivity()).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
    }

    static void network(int type, boolean on) {
        // The network is always marked available but connected only when on is true; the subtype
        // is 0.
        shadowOf(connectivity()).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, on));
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static MainActivity launch() {
        // setup drives the activity through create, start, resume and visible, so its first
        // fragment is attached before the looper is drained.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work that setup posted to the main looper, such as fragment transactions and the
        // rewarded ad's load.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: a network answer comes on another thread. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 20 ms, about 4 seconds. On timeout it returns quietly, so callers
        // assert the outcome themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            // The sleep gives the HTTP thread time to post its callback, which RetrofitClient
            // routes to the main looper; idle then runs it.
            Thread.sleep(20);
            idle();
        }
    }

    static void click(MainActivity activity, int id) {
        // Idling after the click finishes its posted work, such as a fragment swap, before the
        // test looks at the screen.
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Fragment shown(MainActivity activity) {
        // Whatever fragment the manager currently holds in the R.id.framely container.
        return activity.getSupportFragmentManager().findFragmentById(R.id.framely);
    }

    static RecyclerView towns(MainActivity activity) {
        return activity.findViewById(R.id.townshipRV);
    }
}
