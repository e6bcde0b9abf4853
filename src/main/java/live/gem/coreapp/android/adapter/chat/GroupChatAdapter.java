/*
 * Holds the rows of one group channel and draws each SendBird message as a bubble. After
 * setChannel, loadLatestMessages fills the rows and loadPreviousMessages appends older pages
 * through the same query. Outgoing messages enter with addFirst and leave the sending state
 * through markMessageSent or markMessageFailed, matched by request id. getStatus and
 * onBindViewHolder read per-request maps of failures, upload percent and local files on every
 * bind. A static map shared by all instances carries up to 30 sent rows per channel URL from save
 * to a later load.
 */
package live.gem.coreapp.android.adapter.chat;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.sendbird.android.BaseMessage;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.PreviousMessageListQuery;
import com.sendbird.android.SendBird;
import com.sendbird.android.User;
import com.sendbird.android.UserMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.java.Utils;

/**
 * A group channel's messages, newest first (the list is laid out reversed). A message being sent
 * is a temporary row (no message id yet) until markMessageSent or markMessageFailed. save keeps the
 * newest sent messages of the channel in memory, and load shows them before the channel answers.
 */
public class GroupChatAdapter extends BaseRecyclerViewAdapter<GroupChatAdapter.ViewHolder, BaseMessage> {

    public interface OnItemClickListener {
        void onUserMessageItemClick(UserMessage message);

        void onFileMessageItemClick(FileMessage message);
    }

    /**
     * Shared by every adapter while the process lives and keyed by channel URL; only save writes
     * to it.
     */
    private static final Map<String, List<BaseMessage>> SAVED_MESSAGES = new HashMap<>();
    private static final int SAVED_LIMIT = 30;

    private Context context;
    private String channelUrl;
    private GroupChannel channel;
    /**
     * Made by loadLatestMessages and reused by loadPreviousMessages, so each older page continues
     * from the last one; a new loadLatestMessages starts over.
     */
    private PreviousMessageListQuery previousMessageListQuery;
    private OnItemClickListener itemClickListener;

    // Keyed by request id, which a message has from the moment it is made.
    private final Set<String> failedRequestIds = new HashSet<>();
    /**
     * Upload percent per request id, read by getStatus; only markMessageSent removes entries.
     */
    private final Map<String, Integer> fileProgress = new HashMap<>();
    /**
     * Local file per request id; while an entry is present it is loaded instead of the remote URL.
     */
    private final Map<String, Uri> tempFileUris = new HashMap<>();

