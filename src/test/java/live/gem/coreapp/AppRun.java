package live.gem.coreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import live.gem.coreapp.vendor.server.request.APIRequest;
import org.dhatim.fastexcel.reader.Cell;
import org.dhatim.fastexcel.reader.ReadableWorkbook;
import org.dhatim.fastexcel.reader.Row;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stub.server.RestServer;

/**
 * Runs the app as a user does, under Robolectric: from the launcher activity that the manifest
 * declares, against the REST stand-in. Started activities are followed by hand, since Robolectric
 * only records them. Each job test extends it and gets a fresh stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    /** The server that the app.server.url setting names, when the run was given one. */
    private static final String GIVEN = System.getProperty(APIRequest.SERVER_URL);

    /** The stand-in of this test, or null when the run was given a server. */
    protected RestServer server;

    @Before
    public void startServer() throws Exception {
        server = server();
    }

    @After
    public void stopServer() throws Exception {
        stop(server);
    }

    /** The stand-in of the running test. */
    private static RestServer current;

    /** A fresh stand-in with its seed, unless the run was pointed at a running server. */
    public static RestServer server() throws Exception {
        forgetEarlierTests();
        if (GIVEN != null)
            return null;
        current = RestServer.start(0);
        System.setProperty(APIRequest.SERVER_URL, current.url());
        return current;
    }

    /** The launcher activity from the manifest, started with the launcher's intent. */
    public static Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        assertNotNull("no launcher activity", info);
        return start(main.setClassName(info.activityInfo.packageName, info.activityInfo.name));
    }

    public static Activity start(Intent intent) throws Exception {
        return control(intent).get();
    }

    /** Starts an activity as start does; its controller turns the device or leaves and resumes the screen. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> control(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // Robolectric runs the main looper between the lifecycle steps; on a device the network
        // answers later than that, so the stand-in waits until the screen is set up.
        ActivityController<? extends Activity> activity;
        synchronized (current == null ? AppRun.class : current.store) {
            activity = Robolectric.buildActivity(type, intent).setup();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Earlier tests' screens keep the old event bus, and their calls under way are dropped: both outlive a test. */
    public static void forgetEarlierTests() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        client().dispatcher().cancelAll();
    }

    private static OkHttpClient client() {
        try {
            Field client = APIRequest.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            return (OkHttpClient) client.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends a test: the app's calls under way are dropped and answered before the stand-in stops. */
    public static void stop(RestServer server) throws InterruptedException {
        Dispatcher calls = client().dispatcher();
        calls.cancelAll();
        waitUntil(() -> calls.runningCallsCount() == 0);
        if (server != null) server.stop();
    }

    /** Waits until the app's calls under way have answered, as a user lets a screen settle before a tap. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = client().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the app asked for last, as the system would. */
    public static Activity next() throws Exception {
        return following().get();
    }

    /** Starts the activity that the app asked for last, as next does, with its controller. */
    public static ActivityController<? extends Activity> following() throws Exception {
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return control(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper, where replies arrive, until the condition holds (at most 30 s). */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!holds(condition) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A condition on views that are not there yet does not hold yet. */
    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (NullPointerException notYet) {
            return false;
        }
    }

    /** Lets the clock run, e.g. past the splash. */
    public static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The fragment showing in an activity's container. */
    public static Fragment showing(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.activityLayoutCON);
    }

    /** From the launcher to the login form. */
    public static Activity loginScreen() throws Exception {
        launch();
        pass(1500);
        return next();
    }

    /** Logs in on the login form; the main screen the app opens for the user. */
    public static Activity signIn(String username, String password) throws Exception {
        Activity landing = loginScreen();
        type(landing, R.id.emailET, username);
        type(landing, R.id.passwordET, password);
        click(landing, R.id.nextBTN);
        return next();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) throws InterruptedException {
        settle();
        waitUntil(() -> activity.findViewById(id) != null);
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The dialog a fragment shows under a tag, once it shows. */
    public static Dialog dialog(Fragment host, String tag) throws InterruptedException {
        waitUntil(() -> host.getChildFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) host.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** The message of the dialog that a fragment shows under this tag, once it shows. */
    public static String message(Fragment host, String tag) throws InterruptedException {
        return text(dialog(host, tag).getWindow().getDecorView(), R.id.messageTXT);
    }

    /** Taps a button of a dialog, once the screen has settled. */
    public static void tap(Dialog dialog, int button) throws InterruptedException {
        settle();
        dialog.findViewById(button).performClick();
        pass(0);
    }

    public static final String XLSX = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";

    /** The Excel workbook that a download saves, fetched with the request's headers: its first sheet's rows of cell texts. */
    public static List<List<String>> workbook(DownloadManager.Request request) throws Exception {
        assertTrue(shadowOf(request).getDestination().toString().endsWith(".xlsx"));
        HttpURLConnection get = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
        for (Pair<String, String> header : shadowOf(request).getRequestHeaders()) get.setRequestProperty(header.first, header.second);
        assertEquals(XLSX, get.getContentType());
        assertTrue(get.getHeaderField("Content-Disposition").endsWith(".xlsx\""));
        List<List<String>> rows = new ArrayList<>();
        try (ReadableWorkbook book = new ReadableWorkbook(get.getInputStream())) {
            for (Row row : book.getFirstSheet().read()) {
                List<String> cells = new ArrayList<>();
                for (Cell cell : row) cells.add(cell == null ? "" : cell.getText());
                rows.add(cells);
            }
        }
        return rows;
    }

    /** A photo on the device: a small JPEG file. */
    public static File photo() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Runs the media picker that the host asked for, the photo chosen in the system's picker, and hands its answer back. */
    public static void pick(Activity host, File photo) throws Exception {
        Intent asked = shadowOf(host).getNextStartedActivityForResult().intent;
        Activity picker = start(asked);
        Intent content = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(content, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(host).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
