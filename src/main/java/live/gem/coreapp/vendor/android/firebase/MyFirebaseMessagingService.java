/*
 * Handles Firebase Cloud Messaging token refreshes and incoming messages, turning data messages
 * into system notifications. A new token goes to Freshchat and, for a logged-in user, to the
 * server. A message is first offered to Freshchat; otherwise its data map is parsed into FCMData,
 * whose '|'-separated reference_id supplies the numeric ids. onMessageReceived picks a target
 * activity and bundle by message type, and showNotification chooses between a text-style
 * notification and a picture-style one whose image generatePictureStyleNotification downloads on a
 * background thread. Every builder here posts to the single channelId channel, and createChannel
 * runs before each notify call.
 */
package live.gem.coreapp.vendor.android.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.LoadingActivity;
import live.gem.coreapp.android.activity.chat.GroupChatActivity;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.activity.venue_owner.OrderActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueMainActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.fragment.venue_owner.main.VenueDashboardFragment;
import live.gem.coreapp.data.preference.Data;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.request.Notification;
import live.gem.coreapp.vendor.android.base.RouteManager;
import live.gem.coreapp.vendor.android.java.StringFormatter;

import org.greenrobot.eventbus.EventBus;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The same channel id is given to all three notification builders. On API 26 and later a
     * notification is only shown once its channel exists, which is why createChannel precedes
     * every notify.
     */
    static String channelId = "GemGeneralPushNotificationId";
    static String channelName = "Gem General PushNotification";
    private static final String TAG = "FMService";

    @Override
    public void onNewToken(String s) {
        // Freshchat receives the token whether or not a user is logged in; the server update below
        // runs only for a logged-in user.
        Freshchat.getInstance(this).setPushRegistrationToken(s);

        if (UserData.isLogin()) {
            Notification.getDefault().updateToken(this, s);
        }
        super.onNewToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "FCM From" + remoteMessage.getFrom());

        // Freshchat's own messages go to its SDK and stop here, so they never reach the type
        // switch below.
        if (Freshchat.isFreshchatNotification(remoteMessage)) {
            Freshchat.getInstance(this).handleFcmMessage(remoteMessage);
            return;
        }

        // A message with no data entries produces no notification from this method.
        if (remoteMessage.getData().size() > 0) {

            Log.e(TAG, "FCM Data" + remoteMessage.getData());

            // Constructing FCMData also posts EventBus events. These fire for every data message,
            // even when no user is logged in and no notification follows.
            FCMData fcmData = new FCMData(remoteMessage.getData());

            // Preferences are set from this context before UserData.isLogin reads them on the next
            // line.
            Data.setSharedPreferences(getBaseContext());

            if (UserData.isLogin()) {
                Intent intent;

                switch (fcmData.type) {

                    // This opens the profile fragment for the user whose id is referenceID, the
                    // first '|' part of reference_id.
                    case "USER":

                        Bundle bundle = new Bundle();
                        bundle.putInt("user_id", fcmData.referenceID);

                        intent = RouteManager.Route.with(getBaseContext())
                                .addActivityClass(VenueMainActivity.class)
                                .addActivityTag("profile")
                                .addFragmentTag("profile").addFragmentBundle(bundle).getIntent();

                        showNotification(intent, fcmData);

                        break;

                    // The booking id is the second part of reference_id. For "5|17" it is 17. The
                    // table argument is an empty JSON object.
                    case "BOOKING_DETAILS":

                        Bundle details = new Bundle();
                        details.putInt("id", fcmData.extraID);
                        details.putString("table", "{}");

                        intent = RouteManager.Route.with(getBaseContext())
                                .addActivityClass(VenueTableReservationActivity.class)
                                .addActivityTag("reservation")
                                .addFragmentTag("details")
                                .addFragmentBundle(details).getIntent();

                        // REORDER_TO_FRONT brings an existing instance of the activity forward
                        // instead of starting another copy.
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        Log.e(TAG, "BookingIntent");

                        showNotification(intent, fcmData);
                        break;

                    // The venue comes from the first part and the bottle from the second. For
                    // "8|42" that is venue 8 and bottle 42.
                    case "BOTTLE_DETAILS":

                        Bundle bottleBundle = new Bundle();
                        bottleBundle.putInt("venue_id", fcmData.referenceID);
                        bottleBundle.putInt("bottle_id", fcmData.extraID);


                        intent = RouteManager.Route.with(this)
                                .addActivityClass(BottleCustodyActivity.class)
                                .addActivityTag("bottle_custody")
                                .addFragmentTag("details")
                                .addFragmentBundle(bottleBundle).getIntent();

                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        showNotification(intent, fcmData);

                        break;

                    // All three order types share one route: the venue id comes from the first
                    // part and the receipt id from the second.
                    case "ORDER_MADE":
                    case "ORDER_DELIVERED":
                    case "SINGLE_ORDER_DELIVERED":
                        Bundle orderBundle = new Bundle();
                        orderBundle.putInt("venueId", fcmData.referenceID);
                        orderBundle.putInt("receiptId", fcmData.extraID);

                        intent = RouteManager.Route.with(getBaseContext())
                                .addActivityClass(OrderActivity.class)
                                .addActivityTag("order")
                                .addFragmentTag("orderdetail")
                                .addFragmentBundle(orderBundle).getIntent();

                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                        Log.e(TAG, "SpecialIntent");

                        showNotification(intent, fcmData);
                        break;

                    // A chat push is posted only when the open chat differs from the channel named
                    // by the second reference_id part. When that channel is already open, nothing
                    // is shown.
                    case "SENDBIRD_MESSAGE_RECEIVED":
                        if (UserData.isLogin() && !GroupChatActivity.currentChannel.equals(fcmData.getExtraIDString())) {
                            sendSendBirdPN(getBaseContext(), fcmData.body, fcmData.getExtraIDString(), fcmData.title);
                            return;
                        }
                        break;
                    // Any other type, including unknown ones, opens the loading screen with the
                    // whole FCMData parcelled into its bundle.
                    default:
                        Log.e(TAG, "DefaultIntent");

                        intent = getDefaultIntent(fcmData);

                        showNotification(intent, fcmData);
                        break;
                }
            }
        }

    }

    /**
     * Builds a three-level back stack: main screen, then reservation details, then the chat. Back
     * from the chat therefore leads through the other two. The same bundle carrying channel_url is
     * used for both the reservation fragment and the chat extra.
     */
    void sendSendBirdPN(Context context, String msg, String channelUrl, String title) {

        Bundle bundle = new Bundle();
        bundle.putString("channel_url", channelUrl);

        Intent intent = new Intent(context, GroupChatActivity.class);
        intent.putExtra("activity_bundle", bundle);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(new Intent(context, VenueMainActivity.class));
        stackBuilder.addNextIntent(RouteManager.Route.with(context)
                .addActivityClass(VenueTableReservationActivity.class)
                .addActivityTag("reservation")
                .addFragmentTag("details")
                .addFragmentBundle(bundle).getIntent());
        stackBuilder.addNextIntent(intent);
        defaultNotificationBuilder(context, stackBuilder, title, msg);
    }

    /**
     * The flags given to getIntent are NEW_TASK, which starting an activity from a non-activity
     * context needs, and CLEAR_TOP, which removes activities above an existing LoadingActivity.
     */
    private Intent getDefaultIntent(FCMData fcmData) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("fcm_data", fcmData);

        return RouteManager.Route.with(getBaseContext())
                .addActivityClass(LoadingActivity.class)
                .addActivityTag("splash")
                .addFragmentTag("splash")
                .addFragmentBundle(bundle).getIntent(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /**
     * Only display_type "big_image" selects the picture style. A null, empty or any other value
     * falls back to the text style.
     */
    private void showNotification(Intent intent, FCMData fcmData) {
        if (fcmData.displayType != null) {
            switch (fcmData.displayType) {
                case "big_image":
                    bigNotificationBuilder(intent, fcmData);
                    break;
                default:
                    defaultNotificationBuilder(intent, fcmData);
                    break;
            }
        } else {
            defaultNotificationBuilder(intent, fcmData);
        }
    }

    /**
     * This is the back-stack variant used for chat. It builds the same text-style notification,
     * but its id and request code come from the clock instead of a reference id.
     */
    private static void defaultNotificationBuilder(Context mContext, TaskStackBuilder stackBuilder, String title, String msg) {

        // The millisecond clock cast to int keeps the low 32 bits, so nearby calls almost always
        // get distinct ids and stack rather than replace each other. The same value is the request
        // code, so each notification keeps its own PendingIntent and extras.
        int m = (int) (System.currentTimeMillis());
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(m, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(mContext, channelId)
                        .setSmallIcon(R.drawable.app_logo)
                        .setColor(ActivityCompat.getColor(mContext, R.color.colorPrimary))
                        .setContentTitle(title != null ? title : mContext.getString(R.string.app_name))
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(title != null ? title : mContext.getString(R.string.app_name))
                                .bigText(msg))
                        .setContentIntent(pendingIntent);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);
        notificationManager.notify(m, mBuilder.build());
    }

    /**
     * createNotificationChannel with an existing id does not create a duplicate. It only refreshes
     * the name and description, so calling it before every notify is harmless.
     */
    private static void createChannel(android.app.NotificationManager notificationManager) {
        // Channels exist only from API 26; on older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= 26) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.setDescription("Channel Description");
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * referenceID is both the PendingIntent request code and the notification id. Two pushes with
     * the same reference id therefore replace each other, and FLAG_UPDATE_CURRENT puts the newer
     * extras into the shared PendingIntent for the same target. For example, two ORDER_MADE pushes
     * for venue 3 end up as one notification pointing at the later receipt.
     */
    private void defaultNotificationBuilder(Intent intent, FCMData fcmData) {

        PendingIntent pendingIntent = PendingIntent.getActivity(this, fcmData.referenceID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getBaseContext(), channelId)
                        .setSmallIcon(R.drawable.app_logo)
                        .setColor(ActivityCompat.getColor(getBaseContext(), R.color.colorPrimary))
                        .setContentTitle(fcmData.title != null ? fcmData.title : getString(R.string.app_name))
                        .setContentText(fcmData.body)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .setBigContentTitle(fcmData.title != null ? fcmData.title : getString(R.string.app_name))
                                .bigText(fcmData.body))
                        .setContentIntent(pendingIntent);

        android.app.NotificationManager notificationManager = (android.app.NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);
        notificationManager.notify(fcmData.referenceID, mBuilder.build());
    }

    /**
     * The download happens off the main thread, and the notification is posted from onPostExecute.
     * It therefore appears only after the image request finishes or fails.
     */
    private void bigNotificationBuilder(Intent intent, FCMData fcmData) {
        new MyFirebaseMessagingService.generatePictureStyleNotification(intent, fcmData).execute();
    }

    /**
     * Holds one push's fields. It is built from the FCM data map inside the service, or rebuilt
     * from a Parcel when it travels in the loading screen's bundle.
     */
    public static class FCMData implements Parcelable {
        public static final Creator<FCMData> CREATOR = new Creator<FCMData>() {
            @Override
            public FCMData createFromParcel(Parcel in) {
                return new FCMData(in);
            }

            @Override
            public FCMData[] newArray(int size) {
                return new FCMData[size];
            }
        };
        /**
         * extraID and extraID2 are the second and third '|' parts of reference_id, and 0 when
         * those parts are absent.
         */
        public int extraID;
        public int extraID2;
        /**
         * These "" defaults hold only for the no-arg and Parcel paths. The map constructor
         * replaces them with null whenever a key is missing, and showNotification checks
         * displayType for null.
         */
        public String event = "";
        public String displayType = "";
        public String title;
        public String body;
        public String type;
        public int referenceID;
        public String image;
        /**
         * The raw reference_id string, set only by the map constructor, for getExtraIDString,
         * which needs the second part as text.
         */
        private String referenceString;


        public FCMData() {

        }

        /**
         * Reads fields in exactly the order writeToParcel writes them, so the two methods must
         * change together. Fields outside that list keep their defaults.
         */
        protected FCMData(Parcel in) {
            title = in.readString();
            body = in.readString();
            type = in.readString();
            image = in.readString();
            event = in.readString();
            referenceID = in.readInt();
            displayType = in.readString();
        }

        public FCMData(Map<String, String> data) {
            this.title = data.get("title");
            this.body = data.get("body");
            this.type = data.get("type");
            this.image = data.get("thumbnail");
            this.event = data.get("event");
            this.displayType = data.get("display_type");
            this.referenceString = data.get("reference_id");

            // If parsing the whole reference_id throws, referenceID becomes 0. processIds below
            // sets it again from the first '|' part when it succeeds.
            try {
                this.referenceID = StringFormatter.parseInt(data.get("reference_id"));
            } catch (Exception ex) {
                this.referenceID = 0;
            }

            // This event is posted for every parsed data message, regardless of type or login
            // state.
            EventBus.getDefault().post(new VenueMainActivity.PushNotificationResponse(VenueMainActivity.PushNotificationResponse.TYPE_NOTIFICATION));

            // processIds and the dashboard post share one try. If processIds throws, the dashboard
            // event is not posted and the ids keep whatever was assigned before the failure.
            try {
                processIds(data.get("reference_id"));
                // The first '|'-separated part is taken as the venue id. For "12|34" it is 12.
                int venueId = StringFormatter.parseInt(data.get("reference_id").split("\\|")[0]);
                EventBus.getDefault().post(new VenueDashboardFragment.PushNotificationHandler(venueId));

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(body);
            dest.writeString(type);
            dest.writeString(image);
            dest.writeString(event);
            dest.writeInt(referenceID);
            dest.writeString(displayType);
        }

        // reference_id carries up to three ids separated by '|'
        private void processIds(String key) {
            // The input is cleaned before splitting. For "7|9" this gives referenceID 7, extraID 9
            // and extraID2 0.
            String filterData = StringFormatter.clean(key);

            String[] ids = filterData.split("\\|");

            switch (ids.length) {
                case 3:
                    this.referenceID = StringFormatter.parseInt(ids[0]);
                    this.extraID = StringFormatter.parseInt(ids[1]);
                    this.extraID2 = StringFormatter.parseInt(ids[2]);
                    break;
                case 2:
                    this.referenceID = StringFormatter.parseInt(ids[0]);
                    this.extraID = StringFormatter.parseInt(ids[1]);
                    this.extraID2 = 0;
                    break;
                case 1:
                    this.referenceID = StringFormatter.parseInt(ids[0]);
                    this.extraID = 0;
                    this.extraID2 = 0;
                    break;
                // Like case 3, this reads the first three parts and ignores any beyond them.
                default:
                    this.referenceID = StringFormatter.parseInt(ids[0]);
                    this.extraID = StringFormatter.parseInt(ids[1]);
                    this.extraID2 = StringFormatter.parseInt(ids[2]);
                    break;
            }
        }

        /**
         * Returns the second part of the raw reference_id as text. The chat branch compares it
         * with the open channel and passes it on as the channel url.
         */
        String getExtraIDString() {
            String[] ids = StringFormatter.clean(this.referenceString).split("\\|");
            return ids[1];
        }
    }

    /**
     * An inner task: doInBackground fetches fcmData.image, and onPostExecute posts a
     * BigPictureStyle notification on the main thread using the service's context and channel.
     */
    public class generatePictureStyleNotification extends AsyncTask<String, Void, Bitmap> {

        private Intent intent;
        private MyFirebaseMessagingService.FCMData fcmData;

        public generatePictureStyleNotification(Intent intent, MyFirebaseMessagingService.FCMData fcmData) {
            super();
            this.intent = intent;
            this.fcmData = fcmData;
        }

        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bitmap = null;
            // On a malformed URL or an I/O error, the stack trace is printed and null is returned.
            // The nested finally blocks close the stream and disconnect in both outcomes.
            try {
                URL url = new URL(this.fcmData.image);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                try {
                    connection.setDoInput(true);
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    try {
                        // decodeStream returns null for bytes it cannot decode, so result can be
                        // null even when no exception occurs.
                        bitmap = BitmapFactory.decodeStream(input);
                    } finally {
                        input.close();
                    }
                    return bitmap;
                } finally {
                    connection.disconnect();
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code before
            // making a new one, unlike the UPDATE_CURRENT used by the text style. referenceID
            // again doubles as the request code and the notification id. No setDefaults call is
            // made here.
            PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), this.fcmData.referenceID, this.intent, PendingIntent.FLAG_CANCEL_CURRENT);


            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(getBaseContext(), channelId)
                            .setSmallIcon(R.drawable.app_logo)
                            .setColor(ActivityCompat.getColor(getBaseContext(), R.color.colorPrimary))
                            .setContentTitle(this.fcmData.title != null ? this.fcmData.title : getString(R.string.app_name))
                            .setContentText(this.fcmData.body)
                            .setAutoCancel(true)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(result)
                                    .setSummaryText(this.fcmData.body)
                                    .setBigContentTitle(this.fcmData.title != null ? this.fcmData.title : getString(R.string.app_name)))
                            .setContentIntent(pendingIntent);

            android.app.NotificationManager notificationManager = (android.app.NotificationManager) getBaseContext().getSystemService(Context.NOTIFICATION_SERVICE);
            createChannel(notificationManager);
            notificationManager.notify(this.fcmData.referenceID, mBuilder.build());
        }
    }

}
