/*
 * Runs one group chat screen. It takes a channel URL from the launching bundle, connects the
 * stored chat user to SendBird, fetches that group channel and hands it to GroupChatAdapter, which
 * loads and shows the messages in a reversed list. Text is sent with sendUserMessage, and images
 * go through the media picker, compression and sendFileWithThumbnail; both add a temporary message
 * at once and later mark it sent or failed through the adapter. Channel and connection handlers
 * are added in onResume and removed in onPause, so live messages, edits, deletions, read receipts
 * and typing only reach the screen while it is in front. If no chat login is stored, a user fetch
 * is requested instead, and onResponse retries getChannel once it connects.
 */
package live.gem.coreapp.android.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.Member;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;
import com.sendbird.android.UserMessage;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.chat.GroupChatAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.LoadingDialog;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.ChatUserModel;
import live.gem.coreapp.data.preference.ChatUserData;
import live.gem.coreapp.server.request.Chat;
import live.gem.coreapp.vendor.android.java.PermissionChecker;
import live.gem.coreapp.vendor.android.java.chat.FileUtils;
import live.gem.coreapp.vendor.android.java.chat.UrlPreviewInfo;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class GroupChatActivity extends RouteActivity {
    /**
     * Page size for the first load of latest messages and for each older page requested while
     * scrolling.
     */
    private final int CHANNEL_LIST_LIMIT = 30;
    /**
     * Request code that lets onActivityResult recognise the media picker's result.
     */
    private final int INTENT_REQUEST_CHOOSE_MEDIA = 789;
    /**
     * Request code handed to PermissionChecker along with the storage and camera permissions
     * below.
     */
    private final int PERMISSION_RC = 788;
    /**
     * Both permissions must be granted before requestMedia opens the picker.
     */
    private final String[] permissions = new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * Fixed keys under which the channel and connection handlers are added in onResume; the same
     * keys remove them in onPause.
     */
    private static final String CHANNEL_HANDLER_ID = "CHANNEL_HANDLER_GROUP_CHANNEL_CHAT";
    private static final String CONNECTION_HANDLER_ID = "CONNECTION_HANDLER_GROUP_CHAT";
    /**
     * Null until getChannel or refresh fetches the channel; sending text, sending files and typing
     * updates all return early while it is null.
     */
    private GroupChannel mChannel;
    private String mChannelURL;
    private GroupChatAdapter mChatAdapter;
    private ChatUserModel chatUserModel;

    /**
     * Links each upload's progress handler to the temporary FileMessage created with it, so
     * onProgress can tell the adapter which row to update.
     */
    private HashMap<BaseChannel.SendFileMessageWithProgressHandler, FileMessage> mFileProgressHandlerMap = new HashMap<>();
    private LoadingDialog loadingDialog;

    @BindView(R.id.messageET) EditText messageET;
    @BindView(R.id.sendBTN) ImageView sendBTN;
    @BindView(R.id.defaultRV) RecyclerView defaultRV;
    @BindView(R.id.typingCON) ViewGroup typingCON;
    @BindView(R.id.typingTV) TextView typingTV;
    /**
     * URL of the channel shown in the foreground: set only after getChannel loads it and reset to
     * empty in onPause. Being static, it is shared by every instance.
     */
    public static String currentChannel = "";


    /**
     * Attached to the send button only while the field has text. Clearing the field fires
     * onTextChanged with length 0, which switches the button back to add-image and ends typing.
     */
    View.OnClickListener sendMessageListener = view -> {
        if (!TextUtils.isEmpty(messageET.getText())) {
            sendUserMessage(messageET.getText().toString());
            messageET.getText().clear();
        }
    };

    /**
     * Default action of the send button while the field is empty.
     */
    View.OnClickListener addImageListener = view -> {
        requestMedia();
    };

    @Override
    public void onViewReady() {
        // The channel itself is not fetched here; onResume calls getChannel each time the screen
        // comes to the front.
        registerBackPress(true);
        // The caller must put the channel URL under "channel_url"; every channel lookup and every
        // handler filter below compares against this value.
        mChannelURL = getActivityBundle().getString("channel_url");
        loadingDialog = LoadingDialog.newInstance();
        // Must run before load below, because setupRecyclerView is what creates mChatAdapter.
        setupRecyclerView();
        setupMessageET();
        mChatAdapter.load(mChannelURL);
    }



    private void setupMessageET(){
        // The button starts in add-image mode; each text change below switches its icon, its click
        // action and the typing state together.
        sendBTN.setOnClickListener(addImageListener);
        messageET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty field turns the button back to add-image.
                if(charSequence.length() <= 0 ){
                    sendBTN.setImageResource(R.drawable.icon_add_purple);
                    sendBTN.setOnClickListener(addImageListener);
                    setTypingStatus(false);
                }else{
                    // Runs on every keystroke, so startTyping is sent repeatedly while the user
                    // types; setTypingStatus ignores it until mChannel is loaded.
                    sendBTN.setImageResource(R.drawable.icon_send);
                    sendBTN.setOnClickListener(sendMessageListener);
                    setTypingStatus(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void setupRecyclerView(){
        mChatAdapter = new GroupChatAdapter(getContext());
        defaultRV.setAdapter(mChatAdapter);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Reverse layout draws the first adapter item at the bottom, so the list grows upward from
        // the input field.
        linearLayoutManager.setReverseLayout(true);
        defaultRV.setLayoutManager(linearLayoutManager);
        defaultRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Older pages are requested when the scroll state changes and the last visible
                // position is exactly five rows from the end. For example, with 30 items loaded
                // this fires when position 25 is the last one visible.
                if (linearLayoutManager.findLastVisibleItemPosition() == mChatAdapter.getItemCount() - 5) {
                    mChatAdapter.loadPreviousMessages(CHANNEL_LIST_LIMIT, null);
                }
            }
        });
        // Installs the click rules for message rows.
        setUpChatListAdapter();
    }

    /**
     * Connects the stored chat user and then fetches the channel. Every path that shows the
     * loading dialog also dismisses it, and a connect or fetch error shows a dialog that closes
     * the screen. Without a stored chat login it only asks the server for a user; onResponse then
     * connects and calls back here.
     */
    private void getChannel(String channelUrl){
        // Read lazily from preferences; onResponse may already have set it.
        if(chatUserModel == null){
            chatUserModel = ChatUserData.getChatUserModel();
        }

        if(ChatUserData.isLogin()){
            // onResume and onResponse can both reach this point, and showing a DialogFragment that
            // is already added throws.
            if(!loadingDialog.isAdded())
                loadingDialog.show(getSupportFragmentManager(), LoadingDialog.TAG);
            SendBird.connect(chatUserModel.user_id, chatUserModel.access_token, (user, e) -> {
                if (e == null) {
                    // The lambda parameter mChannel shadows the field, which is why the assignment
                    // below uses this.mChannel.
                    GroupChannel.getChannel(channelUrl, (mChannel, e1) -> {
                        if (e1 != null) {
                            e1.printStackTrace();
                            loadingDialog.dismissAllowingStateLoss();
                            showChannelError();
                            return;
                        }

                        if(mChannel != null){
                            this.mChannel = mChannel;
                            setTitle(mChannel.getName());
                            mChatAdapter.setChannel(mChannel);
                            // Everything is marked read once the first page callback runs; the
                            // callback does not look at its error.
                            mChatAdapter.loadLatestMessages(CHANNEL_LIST_LIMIT, (list, e2) -> mChatAdapter.markAllMessagesAsRead());
                            // Set only after a successful fetch, so it never names a channel that
                            // failed to load.
                            currentChannel = channelUrl;
                        }
                        loadingDialog.dismissAllowingStateLoss();
                    });
                }else{
                    e.printStackTrace();
                    loadingDialog.dismissAllowingStateLoss();
                    showChannelError();
                }
            });
        }else{
            // The answer is handled by the onResponse subscriber, which retries this method.
            Chat.getDefault().getUser(getContext());
        }
    }

    /**
     * Every way out of the dialog, whether OK, cancel or close, finishes the activity, because the
     * screen cannot work without its channel.
     */
    private void showChannelError(){
        ConfirmationDialog.showSimpleMessage(getSupportFragmentManager(), getString(R.string.unable_to_connect_to_chat), new ConfirmationDialog.Listener(){
            @Override
            public void onOkClicked(Object extraData) {
                finish();
            }

            @Override
            public void onCancelClicked(Object extraData) {
                finish();
            }

            @Override
            public void onClose(Object extraData) {
                finish();
            }
        });
    }


    /**
     * Function to send user message
     * @param text message text
     */
    private void sendUserMessage(String text) {
        // Without a loaded channel the text is dropped; the click listener has already cleared the
        // field.
        if (mChannel == null) {
            return;
        }

        // Sending a message
        UserMessage tempUserMessage = mChannel.sendUserMessage(text, (userMessage, e) -> {
            if (e != null) {    // Error.
                // The failed row is found by the request id of the pending message, since a failed
                // message has no server id.
                Log.e(getActivityTag(), e.toString());
                Toast.makeText(getContext(), "Send failed with error " + e.getCode() + ": " + e.getMessage(),Toast.LENGTH_SHORT).show();
                mChatAdapter.markMessageFailed(userMessage.getRequestId());
                return;
            }

            mChatAdapter.markMessageSent(userMessage);

            // Typing is ended only after a successful send.
            setTypingStatus(false);
        });

        // The temporary message returned at once by sendUserMessage is shown right away, before
        // the server answers through the callback above.
        mChatAdapter.addFirst(tempUserMessage);
    }

    private void displayTyping(List<Member> typingMembers){
        // One typing member shows a single name, two show both names joined by a space, and three
        // or more show a generic line; an empty list hides the bar. For example, members A and B
        // give "A B is typing".
        if (typingMembers.size() > 0) {
            typingCON.setVisibility(View.VISIBLE);
            String string;

            if (typingMembers.size() == 1) {
                string = typingMembers.get(0).getNickname() + " is typing";
            }
            else if (typingMembers.size() == 2) {
                string = typingMembers.get(0).getNickname() + " " + typingMembers.get(1).getNickname() + " is typing";
            }
            else {
                string = "Multiple users are typing";
            }

            typingTV.setText(string);
        }
        else {
            typingCON.setVisibility(View.GONE);
        }
    }

    private void setTypingStatus(boolean typing) {
        // Keystrokes before the channel loads, and an onPause before it loads, send no typing
        // events.
        if (mChannel == null) {
            return;
        }

        if (typing) {
            mChannel.startTyping();
        }
        else {
            mChannel.endTyping();
        }
    }

    private void refresh(){
        // Runs after SendBird reconnects. If the channel was never loaded it is fetched; otherwise
        // it is refreshed. Either way the latest page is then reloaded and marked read, and errors
        // are only printed.
        if(mChannel == null){
            GroupChannel.getChannel(mChannelURL, (mChannel, e) -> {
                if(e != null){
                    e.printStackTrace();
                    return;
                }
                this.mChannel = mChannel;
                mChatAdapter.setChannel(this.mChannel);
                mChatAdapter.loadLatestMessages(CHANNEL_LIST_LIMIT, (ouList, e1) -> mChatAdapter.markAllMessagesAsRead());

            });
        }else {
            mChannel.refresh(e -> {
                if (e != null) {
                    e.printStackTrace();
                    return;
                }

                mChatAdapter.loadLatestMessages(CHANNEL_LIST_LIMIT, (o, e1) -> mChatAdapter.markAllMessagesAsRead());
            });
        }
    }

    private void setUpChatListAdapter() {
        // Rows still pending send ignore clicks. A sent url_preview message opens its URL in a
        // viewer, and a sent file message goes to onFileMessageClicked.
        mChatAdapter.setItemClickListener(new GroupChatAdapter.OnItemClickListener() {
            @Override
            public void onUserMessageItemClick(UserMessage message) {
                // Restrict an action until the temp message is succeeded in sending.
                if (mChatAdapter.isTempMessage(message)) {
                    return;
                }

                if (message.getCustomType().equals("url_preview")) {
                    try {
                        // The message data is JSON read by UrlPreviewInfo; if it cannot be parsed,
                        // the error is printed and the click does nothing.
                        UrlPreviewInfo previewInfo = new UrlPreviewInfo(message.getData());
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(previewInfo.getUrl()));
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFileMessageItemClick(FileMessage message) {
                // Restrict an action until the temp message is succeeded in sending.
                if (mChatAdapter.isTempMessage(message)) {
                    return;
                }
                onFileMessageClicked(message);
            }
        });
    }

    private void sendFileWithThumbnail(Uri uri) {
        // Uploads the file behind uri with two square thumbnails requested, then shows it as a
        // temporary message whose progress and final state come from the handler.
        if (mChannel == null){
            return;
        }

        // Specify two dimensions of thumbnails to generate
        List<FileMessage.ThumbnailSize> thumbnailSizes = new ArrayList<>();
        thumbnailSizes.add(new FileMessage.ThumbnailSize(240, 240));
        thumbnailSizes.add(new FileMessage.ThumbnailSize(320, 320));
        // FileUtils resolves the uri to a local path, MIME type and byte size; a null result means
        // the lookup failed and nothing is sent.
        Hashtable<String, Object> info = FileUtils.getFileInfo(getContext(), uri);

        if (info == null) {
            Toast.makeText(getContext(), "Extracting file information failed.", Toast.LENGTH_LONG).show();
            return;
        }

        String path = (String)info.get("path");
        File file = new File(path);
        String name = file.getName();
        String mime = (String)info.get("mime");
        int size = (Integer)info.get("size");

        // An empty path means the content has no local file, so nothing is uploaded.
        if (path.equals("")) {
            Toast.makeText(getContext(), "File must be located in local storage.", Toast.LENGTH_LONG).show();
        }
        else {
            BaseChannel.SendFileMessageWithProgressHandler progressHandler = new BaseChannel.SendFileMessageWithProgressHandler() {
                @Override
                public void onProgress(int bytesSent, int totalSent, int totalToSend) {
                    // The handler looks itself up in the map. The entry is only added after
                    // sendFileMessage returns, so progress reported before then is skipped.
                    FileMessage message = mFileProgressHandlerMap.get(this);
                    // The check on totalToSend keeps the division below from dividing by zero.
                    if (message != null && totalToSend > 0) {
                        // Widened to long before multiplying so large byte counts do not overflow
                        // int. For example, 30,000,000 of 60,000,000 bytes gives 3,000,000,000 /
                        // 60,000,000 = 50, where int arithmetic would overflow.
                        int percent = (int) ((long) totalSent * 100 / totalToSend);

                        mChatAdapter.setFileProgressPercent(message, percent);
                    }
                }

                @Override
                public void onSent(FileMessage fileMessage, SendBirdException e) {
                    if (e != null) {
                        Toast.makeText(getContext(), e.getCode() + ":" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        mChatAdapter.markMessageFailed(fileMessage.getRequestId());
                        return;
                    }
                    mChatAdapter.markMessageSent(fileMessage);
                }
            };

            // Sent with empty custom data and a null custom type; the returned message is the
            // local placeholder that the map and the adapter track until onSent.
            FileMessage tempFileMessage = mChannel.sendFileMessage(file, name, mime, size, "", null, thumbnailSizes, progressHandler);

            mFileProgressHandlerMap.put(progressHandler, tempFileMessage);

            mChatAdapter.addTempFileMessageInfo(tempFileMessage, uri);
            mChatAdapter.addFirst(tempFileMessage);
        }
    }
    /**
     * Function to request media
     */
    private void requestMedia() {
        // The picker opens only when PermissionChecker reports that both permissions are granted.
        if(PermissionChecker.checkPermissions(getContext(), permissions, PERMISSION_RC  )){
            MediaPickerActivity.open(this, INTENT_REQUEST_CHOOSE_MEDIA,
                    new MediaOptions.Builder().setIsCropped(false).canSelectMultiPhoto(false).build());

            // Turned off while the picker is in front, so switching to it is not treated by
            // SendBird as the app going to the background; onActivityResult turns it back on.
            SendBird.setAutoBackgroundDetection(false);
        }
    }

    private void onFileMessageClicked(FileMessage fileLink) {
        // Only image files open the viewer, with the single URL at index 0; other file types do
        // nothing on click.
        String type = fileLink.getType().toLowerCase();

        if (type.startsWith("image")) {
            startViewLargeImageActivity("FM_NAME_IMAGES", new String[]{fileLink.getUrl()}, 0);
        }
    }

    private File compressImage(File file){
        // Stays null if Compressor throws an IOException; onActivityResult then falls back to the
        // picker's original uri.
        File compressedImage = null;
        try {
            compressedImage = new Compressor(getContext()).compressToFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return compressedImage;
    }

    @Subscribe
    public void onResponse(final Chat.SendBirdUserResponse response){
        final SingleTransformer singleTransformer    = response.getData(SingleTransformer.class);
        if(singleTransformer.status && singleTransformer.data != null){
            ChatUserData.insert((ChatUserModel)singleTransformer.data);
            this.chatUserModel = new ChatUserModel(((ChatUserModel)singleTransformer.data).user_id, ((ChatUserModel)singleTransformer.data).access_token);
            SendBird.connect(((ChatUserModel)singleTransformer.data).user_id, ((ChatUserModel)singleTransformer.data).access_token, (user, e) -> {
                if(user != null){
                    getChannel(mChannelURL);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        // Each return to the front resets the adapter's context, fetches the channel and latest
        // messages again, and adds both handlers.
        super.onResume();
        mChatAdapter.setContext(getContext());
        getChannel(mChannelURL);
        SendBird.addConnectionHandler(CONNECTION_HANDLER_ID, new SendBird.ConnectionHandler() {
            @Override
            public void onReconnectStarted() {

            }

            @Override
            public void onReconnectSucceeded() {
                refresh();
            }

            @Override
            public void onReconnectFailed() {

            }
        });

        SendBird.addChannelHandler(CHANNEL_HANDLER_ID, new SendBird.ChannelHandler() {
            @Override
            public void onMessageReceived(BaseChannel baseChannel, BaseMessage baseMessage) {
                // Events for every channel arrive at this handler, so each one is filtered by URL.
                if (baseChannel.getUrl().equals(mChannelURL)) {
                    mChatAdapter.markAllMessagesAsRead();
                    mChatAdapter.addFirst(baseMessage);
                }
            }

            @Override
            public void onMessageDeleted(BaseChannel baseChannel, long msgId) {
                super.onMessageDeleted(baseChannel, msgId);
                if (baseChannel.getUrl().equals(mChannelURL)){
                    mChatAdapter.delete(msgId);
                }
            }

            @Override
            public void onMessageUpdated(BaseChannel channel, BaseMessage message) {
                super.onMessageUpdated(channel, message);
                if (channel.getUrl().equals(mChannelURL)) {
                    mChatAdapter.update(message);
                }
            }

            @Override
            public void onReadReceiptUpdated(GroupChannel groupChannel) {
                if (groupChannel.getUrl().equals(mChannelURL)) {
                    // Every row is redrawn, because the receipt update is not tied to one message.
                    mChatAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onTypingStatusUpdated(GroupChannel groupChannel) {
                if (groupChannel.getUrl().equals(mChannelURL)) {
                    final List<Member> typingMembers = groupChannel.getTypingMembers();
                    displayTyping(typingMembers);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Typing is ended while the channel is still reachable, and handlers are removed so that
        // no events arrive while another screen is in front.
        setTypingStatus(false);
        SendBird.removeChannelHandler(CHANNEL_HANDLER_ID);
        SendBird.removeConnectionHandler(CONNECTION_HANDLER_ID);
        currentChannel = "";
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Saving is wrapped so that a failure in the adapter cannot stop super.onDestroy from
        // running.
        try {
            if (mChatAdapter != null) {
                mChatAdapter.save();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Turned back on for every result, undoing the change made in requestMedia.
        SendBird.setAutoBackgroundDetection(true);

        switch (requestCode) {
            case INTENT_REQUEST_CHOOSE_MEDIA: {
                if (resultCode == Activity.RESULT_OK) {
                    // If user has successfully chosen the image, compress and send it.
                    List<MediaItem> selectedMedia = MediaPickerActivity.getMediaItemSelected(data);

                    // Only the first selection is used, because the picker is opened with
                    // multi-select off.
                    if (selectedMedia.size() > 0) {
                        File file = null;
                        try {
                            file = compressImage(selectedMedia.get(0).getFile(getContext()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Falls back to the picker's original uri when compression threw or
                        // produced no file.
                        if (file != null && file.exists()) {
                            sendFileWithThumbnail(Uri.fromFile(file));
                        }else {
                            sendFileWithThumbnail(selectedMedia.get(0).getUriOrigin());
                        }
                    }
                }
                break;
            }

            default: {
                break;
            }
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.activity_group_chat;
    }
}
