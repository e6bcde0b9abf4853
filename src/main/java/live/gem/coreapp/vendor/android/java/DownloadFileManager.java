/*
 * Downloads a URL through the system DownloadManager into the public Downloads/Core folder,
 * sending a bearer token read from UserData. When the download completes it posts a notification
 * that opens the file and notifies the callback. newInstance fills in the context, name, callback
 * and DownloadManager. downloadWithPermissionGranted starts at once when PermissionChecker returns
 * true; otherwise it keeps the URL so that onRequestPermissionsResult, forwarded by the host
 * activity, can start the download once permission is granted. downloadFile registers a completion
 * receiver that handles one download, then resets downloadReferenceId to -1 and unregisters
 * itself.
 */
package live.gem.coreapp.vendor.android.java;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import java.util.Date;

import live.gem.coreapp.R;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.base.BaseActivity;

/**
 * Manage the file downloading
 * */

@SuppressWarnings("unused")
public class DownloadFileManager {

    /**
     * This is the id returned by enqueue. It is set to -1 once a completion has been handled, so
     * later broadcasts are ignored.
     */
    private long downloadReferenceId;
    private DownloadManager downloadManager;
    /**
     * At most one receiver is kept registered, because downloadFile unregisters the previous one
     * before registering a new one.
     */
    private BroadcastReceiver onComplete;
    private String fileName;
    private Context context;
    private DownloadCallback downloadCallback;
    private String urlFile;
    /**
     * onRequestPermissionsResult acts only on this request code, so it must match the code passed
     * to PermissionChecker.
     */
    private final int STORAGE_PERMISSION = 111;
    private static final String CHANNEL_ID = "GemDownloadNotificationId";

    public interface DownloadCallback{
        void onFileDownloadCompleted();
    }

    public static DownloadFileManager newInstance(Context context, String fileName,
                                                  DownloadCallback downloadCallback){
        DownloadFileManager downloadFileManager = new DownloadFileManager();
        downloadFileManager.context = context;
        // This holds "/" until a URL is supplied, and onRequestPermissionsResult downloads
        // whatever URL is stored here.
        downloadFileManager.urlFile = "/";
        downloadFileManager.downloadCallback = downloadCallback;
        downloadFileManager.fileName = fileName;
        downloadFileManager.downloadManager =  (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);

        return downloadFileManager;
    }

    /**
     * When the check returns false, the URL is only stored. The download then starts only if the
     * activity forwards its permission result to onRequestPermissionsResult.
     */
    public void downloadWithPermissionGranted(String urlFile){
        if (PermissionChecker.checkPermissions(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, STORAGE_PERMISSION)) {
            downloadFile(urlFile);
        }else {
            this.urlFile = urlFile;
        }
    }

    public Context getContext() {
        return context;
    }

    private void downloadFile(String urlFile){
        this.urlFile = urlFile;
        // A second call replaces the earlier receiver rather than adding another. The earlier
        // download's completion is then no longer handled by this object.
        if (onComplete != null) {
            getContext().unregisterReceiver(onComplete);
            onComplete = null;
        }
        onComplete = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctxt, Intent intent) {
                if (downloadReferenceId == -1){
                    return;
                }

                Intent install = new Intent(Intent.ACTION_VIEW);
                Uri downloadedFileUri =
                        downloadManager.getUriForDownloadedFile(downloadReferenceId);
                // getUriForDownloadedFile returns null unless the download finished successfully.
                // In that case the receiver stays registered and waits for a later broadcast.
                if (downloadedFileUri == null) {
                    return;
                }

                Log.d("DownloadManager", "File downloaded to: " +
                        downloadedFileUri.toString());

                install.setDataAndType(downloadedFileUri,
                        downloadManager.getMimeTypeForDownloadedFile(downloadReferenceId));

                // The intent is launched from a notification outside any activity task, so it
                // needs a new task.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                defaultNotificationBuilder(install);
                if (downloadCallback != null){
                    downloadCallback.onFileDownloadCompleted();
                }
                // The id is cleared, the receiver unregistered and the field nulled. Nulling the
                // field keeps a later downloadFile call from unregistering this receiver a second
                // time, which would throw.
                downloadReferenceId = -1;
                getContext().unregisterReceiver(this);
                onComplete = null;
            }
        };

        Log.d("DownloadManager", "Downloading from: " + urlFile);

        //register receiver for when the download is complete
        getContext().registerReceiver(onComplete, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        //Start downloading the file using the download manager
        Uri uri = Uri.parse(urlFile);
        @SuppressWarnings("UnnecessaryLocalVariable") String name = fileName;
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(
                DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
        request.setAllowedOverRoaming(false);
        request.setTitle("Downloading " + name);
        request.setDescription("Downloading " + name);
        request.setVisibleInDownloadsUi(true);
        // The file lands in Downloads/Core/<name>, the same path that the notification text
        // reports.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                "/" + "Core" + "/" + name);
        // The token is read from UserData at enqueue time, so a token that changes later does not
        // affect this request.
        request.addRequestHeader("Authorization",
                "Bearer " + UserData.getString("authorization"));

        // enqueue returns at once while the system service performs the transfer, and completion
        // arrives through the registered receiver.
        downloadReferenceId = downloadManager.enqueue(request);
    }

    private void defaultNotificationBuilder(Intent intent){
        // The request code 1 and notification id 1 are fixed, so each completion replaces the
        // previous pending intent and notification instead of adding new ones.
        PendingIntent contentIntent = PendingIntent.getActivity(
                getContext(), 1, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder
                = new NotificationCompat.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setColor(ActivityCompat.getColor(getContext(), R.color.colorPrimary))
                .setContentTitle(getContext().getString(R.string.app_name))
                .setContentText("Download completed. File is at " +
                        "Downloads/"+"Core/"+fileName)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(contentIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification shows only on a channel that exists.
        if (Build.VERSION.SDK_INT >= 26)
            mNotificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Downloads", NotificationManager.IMPORTANCE_DEFAULT));
        mNotificationManager.notify(1,builder.build());
    }

    /**
     * The name is the current epoch milliseconds followed by the extension, e.g. 1234 and ".pdf"
     * give "1234.pdf". Two calls within the same millisecond return the same name.
     */
    public static String generateRandomName(String extension){
        long varName = new Date().getTime();
        return "" + varName + extension;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == STORAGE_PERMISSION){
            // The context is cast to BaseActivity, so this path requires that newInstance received
            // a BaseActivity; any other context throws ClassCastException here.
            if (((BaseActivity)getContext())
                    .isAllPermissionResultGranted(grantResults)){
                downloadFile(urlFile);
            }
        }
    }
}
