/*
 * Wraps the notification endpoints. They list notifications, fetch one detail record for a venue,
 * mark one as read, read the unread count and register the device's push token. Each method builds
 * an anonymous APIRequest. Its onCreateCall calls one RequestService method with an endpoint from
 * Url, the stored authorization and the builder's parameters, and its onResponse posts a response
 * event on the default EventBus. all returns its request unstarted for the caller to run, while
 * the other four call execute themselves. info, markAsRead and updateToken all post
 * NotificationShowResponse, so a subscriber to that type receives the results of all three.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.NotificationModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.transformer.UnreadTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Notification {

    /**
     * Creates a new instance per call; nothing is shared between instances.
     */
    public static Notification getDefault() {
        return new Notification();
    }

    /**
     * Request
     */
    public interface RequestService {
        /**
         * The endpoint goes in as an encoded path, so Retrofit inserts it unescaped, and the
         * payload becomes query parameters.
         */
        @GET("{p}")
        Call<CollectionTransformer<NotificationModel>> requestNotificationAll(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);

        /**
         * Takes no payload, so no added parameters are ever sent for the unread count; only the
         * authorization header goes out.
         */
        @GET("{p}")
        Call<UnreadTransformer> requestUnread(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization);

        /**
         * GET variant of the single-record call, sending the payload as query parameters instead
         * of a body.
         */
        @GET("{p}")
        Call<SingleTransformer<NotificationModel>> requestNotificationGET(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);

        /**
         * POST variant used by both markAsRead and updateToken, told apart only by endpoint.
         */
        @POST("{p}")
        Call<SingleTransformer<NotificationModel>> requestNotification(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @Body HashMap<String, String> payload);
    }

    /**
     * Create: Server Query
     * info: Get Notification Detail
     * markAsRead: Mark Notification As Read
     */

    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        // Asks for statistics with each listing. Unlike the menu and package lists, no page size
        // is set here, and the request is returned unstarted with the swipe layout attached.
        return new APIRequest<CollectionTransformer<NotificationModel>>(context) {
            @Override
            public Call<CollectionTransformer<NotificationModel>> onCreateCall() {
                return getRetrofit()
                        .create(RequestService.class)
                        .requestNotificationAll(Url.getNotificationAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new NotificationAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "statistics")
                .setSwipeRefreshLayout(swipeRefreshLayout);
    }

    /**
     * Turns the refresh indicator on through showSwipeRefreshLayout(true) and starts the request,
     * so the caller need not call execute. include names three related sets, info, events and
     * statistics, as one comma-separated value.
     */
    public void info(Context context, SwipeRefreshLayout swipeRefreshLayout, int venueId) {
        new APIRequest<SingleTransformer<NotificationModel>>(context) {
            @Override
            public Call<SingleTransformer<NotificationModel>> onCreateCall() {
                return getRetrofit()
                        .create(RequestService.class)
                        .requestNotificationGET(Url.getNotificationShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new NotificationShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "info,events,statistics")
                .addParameter("venue_id", venueId)
                .setSwipeRefreshLayout(swipeRefreshLayout)
                .showSwipeRefreshLayout(true)
                .execute();
    }

    /**
     * notificationId is a String, unlike the integer ids elsewhere. It is sent with the same
     * include value as info, with no loading dialog or refresh indicator, and the reply arrives as
     * NotificationShowResponse.
     */
    public void markAsRead(Context context, String notificationId) {
        new APIRequest<SingleTransformer<NotificationModel>>(context) {

            @Override
            public Call<SingleTransformer<NotificationModel>> onCreateCall() {
                return getRetrofit()
                        .create(RequestService.class)
                        .requestNotification(Url.getNotificationMarkAsRead(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new NotificationShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "info,events,statistics")
                .addParameter("notification_id", notificationId)
                .execute();
    }

    /**
     * The result type is UnreadTransformer rather than a model wrapper, and it is delivered as
     * UnreadNotificationResponse. Only the authorization is added because requestUnread takes
     * nothing else.
     */
    public void unreadCount(Context context) {
        new APIRequest<UnreadTransformer>(context) {

            @Override
            public Call<UnreadTransformer> onCreateCall() {
                return getRetrofit()
                        .create(RequestService.class)
                        .requestUnread(Url.getNotificationUnread(), getAuthorization());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new UnreadNotificationResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .execute();
    }

    /**
     * Sends regId as device_reg_id along with the current authorization. The reply reuses
     * NotificationShowResponse, so subscribers that handle detail results receive this one too.
     */
    public void updateToken(Context context, String regId) {
        new APIRequest<SingleTransformer<NotificationModel>>(context) {

            @Override
            public Call<SingleTransformer<NotificationModel>> onCreateCall() {
                return getRetrofit()
                        .create(RequestService.class)
                        .requestNotification(Url.updateToken(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new NotificationShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("device_reg_id", regId)
                .execute();
    }

    /**
     * Create: Event Bus Classes
     */

    //Response Access
    public class NotificationAllResponse extends APIResponse<CollectionTransformer<NotificationModel>> {
        public NotificationAllResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Shared event type for the info, markAsRead and updateToken replies.
     */
    public class NotificationShowResponse extends APIResponse<SingleTransformer<NotificationModel>> {
        public NotificationShowResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Wraps the unread-count request, whose result is an UnreadTransformer.
     */
    public class UnreadNotificationResponse extends APIResponse<UnreadTransformer> {
        public UnreadNotificationResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
}
