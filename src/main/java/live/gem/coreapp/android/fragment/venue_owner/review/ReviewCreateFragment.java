/*
 * Loads one review by id and shows its title, text, score and reviewed-on date in an edit form.
 * onViewReady reads booking_id and review_id from the host activity's fragment bundle, sends a
 * Review info request and draws a default rating. Results come back over EventBus only between
 * onStart and onStop. A show response fills the views. An update response either closes the screen
 * or shows the server's message. The @State fields are restored by the Icepick helper, but
 * onViewReady overwrites them from the bundle on every call.
 */
package live.gem.coreapp.android.fragment.venue_owner.review;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.ReviewActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.ReviewModel;
import live.gem.coreapp.server.request.Review;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.RatingManager;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReviewCreateFragment extends BaseFragment {
    public static final String TAG = ReviewCreateFragment.class.getName().toString();

    @BindView(R.id.titleET) EditText titleET;
    @BindView(R.id.descriptionET) EditText descriptionET;
    @BindView(R.id.ratingCON) View ratingCON;
    @BindView(R.id.nameTXT) TextView nameTXT;
    @State int bookingID;
    @State int reviewID;

    private ReviewActivity reviewActivity;

    public static ReviewCreateFragment newInstance() {
        return new ReviewCreateFragment();
    }

    @Override
    public void onViewReady() {
        // The cast needs the host to be a ReviewActivity; any other host fails here with a
        // ClassCastException.
        reviewActivity = (ReviewActivity) getContext();

        reviewActivity.setTitle("REVIEW");

        // A missing key yields 0 for either id, and the request below is still sent with that 0.
        bookingID = reviewActivity.getFragmentBundle().getInt("booking_id", 0);
        reviewID = reviewActivity.getFragmentBundle().getInt("review_id",0);

        refreshData();

        // A 1.0 rating shows straight away; displayData redraws it when a show response arrives.
        RatingManager.rating(getContext(), 1.0, ratingCON);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscription lasts only while the fragment is started, so responses posted after
        // onStop never reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Review.ReviewShowResponse responseData) {

        SingleTransformer response = responseData.getData(SingleTransformer.class);
        // When status is false, nothing is shown and the form stays empty.
        if (response.status) {
            displayData((ReviewModel) response.data);
        }
    }

    @Subscribe
    public void onResponse(Review.ReviewUpdateResponse responseData) {

        SingleTransformer response = responseData.getData(SingleTransformer.class);
        if (response.status) {
            // A successful update leaves the screen through the activity's back handling rather
            // than by refreshing the form.
            reviewActivity.onBackPressed();
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), response.msg);
        }
    }

    private void displayData(ReviewModel review) {
        // An id of 0 or less counts as no saved review: the text fields stay as they are and only
        // the rating is reset to 1.0. A real review also replaces bookingID with the booking it
        // belongs to.
        if (review.id > 0) {
            bookingID = review.booking_id;
            titleET.setText(review.title);
            descriptionET.setText(review.content);
            // The server timestamp is parsed as year-month-day 24-hour time and shown as day,
            // short month name, year and 12-hour time with an AM/PM marker.
            nameTXT.setText(
                getResources().getString(R.string.reviewed_on_placeholder,
                DateFormatter.format(review.timestamp, "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy hh:mm:ss a")));
            RatingManager.rating(getContext(), Double.valueOf(review.score), ratingCON);
        } else {
            RatingManager.rating(getContext(), 1.0, ratingCON);
        }
    }

    private void refreshData() {
        Review.getDefault().info(getContext(), reviewID);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_review_create;
    }
}
