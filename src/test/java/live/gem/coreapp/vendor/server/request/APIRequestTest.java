/*
 * Each test starts a RestServer from the SEED file, points APIRequest at it through a system
 * property, and registers itself on EventBus. record() swaps a route's handler for one that logs
 * each request into sent. The two subscribers collect replies into received and note whether each
 * delivery came on the main looper. awaitResponses() pumps that looper until a reply count is
 * reached, so tests read sent and received by index in call order; tearDown undoes the
 * registration, the property and the server.
 */
package live.gem.coreapp.vendor.server.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.data.model.api.NotificationModel;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.preference.Data;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.server.request.Notification;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import stub.server.Req;
import stub.server.RestServer;
import stub.server.Router;

/**
 * The request layer against the REST stand-in started in-process: what a request class sends, and
 * how the reply comes back to an EventBus subscriber on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class APIRequestTest {

    /**
     * One venue owner, user 1, and five notifications of that user, so paging two at a time gives
     * pages of 2, 2, 1 and then 0.
     */
    private static final String SEED = "{\"users\":[{\"id\":1,\"type\":\"venue_owner\",\"username\":\"owner\","
            + "\"email\":\"owner@example.com\",\"password\":\"secret\",\"name\":\"Olive Owner\",\"fname\":\"Olive\",\"lname\":\"Owner\"}],"
            + "\"notifications\":["
            + "{\"id\":1,\"user_id\":1,\"code\":\"N1\",\"content\":\"one\",\"is_read\":false,\"created_at\":\"2024-05-01 10:00:00\"},"
            + "{\"id\":2,\"user_id\":1,\"code\":\"N2\",\"content\":\"two\",\"is_read\":false,\"created_at\":\"2024-05-02 10:00:00\"},"
            + "{\"id\":3,\"user_id\":1,\"code\":\"N3\",\"content\":\"three\",\"is_read\":true,\"created_at\":\"2024-05-03 10:00:00\"},"
            + "{\"id\":4,\"user_id\":1,\"code\":\"N4\",\"content\":\"four\",\"is_read\":false,\"created_at\":\"2024-05-04 10:00:00\"},"
            + "{\"id\":5,\"user_id\":1,\"code\":\"N5\",\"content\":\"five\",\"is_read\":false,\"created_at\":\"2024-05-05 10:00:00\"}]}";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled from the route handler the server calls rather than from the test itself, so a
     * thread-safe list is used.
     */
    private final List<Req> sent = new CopyOnWriteArrayList<>();
    private final List<APIResponse<?>> received = new ArrayList<>();
    /**
     * Starts true and is ANDed on each delivery, so a single reply off the main looper leaves it
     * false for the rest of the test.
     */
    private boolean onMainThread = true;
    private RestServer server;

    @Before
    public void setUp() throws Exception {
        AppRun.forgetEarlierTests();
        Path seed = Files.createTempFile("seed", ".json");
        Files.write(seed, SEED.getBytes(StandardCharsets.UTF_8));
        server = RestServer.start(0, seed.toString());
        // APIRequest is pointed at this server through the system property named by
        // APIRequest.SERVER_URL, which tearDown clears.
        System.setProperty(APIRequest.SERVER_URL, server.url());
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        System.clearProperty(APIRequest.SERVER_URL);
        AppRun.stop(server);
    }

    @Subscribe
    public void onResponse(Auth.LoginResponse response) {
        onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        received.add(response);
    }

    @Subscribe
    public void onResponse(Notification.NotificationAllResponse response) {
        onMainThread &= Looper.myLooper() == Looper.getMainLooper();
        received.add(response);
    }

    @Test
    public void loginCarriesItsParametersAndItsReplyReachesTheSubscriber() throws Exception {
        // Only this path is recorded, so sent holds the login requests alone.
        record("/api/auth/login.json");

        Auth.getDefault().login(context, "owner", "secret");
        awaitResponses(1);

        Req request = sent.get(0);
        assertEquals("POST", request.method);
        assertEquals("owner", request.p.get("username"));
        assertEquals("secret", request.p.get("password"));
        assertEquals("roles", request.p.get("include"));
        assertNull(request.token);

        SingleTransformer<UserModel> transformer = received.get(0).getData(SingleTransformer.class);
        assertTrue(transformer.status);
        assertEquals("SUCCESS", transformer.status_code);
        assertNotNull(transformer.token);
        assertEquals(1, transformer.data.id);
        assertEquals("venue_owner", transformer.data.type);
        assertFalse(received.get(0).isNext());

        Auth.getDefault().login(context, "owner", "wrong");
        awaitResponses(2);

        transformer = received.get(1).getData(SingleTransformer.class);
        assertFalse(transformer.status);
        assertEquals("INVALID_CREDENTIALS", transformer.status_code);
        assertNull(transformer.data);
    }

    @Test
    public void pagesFollowOneAnotherUntilAnEmptyPage() throws Exception {
        record("/api/notification/all.json");
        Data.setSharedPreferences(context);
        // Preferences must be bound to the context before UserData can store the token. login()
        // also adds one reply to received, so the notification replies start at index 1.
        UserData.insert(UserData.AUTHORIZATION, login());

        APIRequest request = Notification.getDefault().all(context, null).setPerPage(2);
        // getAuthorization carries the Bearer prefix, while the server's Req.token below holds the
        // bare token.
        assertEquals("Bearer " + UserData.getString(UserData.AUTHORIZATION), request.getAuthorization());

        request.first();
        // received already holds the login reply, so the first page makes the count 2 and each
        // nextPage adds one.
        awaitResponses(2);
        request.nextPage();
        awaitResponses(3);
        request.nextPage();
        awaitResponses(4);
        request.nextPage();
        awaitResponses(5);

        // Five notifications at two per page give 2, 2, 1 and then an empty page. sent is indexed
        // from 0 because login is not recorded, while received is shifted by one for the login
        // reply.
        int[] sizes = {2, 2, 1, 0};
        for (int page = 1; page <= 4; page++) {
            Req q = sent.get(page - 1);
            assertEquals(String.valueOf(page), q.p.get("page"));
            assertEquals("2", q.p.get("per_page"));
            assertEquals("statistics", q.p.get("include"));
            assertEquals(UserData.getString(UserData.AUTHORIZATION), q.token);

            APIResponse<?> response = received.get(page);
            CollectionTransformer<NotificationModel> transformer = response.getData(CollectionTransformer.class);
            assertTrue(transformer.status);
            assertEquals(sizes[page - 1], transformer.data.size());
            // isNext is false for the reply to first() and true for each reply to nextPage(), the
            // empty page included.
            assertEquals(page > 1, response.isNext());
        }

        request.first();
        awaitResponses(6);
        assertEquals("1", sent.get(4).p.get("page"));
        assertFalse(received.get(5).isNext());
    }

    @Test
    public void anUnreachableServerStillAnswersTheSubscriberWithStatusFalse() throws Exception {
        // Overrides the url set in setUp with port 1 on loopback, where nothing is expected to
        // listen; tearDown still clears it.
        System.setProperty(APIRequest.SERVER_URL, "http://127.0.0.1:1");

        Auth.getDefault().login(context, "owner", "secret");
        // The failure is not thrown; it reaches the subscriber like any other reply, with a code
        // and a message filled in.
        awaitResponses(1);

        SingleTransformer<UserModel> transformer = received.get(0).getData(SingleTransformer.class);
        assertFalse(transformer.status);
        assertNotNull(transformer.status_code);
        assertNotNull(transformer.msg);
        assertNull(transformer.data);
    }

    private String login() throws Exception {
        Auth.getDefault().login(context, "owner", "secret");
        // Waits for one reply more than already received, so the helper also works after earlier
        // calls.
        awaitResponses(received.size() + 1);
        SingleTransformer<UserModel> transformer = received.get(received.size() - 1).getData(SingleTransformer.class);
        assertTrue(transformer.status);
        return transformer.token;
    }

    /**
     * Runs the main looper, where the replies are delivered, until the subscriber has the count.
     */
    private void awaitResponses(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Replies are posted to the main looper, so it is idled on each pass, and the short sleep
        // gives the request time to finish off that looper. After 30 seconds the loop gives up and
        // the assertion below fails.
        while (received.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The count must match exactly, so one reply too many fails as well as one too few.
        assertEquals(count, received.size());
        assertTrue(onMainThread);
    }

    /**
     * Wraps the stand-in's handler of a path, so the test sees each request as the server read it.
     */
    @SuppressWarnings("unchecked")
    private void record(String path) throws Exception {
        // Reaches Router's private routes map by reflection and replaces the path's handler in
        // place. The path must already have a handler, since the wrapper calls it after logging
        // the request.
        Field field = Router.class.getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, Router.Handler> routes = (Map<String, Router.Handler>) field.get(server.router);
        Router.Handler handler = routes.get(path);
        routes.put(path, q -> {
            sent.add(q);
            return handler.handle(q);
        });
    }
}
