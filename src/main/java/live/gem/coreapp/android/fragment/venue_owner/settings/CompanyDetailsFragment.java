/*
 * Shows the company profile (logo, name, contact, address) inside VenueSettingsActivity and
 * reloads it on every resume and on swipe-to-refresh. refreshData calls Company.getDefault().info
 * with the SwipeRefreshLayout. The answer arrives as a Company.CompanyShowResponse on the default
 * EventBus, which the fragment listens to only between onStart and onStop. A successful response
 * reveals contentCON and fills the labels. A failed one shows a message dialog whose every outcome
 * goes back.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.CompanyModel;
import live.gem.coreapp.server.request.Company;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyDetailsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    public static final String TAG = CompanyDetailsFragment.class.getName().toString();

    public static CompanyDetailsFragment newInstance() {
        return new CompanyDetailsFragment();
    }

    @BindView(R.id.profileCIV)
    ImageView profileCIV;
    @BindView(R.id.nameTXT)
    TextView nameTXT;
    @BindView(R.id.contactTXT)
    TextView contactTXT;
    @BindView(R.id.addressTXT)
    TextView addressTXT;

    @BindView(R.id.contentCON)
    View contentCON;


    @BindView(R.id.editBTN)
    View editBTN;
    @BindView(R.id.pageSRL)
    SwipeRefreshLayout pageSRL;

    private VenueSettingsActivity venueSettingsActivity;


    @Override
    public int onLayoutSet() {
        return R.layout.fragment_company_details;
    }


    @Override
    public void onViewReady() {
        venueSettingsActivity = (VenueSettingsActivity) getContext();
        venueSettingsActivity.setTitle("COMPANY PROFILE");

        pageSRL.setOnRefreshListener(this);
        editBTN.setOnClickListener(this);

        // GONE rather than INVISIBLE, so the edit button takes no space for users who fail the
        // venue_owner access check.
        editBTN.setVisibility(checkAccessVenue("venue_owner") ? View.VISIBLE : View.GONE);

        // Content stays hidden until the first successful response, so empty labels are never
        // shown.
        contentCON.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the edit screen, so saved changes appear
        // without a manual refresh.
        refreshData();
    }


    private void refreshData() {
        Company.getDefault().info(getContext(), pageSRL);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Company.CompanyShowResponse response) {
        // getData is given the raw SingleTransformer class, so the CompanyModel type of data is
        // not checked at this point.
        SingleTransformer<CompanyModel> res = response.getData(SingleTransformer.class);
        if (res.status) {
            display(res.data);
        } else {
            // OK, cancel and close all call onBackPressed, so a failed load never leaves the user
            // on the hidden, empty profile.
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), res.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object data) {
                    venueSettingsActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object data) {
                    venueSettingsActivity.onBackPressed();
                }

                @Override
                public void onClose(Object data) {
                    venueSettingsActivity.onBackPressed();
                }
            });
        }
    }


    private void display(CompanyModel companyModel) {
        // logo is dereferenced without a null check, so a successful response must carry a logo
        // object.
        GlideApp.with(getContext()).load(companyModel.logo.full_path).
                placeholder(R.drawable.placeholder_profile).
                error(R.drawable.placeholder_profile)
                .into(profileCIV);

        contentCON.setVisibility(View.VISIBLE);
        setMessage(nameTXT, companyModel.name);
        setMessage(contactTXT, companyModel.contact);
        setMessage(addressTXT, companyModel.address);
    }

    /**
     * Hides a label whose value StringFormatter.isEmpty reports as empty. VISIBLE is set again on
     * the other branch because an earlier refresh may have hidden the same label.
     */
    private void setMessage(TextView label, String info) {
        if (StringFormatter.isEmpty(info)) {
            label.setVisibility(View.GONE);
        } else {
            label.setVisibility(View.VISIBLE);
            label.setText(info);
        }
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editBTN:
                venueSettingsActivity.openCompanyEditFragment();
                break;
        }
    }
}