    public GroupChatAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setChannel(GroupChannel channel) {
        this.channel = channel;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * No channel query happens here, and a URL that was never saved leaves the current rows
     * unchanged. The URL becomes the key for the next save.
     */
    public void load(String channelUrl) {
        this.channelUrl = channelUrl;
        List<BaseMessage> saved = SAVED_MESSAGES.get(channelUrl);
        if (saved != null) {
            setNewData(saved);
        }
    }

    public void save() {
        List<BaseMessage> saved = new ArrayList<>();
        for (BaseMessage message : getData()) {
            // Temporary rows are skipped because their state lives in the request-id maps. Since
            // rows are newest first, the 30 newest sent messages are kept.
            if (!isTempMessage(message) && saved.size() < SAVED_LIMIT) {
                saved.add(message);
            }
        }
        SAVED_MESSAGES.put(channelUrl, saved);
    }

    /**
     * Replaces the rows with the newest messages; rows still being sent stay on top. The handler,
     * if any, gets the result after the rows change.
     */
    public void loadLatestMessages(int limit, PreviousMessageListQuery.MessageListQueryResult handler) {
        // Without setChannel nothing loads and the handler is never called.
        if (channel == null) {
            return;
        }
        previousMessageListQuery = channel.createPreviousMessageListQuery();
        previousMessageListQuery.load(limit, true, (list, e) -> {
            if (e == null) {
                List<BaseMessage> rows = new ArrayList<>();
                // Unsent rows are carried over ahead of the page, so a pending upload keeps its
                // row; all sent rows are replaced by the page.
                for (BaseMessage message : getData()) {
                    if (isTempMessage(message)) {
                        rows.add(message);
                    }
                }
                rows.addAll(list);
                setNewData(rows);
            }
            // Called on success and on failure; on failure the rows stay as they were.
            if (handler != null) {
                handler.onResult(list, e);
            }
        });
    }

    /**
     * Appends the next older page after loadLatestMessages; does nothing while a page is loading or
     * when there is none left.
     */
    public void loadPreviousMessages(int limit, PreviousMessageListQuery.MessageListQueryResult handler) {
        // The isLoading check stops an overlapping call from requesting another page before the
        // current load finishes.
        if (previousMessageListQuery == null || previousMessageListQuery.isLoading() || !previousMessageListQuery.hasMore()) {
            return;
        }
        previousMessageListQuery.load(limit, true, (list, e) -> {
            if (e == null) {
                addNewData(list);
            }
            if (handler != null) {
                handler.onResult(list, e);
            }
        });
    }

    public void markAllMessagesAsRead() {
        if (channel != null) {
            channel.markAsRead();
        }
    }

    public void addFirst(BaseMessage message) {
        getData().add(0, message);
        notifyItemInserted(0);
    }

    /**
     * Puts the sent message in place of its temporary row.
     */
    public void markMessageSent(BaseMessage message) {
        String requestId = message.getRequestId();
        // All per-request state is dropped, so a message that failed and was resent successfully
        // loses its Failed status and the row reads the sent message's own state.
        failedRequestIds.remove(requestId);
        fileProgress.remove(requestId);
        tempFileUris.remove(requestId);
        // Only the first row with this request id is replaced; if none matches, the maps are still
        // cleared.
        for (int i = 0; i < getData().size(); i++) {
            if (requestId.equals(getData().get(i).getRequestId())) {
                getData().set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void markMessageFailed(String requestId) {
        // The row stays temporary and in place, and getStatus checks this set first, so it shows
        // Failed. No position is known, so every row is redrawn.
        failedRequestIds.add(requestId);
        notifyDataSetChanged();
    }

    public boolean isTempMessage(BaseMessage message) {
        // A message id of 0 marks a message still being sent, or one that failed.
        return message.getMessageId() == 0;
    }

    public void setFileProgressPercent(FileMessage message, int percent) {
        fileProgress.put(message.getRequestId(), percent);
        // Every row is redrawn on each call; for example, 40 gives that row the status Sending
        // 40%.
        notifyDataSetChanged();
    }

    /**
     * The local file is shown until the message is sent.
     */
    public void addTempFileMessageInfo(FileMessage message, Uri uri) {
        tempFileUris.put(message.getRequestId(), uri);
    }

    public void delete(long msgId) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getMessageId() == msgId) {
                getData().remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void update(BaseMessage message) {
        // Only the first row with the same message id is replaced; an unknown id changes nothing.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getMessageId() == message.getMessageId()) {
                getData().set(i, message);
                notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_group_chat));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaseMessage message = getItem(position);
        // onClick reads this tag back to choose which listener method to call.
        holder.getBaseView().setTag(message);
        holder.getBaseView().setOnClickListener(this);

        // The current user's messages sit on the right, without a name but with their status.
        User sender = message.getSender();
        User currentUser = SendBird.getCurrentUser();
        // Users are compared by id; a missing sender or no logged-in user counts as someone else.
        boolean isMine = sender != null && currentUser != null && sender.getUserId().equals(currentUser.getUserId());
        holder.contentCON.setGravity(isMine ? Gravity.END : Gravity.START);
        holder.nameTXT.setVisibility(isMine ? View.GONE : View.VISIBLE);
        holder.nameTXT.setText(sender != null ? sender.getNickname() : "");
        holder.timeTXT.setText(Utils.convertMillisecondsToDate(message.getCreatedAt(), "hh:mm a"));
        holder.statusTXT.setVisibility(isMine ? View.VISIBLE : View.GONE);
        holder.statusTXT.setText(getStatus(message));

        // A file whose lowered type starts with image, such as image/png, shows the picture; any
        // other file, such as application/pdf, shows its file name as text.
        boolean isImage = message instanceof FileMessage && StringFormatter.lowerCase(((FileMessage) message).getType()).startsWith("image");
        holder.imageIV.setVisibility(isImage ? View.VISIBLE : View.GONE);
        holder.messageTXT.setVisibility(isImage ? View.GONE : View.VISIBLE);
        if (message instanceof FileMessage) {
            holder.messageTXT.setText(((FileMessage) message).getName());
            if (isImage) {
                // A local uri from addTempFileMessageInfo wins over the message URL, so the picked
                // image shows before the upload ends.
                Uri uri = tempFileUris.get(message.getRequestId());
                Glide.with(getContext()).load(uri != null ? uri : Uri.parse(((FileMessage) message).getUrl())).into(holder.imageIV);
            }
        } else {
            holder.messageTXT.setText(message instanceof UserMessage ? ((UserMessage) message).getMessage() : "");
        }
    }

    /**
     * For example "Sending 40%" while a file uploads, then "Sent" until every member has read it.
     */
    private String getStatus(BaseMessage message) {
        // For a sent message, a read receipt count of 0 gives Read; any other count, or no channel
        // set, gives Sent.
        String requestId = message.getRequestId();
        if (failedRequestIds.contains(requestId)) {
            return "Failed";
        }
        if (isTempMessage(message)) {
            return fileProgress.containsKey(requestId) ? "Sending " + fileProgress.get(requestId) + "%" : "Sending";
        }
        return channel != null && channel.getReadReceipt(message) == 0 ? "Read" : "Sent";
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener == null) {
            return;
        }
        if (v.getTag() instanceof UserMessage) {
            itemClickListener.onUserMessageItemClick((UserMessage) v.getTag());
        } else if (v.getTag() instanceof FileMessage) {
            itemClickListener.onFileMessageItemClick((FileMessage) v.getTag());
        }
    }

    /**
     * Its fields are filled from the row view by GroupChatAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {
        @BindView(R.id.contentCON)
        LinearLayout contentCON;
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.messageTXT)
        TextView messageTXT;
        @BindView(R.id.imageIV)
        ImageView imageIV;
        @BindView(R.id.timeTXT)
        TextView timeTXT;
        @BindView(R.id.statusTXT)
        TextView statusTXT;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
