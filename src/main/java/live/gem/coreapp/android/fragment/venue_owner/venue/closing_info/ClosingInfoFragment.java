/*
 * Loads and submits a venue's closing-information form for one date. The venue comes from
 * newInstance; without it, a message dialog sends the user back. The date defaults to today and is
 * kept in two forms: date in yyyy-MM-dd for requests, and dateTV in dd MMM yyyy for display.
 * refreshList asks for the form, and the reply arrives through EventBus and fills the adapter.
 * Submit collects the typed values and posts them, with its result reported in a dialog.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.closing_info;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.ClosingInfoFieldAdapter;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.route.RouteActivity;
import live.gem.coreapp.data.model.api.ClosingInfoModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.ClosingInfo;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.Keyboard;
import live.gem.coreapp.vendor.android.java.Utils;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClosingInfoFragment extends BaseFragment {

    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;
    @BindView(R.id.dateTV)
    TextView dateTV;
    @BindView(R.id.submitBTN)
    Button submitBTN;
    @BindView(R.id.defaultRV)
    RecyclerView defaultRV;
    @BindView(R.id.layoutCON)
    ViewGroup layoutCON;

    private RouteActivity routeActivity;
    private VenueModel venueModel;
    private ClosingInfoFieldAdapter adapter;
    /**
     * This is the server-side form of the selected day and is sent with both getForm and
     * submitForm. It is changed together with dateTV's text.
     */
    private String date;

    public static ClosingInfoFragment newInstance(VenueModel venueModel) {
        ClosingInfoFragment fragment = new ClosingInfoFragment();
        // The venue is kept in a field rather than the arguments bundle. An instance built without
        // newInstance therefore starts with a null venue and takes the dialog branch in
        // onViewReady.
        fragment.venueModel = venueModel;
        return fragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_closing_info;
    }

    @Override
    public void onViewReady() {
        this.routeActivity = (RouteActivity) getContext();

        // Without a venue, refreshList would fail on venueModel.id. Instead, all three dialog
        // outcomes call onBackPressed.
        if (venueModel != null) {
            routeActivity.setTitle(venueModel.venue_name + " | " + getString(R.string.closing_info));
            init();
            refreshList();
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), getString(R.string.failed_to_get_venue_data), new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object data) {
                    routeActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object data) {
                    routeActivity.onBackPressed();
                }

                @Override
                public void onClose(Object data) {
                    routeActivity.onBackPressed();
                }
            });
        }
    }

    private void init() {
        dateTV.setOnClickListener(v -> openCalendarPicker());
        date = Utils.convertMillisecondsToDate(System.currentTimeMillis(), "yyyy-MM-dd");
        dateTV.setText(Utils.convertMillisecondsToDate(System.currentTimeMillis(), "dd MMM yyyy"));
        // Pull-to-refresh reloads the form for whichever date is currently selected.
        pageSRL.setOnRefreshListener(() -> refreshList());
        adapter = new ClosingInfoFieldAdapter(getContext());
        defaultRV.setAdapter(adapter);
        defaultRV.setLayoutManager(new LinearLayoutManager(getContext()));

        // Whenever the submit button gains focus, the soft keyboard is hidden, which happens when
        // focus moves away from a field being edited.
        submitBTN.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus){
                Keyboard.hideKeyboard(getContext());
            }
        });
    }

    private void openCalendarPicker() {
        // The dialog opens on the date shown in dateTV, read with the same dd MMM yyyy pattern. A
        // pick updates the label in upper case, converts the value to yyyy-MM-dd for date and
        // reloads the form.
        CalendarDialog.newInstance(selectedDate -> {
            dateTV.setText(selectedDate.toUpperCase());
            date = DateFormatter.parseDate(selectedDate, "dd MMM yyyy", "yyyy-MM-dd");
            refreshList();
        }, dateTV.getText().toString(), "dd MMM yyyy")
                .show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void displayData(ClosingInfoModel closingInfoModel) {
        // is_edit chooses between the update and submit labels, and is_editable hides the button
        // when the form cannot be changed. The click listener is set again on each reply and reads
        // date only when clicked.
        submitBTN.setText(getString(closingInfoModel.is_edit ? R.string.update : R.string.submit));
        submitBTN.setVisibility(closingInfoModel.is_editable ? View.VISIBLE : View.GONE);
        submitBTN.setOnClickListener(v -> {
            ClosingInfo.getDefault().submitForm(getContext(), venueModel.id, date, getFields());
        });
        adapter.setNewData(closingInfoModel.fields);
    }

    /**
     * Values are read only from rows that have a bound view holder. For other positions
     * findViewHolderForAdapterPosition returns null, and the field keeps the value already held by
     * the adapter item. Every item is returned in adapter order.
     */
    private List<ClosingInfoModel.ClosingInfoFields> getFields() {
        List<ClosingInfoModel.ClosingInfoFields> fields = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            ClosingInfoModel.ClosingInfoFields field = adapter.getItem(i);
            RecyclerView.ViewHolder viewHolder = defaultRV.findViewHolderForAdapterPosition(i);
            if (viewHolder instanceof ClosingInfoFieldAdapter.ViewHolder) {
                field.value = ((ClosingInfoFieldAdapter.ViewHolder) viewHolder).formET.getText().toString();
            }
            fields.add(field);
        }
        return fields;
    }

    private void refreshList() {
        // The reply arrives in onResponse(ClosingInfoShowResponse), which renders the fields.
        ClosingInfo.getDefault().getForm(getContext(), pageSRL, venueModel.id, date);
    }

    @Subscribe
    public void onResponse(ClosingInfo.ClosingInfoShowResponse response) {
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        // On failure the server message is shown and the fields already displayed stay as they
        // were.
        if (singleTransformer.status) {
            displayData((ClosingInfoModel) singleTransformer.data);
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
        }
    }

    @Subscribe
    public void onResponse(ClosingInfo.ClosingInfoCreateResponse response) {
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        if (singleTransformer.status) {
           // After a successful submit, focus moves to layoutCON, which takes it off the edited
           // fields. The form is not reloaded.
           ConfirmationDialog.showSimpleMessage(getChildFragmentManager(),"Submitted");
           layoutCON.requestFocus();
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both response handlers receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


}
