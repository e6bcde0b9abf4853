/*
 * Drives the chat between a venue owner and the customer of booking 3, using the SendBird client
 * for both sides. The helper chat signs the owner in, opens the booking's details and taps through
 * the confirmation dialog, then waits for the server store to hold a channel URL. It connects as
 * customer_1 on that channel so the customer can post first, and returns the chat screen once it
 * shows that one message. Each test then sends text or a photo, or opens the customer's photo. The
 * rows helper lays the message list out so its row views can be read.
 */
package live.gem.coreapp.android.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sendbird.android.BaseChannel;
import com.sendbird.android.FileMessage;
import com.sendbird.android.GroupChannel;
import com.sendbird.android.SendBird;
import com.sendbird.android.SendBirdException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.Consumer;

import live.gem.coreapp.AppRun;
import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.ViewLargeImageActivity;
import live.gem.coreapp.android.activity.venue_owner.VenueTableReservationActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.vendor.android.base.RouteManager;

public class ChatJobTest extends AppRun {

    /** The owner opens booking 3's details, taps its chat icon and agrees to chat; the chat, once it shows what the customer sent. */
    private Activity chat(Consumer<GroupChannel> customer) throws Exception {
        AppRun.signIn("owner", "owner123");
        Bundle booking = new Bundle();
        booking.putInt("id", 3);
        booking.putString("date", "");
        booking.putString("table", "{}");
        // The booking screen is opened straight from a route intent, with the fragment tag
        // "details" and the booking bundle, rather than by navigating the app.
        Activity details = AppRun.start(RouteManager.Route.with(RuntimeEnvironment.getApplication()).addActivityClass(VenueTableReservationActivity.class)
                .addActivityTag("reservation").addFragmentTag("details").addFragmentBundle(booking).getIntent());
        AppRun.click(details, R.id.activityIconBTN);
        // The confirmation dialog sits in the child fragment manager of the shown fragment, not in
        // the activity's.
        DialogFragment ask = (DialogFragment) AppRun.showing(details).getChildFragmentManager().findFragmentByTag(ConfirmationDialog.TAG);
        ask.getDialog().findViewById(R.id.okBTN).performClick();
        // The OK tap leads to a SendBird channel URL being saved on booking 3; until then the
        // value is an empty string.
        AppRun.waitUntil(() -> !server.store.get("bookings", 3).get("sendbird_channel_url").getAsString().isEmpty());
        String url = server.store.get("bookings", 3).get("sendbird_channel_url").getAsString();

        // The customer's side runs in the same process: it connects, fetches the channel by the
        // owner's URL and hands it to the test's callback, which sends the customer's message.
        SendBird.connect("customer_1", "", (user, e) -> GroupChannel.getChannel(url, (channel, e1) -> customer.accept(channel)));
        Activity chat = AppRun.next();
        // The chat is ready once its title is the channel URL and its single row holds the
        // customer's message.
        AppRun.waitUntil(() -> url.equals(chat.getTitle()) && rows(chat).getAdapter().getItemCount() == 1);
        return chat;
    }

    /**
     * Without a measure and layout pass the RecyclerView creates no row views, and
     * findViewByPosition returns null. The fixed 1000 by 3000 bounds leave room for the few rows
     * these tests use.
     */
    private static RecyclerView rows(Activity chat) {
        RecyclerView list = chat.findViewById(R.id.defaultRV);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list;
    }

    @Test
    public void theOwnerChatsWithTheCustomerOfABooking() throws Exception {
        Activity chat = chat(channel -> channel.sendUserMessage("Is my table ready?", (m, e) -> { }));
        assertEquals("Is my table ready?", text(rows(chat).getLayoutManager().findViewByPosition(0), R.id.messageTXT));
        EditText message = chat.findViewById(R.id.messageET);
        message.setText("Yes, see you at 8pm!");
        // The last character is deleted after typing, so "Yes, see you at 8pm!" becomes "Yes, see
        // you at 8pm". This is the text expected in the sent row.
        message.getText().delete(message.length() - 1, message.length());
        AppRun.click(chat, R.id.sendBTN);

        AppRun.waitUntil(() -> rows(chat).getAdapter().getItemCount() == 2);
        // The newest message takes position 0, so after sending, the owner's own message is above
        // the customer's.
        View mine = rows(chat).getLayoutManager().findViewByPosition(0);
        assertEquals("Yes, see you at 8pm", text(mine, R.id.messageTXT));
        // The row first reports a status starting with "Sending"; the test waits for the server to
        // accept it. An empty input box afterwards shows that the field is cleared on send.
        AppRun.waitUntil(() -> !text(rows(chat).getLayoutManager().findViewByPosition(0), R.id.statusTXT).startsWith("Sending"));
        assertEquals("", message.getText().toString());
    }

    @Test
    public void theOwnerSendsAPhoto() throws Exception {
        Activity chat = chat(channel -> channel.sendUserMessage("Can you send the menu?", (m, e) -> { }));
        // Robolectric's MimeTypeMap starts with no extensions, so "jpg" is mapped here to let the
        // photo's type resolve to image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the message field empty, the send button is tapped and AppRun.pick answers with a
        // photo file, which is then sent as the owner's message.
        AppRun.click(chat, R.id.sendBTN);
        AppRun.pick(chat, AppRun.photo());

        AppRun.waitUntil(() -> rows(chat).getAdapter().getItemCount() == 2
                && text(rows(chat).getLayoutManager().findViewByPosition(0), R.id.statusTXT).matches("Sent|Read"));
        assertTrue(rows(chat).getLayoutManager().findViewByPosition(0).findViewById(R.id.imageIV).isShown());
    }

    @Test
    public void theOwnerOpensTheCustomersPhotoFullScreen() throws Exception {
        File photo = AppRun.photo();
        // Here the customer's first message is a file message carrying the photo, so the owner's
        // list starts with an image row. The progress handler ignores both callbacks.
        Activity chat = chat(channel -> channel.sendFileMessage(photo, photo.getName(), "image/jpeg", (int) photo.length(), "", null, null,
                new BaseChannel.SendFileMessageWithProgressHandler() {
                    public void onProgress(int sent, int total, int toSend) { }

                    public void onSent(FileMessage message, SendBirdException e) { }
                }));
        rows(chat).getLayoutManager().findViewByPosition(0).performClick();

        Activity viewer = AppRun.next();
        assertTrue(viewer instanceof ViewLargeImageActivity);
        ImageView page = (ImageView) ((ViewGroup) viewer.findViewById(R.id.viewPager)).getChildAt(0);
        // The viewer's first page is ready once its drawable is a bitmap that was not made from
        // R.drawable.app_logo.
        AppRun.waitUntil(() -> page.getDrawable() instanceof BitmapDrawable && shadowOf(page.getDrawable()).getCreatedFromResId() != R.drawable.app_logo);
    }
}
