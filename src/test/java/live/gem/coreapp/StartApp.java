package live.gem.coreapp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.RestServer;

/**
 * The README's start: runs the app from its launcher activity against the server that
 * app.server.url names (or an in-process stand-in) and prints the screen it reached.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        RestServer server = AppRun.server();
        Activity launcher = AppRun.launch();
        System.out.println("Started " + launcher.getClass().getSimpleName());
        AppRun.pass(1500);
        Activity screen = AppRun.next();
        AppRun.waitUntil(() -> AppRun.showing(screen) != null);
        System.out.println("Reached " + screen.getClass().getSimpleName() + " showing "
                + AppRun.showing(screen).getClass().getSimpleName() + ", titled \""
                + ((android.widget.TextView) screen.findViewById(R.id.activityTitleTXT)).getText() + "\"");
        assertNotNull(screen);
        AppRun.stop(server);
    }
}
