package live.gem.coreapp;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start: runs the app from its launcher activity against the server that
 * app.server.url names (or an in-process stand-in) and prints the screen it reached.
 */
public class StartApp extends AppRun {

    @Test
    public void start() throws Exception {
        Activity launcher = AppRun.launch();
        System.out.println("Started " + launcher.getClass().getSimpleName());
        AppRun.pass(1500);
        Activity screen = AppRun.next();
        AppRun.waitUntil(() -> AppRun.showing(screen) != null);
        System.out.println("Reached " + screen.getClass().getSimpleName() + " showing "
                + AppRun.showing(screen).getClass().getSimpleName() + ", titled \""
                + ((android.widget.TextView) screen.findViewById(R.id.activityTitleTXT)).getText() + "\"");
        assertNotNull(screen);
    }
}
