/*
 * Shows one venue customer, either as a blank form for a new customer or as a detail screen for an
 * existing one. The customer lives only as a serialized string in customerData, which Icepick
 * keeps across state saves, and getCustomerData parses it again on every call. onViewReady wires
 * the click listeners and fills the views. Taps go through onClick to country, calendar and liquor
 * pickers, whose callbacks update the views or countryData. Save builds a model from the form and
 * sends it through Customer; the server's reply arrives as an EventBus event, and only while the
 * fragment is between onStart and onStop.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cunoraz.tagview.Tag;
import com.cunoraz.tagview.TagView;

import icepick.State;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueCustomerActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.CountryDialog;
import live.gem.coreapp.android.dialog.LiquorPreferenceDialog;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.server.request.Customer;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustomerCreateFragment extends BaseFragment implements CalendarDialog.DatePickerListener, CountryDialog.CountryPickerListener, View.OnClickListener, LiquorPreferenceDialog.LiquorPreference {
    public final static String TAG = CustomerCreateFragment.class.getName().toString();
    /**
     * The next five views are bound as optional, so they can be null. displayData writes the
     * statistics views only when the id is positive, and the id then is not -1, so onLayoutSet has
     * picked the detail layout.
     */
    @BindView(R.id.firstVisitTXT)
    @Nullable
    TextView firstVisitTXT;
    @BindView(R.id.lastVisitTXT)
    @Nullable
    TextView lastVisitTXT;
    @BindView(R.id.visitTXT)
    @Nullable
    TextView visitTXT;
    @BindView(R.id.spentTXT)
    @Nullable
    TextView spentTXT;
    @BindView(R.id.deleteBTN)
    @Nullable
    TextView deleteBTN;
    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.contactET)
    EditText contactET;
    @BindView(R.id.contactCodeTXT)
    TextView contactCodeTXT;
    @BindView(R.id.contactCON)
    View contactCON;
    @BindView(R.id.countryFlagIV)
    ImageView countryFlagIV;
    @BindView(R.id.emailET)
    EditText emailET;
    @BindView(R.id.notesET)
    EditText notesET;
    @BindView(R.id.birthdayTXT)
    TextView birthdayTXT;

    @BindView(R.id.unisexTXT)
    TextView unisexTXT;
    @BindView(R.id.maleTXT)
    TextView maleTXT;
    @BindView(R.id.femaleTXT)
    TextView femaleTXT;

    @BindView(R.id.preferenceCON)
    View preferenceCON;
    @BindView(R.id.liquorTAG)
    TagView liquorTAG;

    @BindView(R.id.vipCB)
    CheckBox vipCB;

    @BindView(R.id.bookingHistoryBTN)
    View bookingHistoryBTN;

    @BindView(R.id.saveBTN)
    View saveBTN;

    /**
     * Source of truth for the form: a CustomerModel turned into a string with toString and read
     * back with convertFromJson. Any change to a parsed model is lost unless it is written back
     * here, as updatePreferences does.
     */
    @State
    String customerData;

    /**
     * The country behind the dial code. displayCountryCode and onSelectCountry set it, and
     * attemptSubmit reads its iso and contact_code. It must be set before a save, which
     * displayData always does.
     */
    private CountryLocal countryData;

    /**
     * Set in onViewReady by casting the context, so the host must be a VenueCustomerActivity or
     * the cast throws.
     */
    private VenueCustomerActivity venueCustomerActivity;

    public CustomerCreateFragment() {
    }

    /**
     * Stores the model as a string, so customerModel must not be null; the fragment keeps no other
     * reference to it.
     */
    public static CustomerCreateFragment newInstance(CustomerModel customerModel) {
        CustomerCreateFragment customerCreateFragment = new CustomerCreateFragment();
        customerCreateFragment.customerData = customerModel.toString();
        return customerCreateFragment;
    }

    /**
     * An id of -1 picks the create layout and any other id the detail layout, so an id of 0 also
     * gets the detail layout.
     */
    @Override
    public int onLayoutSet() {
        return getCustomerData().id == -1 ? R.layout.fragment_customer_create : R.layout.fragment_customer_detail;
    }

    /**
     * The same id == -1 test sets the title and hides booking history for a new customer.
     * deleteBTN gets a null check because it is an optional binding. displayData runs last, after
     * all listeners are set.
     */
    @Override
    public void onViewReady() {
        venueCustomerActivity = (VenueCustomerActivity) getContext();
        venueCustomerActivity.getActivityIconBTN().setVisibility(View.INVISIBLE);
        venueCustomerActivity.setTitle(getCustomerData().id == -1 ? "NEW CUSTOMER" : "CUSTOMER INFO");
        bookingHistoryBTN.setVisibility(getCustomerData().id == -1 ? View.GONE : View.VISIBLE);

        unisexTXT.setOnClickListener(this);
        birthdayTXT.setOnClickListener(this);
        maleTXT.setOnClickListener(this);
        femaleTXT.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        preferenceCON.setOnClickListener(this);
        bookingHistoryBTN.setOnClickListener(this);
        contactCodeTXT.setOnClickListener(this);
        contactCON.setOnClickListener(this);
        countryFlagIV.setOnClickListener(this);
        if (null != deleteBTN) {
            deleteBTN.setOnClickListener(this);
        }
        displayData();
    }

    /**
     * Statistics and access checks run only for id > 0. With id 0 the detail layout is shown, but
     * these views keep their layout defaults and every field stays editable.
     */
    private void displayData() {
        CustomerModel customerModel = getCustomerData();
        if (customerModel.id > 0) {
            CustomerModel.Statistics.Data stats = customerModel.statistics.data;
            firstVisitTXT.setText(DateFormatter.format(stats.first_visit, "dd MMM yyyy"));
            lastVisitTXT.setText(DateFormatter.format(stats.last_visit, "dd MMM yyyy"));

            visitTXT.setText(String.valueOf(stats.no_of_visits));
            spentTXT.setText(CurrencyFormatter.format(stats.currency, stats.lifetime_spent));
            accessLevelCheck();
        }
        nameET.setText(customerModel.name);
        contactET.setText(customerModel.edit_contact_number);

        // "MY" is handed to StringFormatter.clean as the fallback ISO code for the contact
        // country.
        displayCountryCode(StringFormatter.clean(customerModel.contact_iso, "MY"));

        emailET.setText(customerModel.email);

        // The indexes match the array order in setGenderSelected: 0 unisex, 1 male, 2 female. Any
        // other value, empty included, selects unisex.
        String selectedGender = StringFormatter.lowerCase(customerModel.gender);

        switch (selectedGender) {
            case "male":
                setGenderSelected(1);
                break;
            case "female":
                setGenderSelected(2);
                break;
            default:
                setGenderSelected(0);
                break;
        }
        // The stored birthdate is yyyy-MM-dd and is shown as dd MMM yyyy. An empty value leaves
        // the layout's text as it is, and attemptSubmit then converts that text back.
        if (!StringFormatter.isEmpty(customerModel.birthdate)) {
            birthdayTXT.setText(DateFormatter.format(customerModel.birthdate, "yyyy-MM-dd", "dd MMM yyyy"));
        }
        generateTag(customerModel.liquor_preference);

        notesET.setText(customerModel.notes);
        vipCB.setChecked(customerModel.is_vip);


    }

    /**
     * Two separate checks: editing needs any one of three roles, while the delete button needs
     * venue_owner alone. A front_of_house user can therefore save but not delete.
     */
    private void accessLevelCheck() {
        // allow add and update customer if user has venue_owner, manager or front_of_house access
        if (checkAccessVenue(getCustomerData().venue_id, "venue_owner", "manager", "front_of_house")) {
            saveBTN.setVisibility(View.VISIBLE);
            notesET.setEnabled(true);
            vipCB.setEnabled(true);
            nameET.setEnabled(true);
            contactET.setEnabled(true);
            emailET.setEnabled(true);
            contactCodeTXT.setEnabled(true);
            maleTXT.setEnabled(true);
            femaleTXT.setEnabled(true);
            unisexTXT.setEnabled(true);
            liquorTAG.setEnabled(true);
            birthdayTXT.setEnabled(true);
        } else {
            // if the user does not have access, then disable the view
            notesET.setEnabled(false);
            vipCB.setEnabled(false);
            nameET.setEnabled(false);
            contactET.setEnabled(false);
            emailET.setEnabled(false);
            contactCodeTXT.setEnabled(false);
            maleTXT.setEnabled(false);
            femaleTXT.setEnabled(false);
            unisexTXT.setEnabled(false);
            liquorTAG.setEnabled(false);
            birthdayTXT.setEnabled(false);
            saveBTN.setVisibility(View.GONE);
        }

        // deleteBTN is dereferenced here without the null check used in onViewReady, so this
        // relies on the detail layout containing it.
        deleteBTN.setVisibility(checkAccessVenue(getCustomerData().venue_id, "venue_owner") ? View.VISIBLE : View.GONE);
    }

    /**
     * Looks up the country by ISO code and stores it, then countryCode sets the dial code text and
     * loads the flag image with Glide.
     */
    private void displayCountryCode(String iso) {
        countryData = CountryLocal.getCountryByISO(iso);
        contactCodeTXT.setText(countryData.contact_code);
        countryCode(countryData);
    }

    private void countryCode(CountryLocal countryData) {
        contactCodeTXT.setText(countryData.contact_code);
        Glide.with(getContext()).load(countryData.getFlag()).into(countryFlagIV);
    }

    /**
     * Returns a fresh object each time. An empty string gives a default CustomerModel, so callers
     * never get null from here.
     */
    public CustomerModel getCustomerData() {
        if (StringFormatter.isEmpty(customerData)) {
            return new CustomerModel();
        }
        return (new CustomerModel()).convertFromJson(customerData);
    }

    /**
     * Read, modify, write back: the preference list is kept only after the model is serialized
     * again into customerData.
     */
    public void updatePreferences(List<String> preferences) {
        CustomerModel customerModel = getCustomerData();
        customerModel.liquor_preference = preferences;
        customerData = customerModel.toString();
    }

    /**
     * Writes today's date in the birthday view, in the same upper-cased dd MMM yyyy form the
     * calendar callback uses.
     */
    private void setUpDateTime() {
        Date date = new Date();
        long unixTime = date.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
        birthdayTXT.setText(sdf.format(unixTime).toUpperCase());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so delete and save responses that arrive while the
        // fragment is stopped do not reach these handlers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Customer.CustomerDeleteResponse customerDeleteResponse) {
        SingleTransformer singleTransformer = customerDeleteResponse.getData(SingleTransformer.class);
        if (singleTransformer.status) {
            venueCustomerActivity.onBackPressed();
        }
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }

    @Subscribe
    public void onResponse(Customer.CustomerShowResponse customerShowResponse) {
        SingleTransformer singleTransformer = customerShowResponse.getData(SingleTransformer.class);
        if (singleTransformer.status) {
            submitCallback((CustomerModel) singleTransformer.data);
        } else if (singleTransformer.hasRequirements()) {
            ErrorResponseManger.first(nameET, singleTransformer.errors.name);
            ErrorResponseManger.first(emailET, singleTransformer.errors.email);
            ErrorResponseManger.first(contactET, singleTransformer.errors.contact);
            ErrorResponseManger.first(notesET, singleTransformer.errors.notes);
        }
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.countryFlagIV:
            case R.id.contactCON:
            case R.id.contactCodeTXT:
                showCountryPicker();
                break;
            case R.id.birthdayTXT:
                openCalendarPicker();
                break;
            case R.id.maleTXT:
                setGenderSelected(1);
                break;
            case R.id.femaleTXT:
                setGenderSelected(2);
                break;
            case R.id.unisexTXT:
                setGenderSelected(0);
                break;
            case R.id.preferenceCON:
                openLiquorPreference();
                break;
            case R.id.saveBTN:
                attemptSubmit();
                break;
            case R.id.deleteBTN:
                delete();
                break;
            case R.id.bookingHistoryBTN:
                venueCustomerActivity.openCustomerHistoryFragment(getCustomerData().id);
                break;
        }
    }

    private void showCountryPicker() {
        CountryDialog.newInstance(this).show(getChildFragmentManager(), CountryDialog.TAG);
    }

    /**
     * The OK callback only starts the delete request; its result comes back as a
     * CustomerDeleteResponse event. This dialog goes to getFragmentManager, while the other
     * dialogs use the child manager.
     */
    private void delete() {
        CustomerModel customerModel = getCustomerData();
        ConfirmationDialog.newInstance("Are you sure you want to delete " + customerModel.name + "?", "Delete", "Cancel", new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object o) {
                Customer.getDefault().delete(getContext(), customerModel.id);
            }

            @Override
            public void onCancelClicked(Object o) {

            }

            @Override
            public void onClose(Object o) {

            }
        }).show(getFragmentManager(), ConfirmationDialog.TAG);
    }

    /**
     * Starts from the stored model, so fields the form does not show, such as id and
     * liquor_preference, are sent unchanged. The venue id always comes from the host activity.
     */
    private void attemptSubmit() {
        CustomerModel customerModel = getCustomerData();
        customerModel.venue_id = venueCustomerActivity.getVenueData().id;
        customerModel.name = nameET.getText().toString();
        customerModel.email = emailET.getText().toString();
        customerModel.contact_iso = countryData.iso;
        customerModel.contact_country = countryData.contact_code;
        customerModel.contact = contactET.getText().toString();
        customerModel.gender = nameET.getText().toString();
        customerModel.is_vip = vipCB.isChecked();
        customerModel.notes = notesET.getText().toString();
        // The birthday text is parsed as dd MMM yyyy and sent as yyyy-MM-dd, the reverse of
        // displayData.
        customerModel.birthdate = DateFormatter.format(birthdayTXT.getText().toString(), "dd MMM yyyy", "yyyy-MM-dd");
        // The selected gender view sets the value, and unisex is sent as "all".
        if (unisexTXT.isSelected()) {
            customerModel.gender = "all";
        } else if (maleTXT.isSelected()) {
            customerModel.gender = "male";
        } else if (femaleTXT.isSelected()) {
            customerModel.gender = "female";
        }
        Customer.getDefault().createOrUpdate(getContext(), customerModel);
    }

    /**
     * When the host's bundle flag is_request is set, the saved customer is returned as a
     * serialized "customer" extra with RESULT_OK and the activity finishes. Otherwise the screen
     * is simply popped.
     */
    public void submitCallback(CustomerModel customerModel) {
        if (venueCustomerActivity.getFragmentBundle().getBoolean("is_request")) {
            Intent intent = new Intent();
            intent.putExtra("customer", customerModel.toString());
            venueCustomerActivity.setResult(Activity.RESULT_OK, intent);
            venueCustomerActivity.finish();
        } else {
            venueCustomerActivity.onBackPressed();
        }
    }

    /**
     * Clears the tags before adding, so repeated calls do not stack duplicates. Empty entries are
     * skipped, and a null list would throw in the loop.
     */
    private void generateTag(List<String> preferences) {
        liquorTAG.removeAll();
        for (String s : preferences) {
            if (StringFormatter.isEmpty(s)) continue;
            liquorTAG.addTag(getTagView(s));
        }
    }

    private void openLiquorPreference() {
        LiquorPreferenceDialog.newInstance(getCustomerData().liquor_preference, this).show(getChildFragmentManager(), LiquorPreferenceDialog.TAG);
    }

    /**
     * Pads and upper-cases the label, so "gin" becomes " GIN ", and uses the
     * white-on-rounded-primary style.
     */
    private Tag getTagView(String tagValue) {
        Tag tag = new Tag(" " + tagValue.toUpperCase() + " ");
        tag.background = ActivityCompat.getDrawable(getContext(), R.drawable.bg_rounded_primary_button);
        tag.tagTextColor = ActivityCompat.getColor(getContext(), R.color.white);
        return tag;
    }


    /**
     * Selects the view at index and deselects the other two. An index outside 0 to 2 leaves all
     * three unselected.
     */
    private void setGenderSelected(int index) {
        TextView[] texts = new TextView[]{unisexTXT, maleTXT, femaleTXT};
        for (int i = 0; i < texts.length; i++) {
            texts[i].setSelected(i == index);
        }
    }

    /**
     * Passes the current text and its format so the dialog can start at the shown date.
     */
    private void openCalendarPicker() {
        CalendarDialog.newInstance(this, birthdayTXT.getText().toString(), "dd MMM yyyy").show(getChildFragmentManager(), CalendarDialog.TAG);
    }


    @Override
    public void forDateDisplay(String str) {
        // Upper-cased to match the form used elsewhere for the birthday text.
        birthdayTXT.setText(str.toUpperCase());
    }

    /**
     * Saves the list into customerData first, then redraws the tags from the same list.
     */
    @Override
    public void preferences(List<String> preferences) {
        updatePreferences(preferences);
        generateTag(preferences);
    }

    @Override
    public void onSelectCountry(CountryLocal country, int position) {
        // Only the view and countryData change here; the model picks up the new country on the
        // next save.
        countryData = country;
        countryCode(countryData);
    }
}
