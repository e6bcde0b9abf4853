/*
 * Edits the company profile. It loads the current values into four text fields, lets the user pick
 * a new logo, and sends all of it to the server on save. Loading goes through
 * Company.getDefault().info and saving through update. Both answers return on the default
 * EventBus, which is registered only from onStart to onStop. Load failures end in going back.
 * Update failures mark the affected fields and show the server message.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.io.File;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.ImagePickerDialog;
import live.gem.coreapp.data.model.api.CompanyModel;
import live.gem.coreapp.server.request.Company;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyEditFragment extends BaseFragment implements View.OnClickListener, ImagePickerDialog.ImageCallback {
    public static final String TAG = CompanyEditFragment.class.getName().toString();

    public static CompanyEditFragment newInstance() {
        return new CompanyEditFragment();
    }

    @BindView(R.id.profileCIV)
    ImageView profileCIV;
    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.emailET)
    EditText emailET;
    @BindView(R.id.contactET)
    EditText contactET;
    @BindView(R.id.addressET)
    EditText addressET;

    @BindView(R.id.saveBTN)
    View saveBTN;

    private VenueSettingsActivity venueSettingsActivity;
    /**
     * Null until an image is picked, and passed unchanged to update, so a save without a pick
     * sends null. After a pick it stays set for later saves.
     */
    private File logo;

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_company_edit;
    }


    @Override
    public void onViewReady() {
        venueSettingsActivity = (VenueSettingsActivity) getContext();
        venueSettingsActivity.setTitle(getString(R.string.company_profile));
        profileCIV.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        // Fetched once per view, not on each resume: coming back from the logo picker keeps the
        // unsaved edits and the picked logo's preview.
        refreshData();
    }


    private void refreshData() {
        Company.getDefault().info(getContext());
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
        // getData gets the raw SingleTransformer class, so data is trusted to be a CompanyModel
        // without a type check.
        SingleTransformer<CompanyModel> res = response.getData(SingleTransformer.class);
        if (res.status) {
            display(res.data);
        } else {
            // Every dialog outcome goes back, so the user never edits a form that failed to load.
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

    @Subscribe
    public void onResponse(Company.CompanyUpdateResponse response) {
        SingleTransformer<CompanyModel> res = response.getData(SingleTransformer.class);
        if (res.status) {
            // A successful update refills the fields from the server's copy, which also replaces a
            // local logo preview with the stored logo URL.
            display(res.data);
        } else if(res.hasRequirements()){
            ErrorResponseManger.first(nameET, res.errors.name);
            ErrorResponseManger.first(emailET, res.errors.email);
            ErrorResponseManger.first(contactET, res.errors.mobile);
            ErrorResponseManger.first(addressET, res.errors.address);
        }

        // The message dialog appears for every update result, success or failure.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), res.msg);
    }


    private void display(CompanyModel companyModel) {
        // logo is dereferenced without a null check, so each successful show or update response
        // must include it.
        GlideApp.with(getContext()).load(companyModel.logo.full_path).
                placeholder(R.drawable.placeholder_profile).
                error(R.drawable.placeholder_profile)
                .into(profileCIV);

        nameET.setText(companyModel.name);
        emailET.setText(companyModel.email_address);
        contactET.setText(companyModel.contact);
        addressET.setText(companyModel.address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profileCIV:
                changeLogo();
                break;
            case R.id.saveBTN:
                save();
                break;
        }
    }

    private void save() {
        // All four fields are sent as typed, including empty strings; no check is made here before
        // the request.
        Company.getDefault().update(getContext(), nameET.getText().toString(), emailET.getText().toString(), contactET.getText().toString(), addressET.getText().toString(), logo);
    }

    private void changeLogo() {
        // Passes this fragment as the ImageCallback, so the picker hands back its chosen file
        // through result.
        ImagePickerDialog.newInstance("", true, this).show(getChildFragmentManager(), ImagePickerDialog.TAG);
    }

    @Override
    public void result(File file) {
        logo = file;
        Glide.with(getContext()).load(logo).into(profileCIV);
    }
}
