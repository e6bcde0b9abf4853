/*
 * A form for editing one venue's details. onViewReady fills the bound fields from the VenueModel
 * held by VenueDetailsActivity, and save writes them back into the model returned by getVenueData
 * and sends it, with any picked banner file, through Venue.getDefault().edit. The reply comes back
 * over EventBus as a VenueShowResponse. A good reply stores the returned model in the activity and
 * goes back. Otherwise the first error for each field is put on that field's view. Durations are
 * kept in minutes but shown as hour and minute fields, and the country code and venue type are
 * kept in their views' tags.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueDetailsActivity;
import live.gem.coreapp.android.adapter.BusinessHourListViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.ImagePickerDialog;
import live.gem.coreapp.data.model.api.MapModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.NoKeyboardTextView;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;
import live.gem.coreapp.android.route.RouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as click listener for the buttons, as focus listener for the location and country fields,
 * and as receiver of the picked banner image.
 */
public class VenueDetailsFragment extends BaseFragment
        implements View.OnClickListener, View.OnFocusChangeListener, ImagePickerDialog.ImageCallback {

    @BindView(R.id.typeTXT)
    TextView typeTXT;
    @BindView(R.id.venueET)
    EditText venueET;
    @BindView(R.id.locationET)
    EditText locationET;
    @BindView(R.id.streetET)
    EditText streetET;
    @BindView(R.id.cityET)
    EditText cityET;
    @BindView(R.id.stateET)
    EditText stateET;
    @BindView(R.id.countryET)
    EditText countryET;
    @BindView(R.id.zipET)
    EditText zipET;
    @BindView(R.id.timeZoneET)
    EditText timeZoneET;
    @BindView(R.id.emailET)
    EditText emailET;
    @BindView(R.id.contactET)
    EditText contactET;
    @BindView(R.id.facebookET)
    EditText facebookET;
    @BindView(R.id.twitterET)
    EditText twitterET;
    @BindView(R.id.instagramET)
    EditText instagramET;
    @BindView(R.id.shortDescriptionET)
    EditText shortDescriptionET;
    @BindView(R.id.longDescriptionET)
    EditText longDescriptionET;
    @BindView(R.id.dressCodeET)
    EditText dressCodeET;
    @BindView(R.id.musicET)
    EditText musicET;
    @BindView(R.id.crowdET)
    EditText crowdET;
    @BindView(R.id.dressCodeNotAllowedET)
    EditText dressCodeNotAllowedET;
    @BindView(R.id.minimumAgeET)
    EditText minimumAgeET;
    @BindView(R.id.cutOffET)
    EditText cutOffET;
    @BindView(R.id.liveStreamSW)
    Switch liveStreamSW;
    @BindView(R.id.businessHourEHL)
    ExpandableHeightListView businessHourEHL;
    @BindView(R.id.changeBannerBTN)
    View changeBannerBTN;
    @BindView(R.id.bannerIV)
    ImageView bannerIV;
    @BindView(R.id.slotIntervalHourET)
    EditText slotIntervalHourET;
    @BindView(R.id.slotIntervalMinuteET)
    EditText slotIntervalMinuteET;
    @BindView(R.id.seatingCapacityET)
    EditText seatingCapacityET;
    @BindView(R.id.holdingTimeHourET)
    EditText holdingTimeHourET;
    @BindView(R.id.holdingTimeMinuteET)
    EditText holdingTimeMinuteET;
    @BindView(R.id.saveBTN)
    View saveBTN;

    /**
     * Venue coordinates. getMapModel creates it lazily, displayData fills it, onActivityResult
     * replaces it when the map picker returns, and save reads it.
     */
    private MapModel mapModel;
    private VenueDetailsActivity venueDetailsActivity;
    private BusinessHourListViewAdapter businessHourListViewAdapter;
    public static final String TAG = VenueDetailsFragment.class.getName().toString();
    /**
     * The image chosen in the picker. It stays null until one is picked, and save sends it as it
     * stands.
     */
    private File banner;

    public static VenueDetailsFragment newInstance() {
        VenueDetailsFragment fragment = new VenueDetailsFragment();

        return fragment;
    }

    @Override
    public void onViewReady() {
        // The cast needs the host to be VenueDetailsActivity; any other host throws
        // ClassCastException here.
        venueDetailsActivity = ((VenueDetailsActivity) getContext());
        venueDetailsActivity.setTitle("DETAILS & SETTINGS");

        typeTXT.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        changeBannerBTN.setOnClickListener(this);
        setUpListView();
        // The fragment is passed as listener here, and onClick and onFocusChange handle the ids of
        // these two fields by opening pickers.
        NoKeyboardTextView.setTextView(countryET, this, this);
        NoKeyboardTextView.setTextView(locationET, this, this);
        // setUpListView must run first because displayData feeds the adapter. The minute watchers
        // are added after displayData, so the first fill does not pass through them.
        displayData();
        fixMinutes();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Adds a watcher to both minute fields, so that every edit is checked against the 59 limit.
     */
    private void fixMinutes() {
        slotIntervalMinuteET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                fixMinutes(slotIntervalMinuteET);
            }
        });

        holdingTimeMinuteET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                fixMinutes(holdingTimeMinuteET);
            }
        });
    }

    /**
     * Clamps anything above 59 to "59" and puts the cursor after it, so typing "75" leaves "59".
     * setText fires afterTextChanged again, but that second pass reads 59 and changes nothing.
     */
    private void fixMinutes(EditText editText) {
        int minute = getMinutes(editText, false);
        if (minute > 59) {
            editText.setText("59");
            editText.setSelection(2);
        }
    }

    /**
     * Parses the field as a whole number, and empty text gives 0. With isHour the value is turned
     * into minutes, so "2" gives 120. save also uses it with isHour false as a plain integer parse
     * for seating capacity.
     */
    private int getMinutes(EditText editText, boolean isHour) {
        String text = editText.getText().toString();
        int minute = 0;
        if (!StringFormatter.isEmpty(text)) {
            minute = Integer.parseInt(text);
            if (isHour) {
                minute *= 60;
            }
        }
        return minute;
    }

    /**
     * Splits a minute total into hours and the remainder, leaving any zero part blank. 135 shows
     * "2" and "15", 60 shows "1" and a blank minute field, and 0 leaves both fields blank.
     */
    private void setMinutes(EditText hour, EditText minute, int data) {
        int hourText = data / 60;
        data = data - (hourText * 60);

        hour.setText(hourText > 0 ? String.valueOf(hourText) : "");
        minute.setText(data > 0 ? String.valueOf(data) : "");
    }

    /**
     * Fills the form from the activity's model. When info is null, the address, contact,
     * description, list, switch and business-hour fields are left as they are.
     */
    private void displayData() {
        VenueModel venueModel = venueDetailsActivity.getVenueData();
        // setVenueType puts the text in the tag as well as the label, and save reads the tag.
        setVenueType(StringFormatter.first(venueModel.type));
        venueET.setText(venueModel.venue_name);
        setMinutes(slotIntervalHourET, slotIntervalMinuteET, venueModel.dining_slot_interval);
        setMinutes(holdingTimeHourET, holdingTimeMinuteET, venueModel.table_holding_time);
        // A capacity of zero or less shows as blank, and save reads a blank field back as 0.
        seatingCapacityET.setText(venueModel.max_seating_capacity > 0 ? String.valueOf(venueModel.max_seating_capacity) : "");
        Glide.with(getContext()).load(venueModel.getBanner()).into(bannerIV);

        if (venueModel.info != null) {
            // getMapModel sets edit from locationET, which is still empty at this point. The flag
            // is worked out again on every later getMapModel call.
            mapModel = getMapModel();
            mapModel.geoLat = venueModel.info.data.geo_lat;
            mapModel.geoLong = venueModel.info.data.geo_long;
            // Shown as "lat, long"; onActivityResult uses the same form.
            locationET.setText(mapModel.geoLat + ", " + mapModel.geoLong);
            streetET.setText(venueModel.info.data.street_address);
            cityET.setText(venueModel.info.data.city);
            stateET.setText(venueModel.info.data.state);
            zipET.setText(venueModel.info.data.postal_code);
            timeZoneET.setText(venueModel.info.data.timezone);
            emailET.setText(venueModel.info.data.email);
            contactET.setText(venueModel.info.data.mobile);
            facebookET.setText(venueModel.info.data.facebook_url);
            twitterET.setText(venueModel.info.data.twitter_url);
            instagramET.setText(venueModel.info.data.instagram_url);

            shortDescriptionET.setText(venueModel.info.data.short_description);
            longDescriptionET.setText(venueModel.info.data.description);

            // Lists are shown separated by a comma and a space. Save splits them on the comma
            // and trims each item.
            dressCodeET.setText(StringFormatter.implode(venueModel.info.data.dress_code, ",").replace(",", ", "));
            musicET.setText(StringFormatter.implode(venueModel.info.data.music, ",").replace(",", ", "));
            crowdET.setText(StringFormatter.implode(venueModel.info.data.crowd, ",").replace(",", ", "));
            minimumAgeET.setText(StringFormatter.clean(venueModel.info.data.default_min_age));
            cutOffET.setText(StringFormatter.clean(venueModel.info.data.default_cutoff_time));
            liveStreamSW.setChecked(venueModel.info.data.livestream);
            businessHourListViewAdapter.setNewData(venueModel.info.data.business_hours);
            // The tag keeps the country code, which save sends, while the text shows the country's
            // name.
            countryET.setTag(venueModel.info.data.country);

            // Only MY and PH get a name. Any other code leaves the text unchanged, but the tag
            // still holds that code.
            switch (StringFormatter.upperCase(venueModel.info.data.country)) {
                case "MY":
                    countryET.setText("Malaysia");
                    break;
                case "PH":
                    countryET.setText("Philippines");
                    break;
            }
        }
    }

    /**
     * Must run before displayData, which calls setNewData on this adapter.
     */
    private void setUpListView() {
        businessHourListViewAdapter = new BusinessHourListViewAdapter(getContext());
        businessHourEHL.setAdapter(businessHourListViewAdapter);
        businessHourEHL.setExpanded(true);
    }

    @Override
    public void onStart() {
        super.onStart();

        // This registration pairs with the unregister in onStop, so replies that arrive while the
        // fragment is stopped do not reach onResponse.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_details;
    }

    /**
     * On success, the activity gets the returned model and the screen goes back. A reply whose
     * status is false and that has no requirements does nothing. Name, type, location, durations
     * and capacity have no error mapping here.
     */
    @Subscribe
    public void onResponse(Venue.VenueShowResponse response) {
        SingleTransformer<VenueModel> transformer = response.getData(SingleTransformer.class);
        if (transformer.status) {
            venueDetailsActivity.setVenueData(transformer.data);
            venueDetailsActivity.onBackPressed();
        } else if (transformer.hasRequirements()) {
            ErrorResponseManger.first(streetET, transformer.errors.street_address);
            ErrorResponseManger.first(cityET, transformer.errors.city);
            ErrorResponseManger.first(stateET, transformer.errors.state);
            ErrorResponseManger.first(countryET, transformer.errors.country);
            ErrorResponseManger.first(zipET, transformer.errors.postal_code);
            ErrorResponseManger.first(timeZoneET, transformer.errors.timezone);
            ErrorResponseManger.first(emailET, transformer.errors.email);
            ErrorResponseManger.first(contactET, transformer.errors.mobile);
            ErrorResponseManger.first(facebookET, transformer.errors.facebook_url);
            ErrorResponseManger.first(twitterET, transformer.errors.twitter_url);
            ErrorResponseManger.first(instagramET, transformer.errors.instagram_url);
            ErrorResponseManger.first(shortDescriptionET, transformer.errors.short_description);
            ErrorResponseManger.first(longDescriptionET, transformer.errors.description);
            ErrorResponseManger.first(dressCodeET, transformer.errors.dress_code);
            ErrorResponseManger.first(musicET, transformer.errors.music);
            ErrorResponseManger.first(crowdET, transformer.errors.crowd);
            ErrorResponseManger.first(minimumAgeET, transformer.errors.default_min_age);
            ErrorResponseManger.first(cutOffET, transformer.errors.default_cutoff_time);
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
        }
    }

    /**
     * Only gaining focus opens a picker, so moving focus away from a field does nothing.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            switch (view.getId()) {
                case R.id.locationET:
                    openLocationPicker();
                    break;
                case R.id.countryET:
                    countryMenu(view);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locationET:
                openLocationPicker();
                break;
            case R.id.typeTXT:
                typeMenu();
                break;
            case R.id.changeBannerBTN:
                changeBanner();
                break;
            case R.id.saveBTN:
                save();
                break;
            case R.id.countryET:
                countryMenu(view);
                break;
        }
    }

    /**
     * Opens the map screen with the current coordinates. The picked point comes back through
     * onActivityResult.
     */
    private void openLocationPicker() {
        venueDetailsActivity.startVenueDetailsActivity("map", getMapModel());
    }

    private void changeBanner() {
        // Passes this fragment as callback, so the chosen file arrives in result.
        ImagePickerDialog.newInstance("", false, this).show(getChildFragmentManager(), ImagePickerDialog.TAG);
    }

    /**
     * Copies every form field into the model from getVenueData, then starts the edit request. The
     * reply is handled in onResponse.
     */
    private void save() {
        VenueModel venueModel = venueDetailsActivity.getVenueData();
        venueModel.venue_name = venueET.getText().toString();
        // The type is taken from the tag and lowercased, so "Club" is stored as "club".
        venueModel.type = StringFormatter.lowerCase(typeTXT.getTag().toString());
        // A venue shown without info gets one here, from the form.
        if (venueModel.info == null) {
            venueModel.info = new VenueModel.Info();
            venueModel.info.data = new VenueModel.Info.Data();
        }
        // If no location was ever set, getMapModel supplies a new MapModel here.
        venueModel.info.data.geo_lat = getMapModel().geoLat;
        venueModel.info.data.geo_long = getMapModel().geoLong;
        venueModel.info.data.street_address = streetET.getText().toString();
        venueModel.info.data.city = cityET.getText().toString();
        venueModel.info.data.state = stateET.getText().toString();
        // Country is sent as the code kept in the tag, not the name shown; null until one is set.
        venueModel.info.data.country = (String) countryET.getTag();
        venueModel.info.data.postal_code = zipET.getText().toString();
        venueModel.info.data.timezone = timeZoneET.getText().toString();
        venueModel.info.data.email = emailET.getText().toString();
        venueModel.info.data.mobile = contactET.getText().toString();
        venueModel.info.data.facebook_url = facebookET.getText().toString();
        venueModel.info.data.twitter_url = twitterET.getText().toString();
        venueModel.info.data.instagram_url = instagramET.getText().toString();
        venueModel.info.data.short_description = shortDescriptionET.getText().toString();
        venueModel.info.data.description = longDescriptionET.getText().toString();
        venueModel.info.data.dress_code = splitList(dressCodeET.getText().toString());
        venueModel.info.data.music = splitList(musicET.getText().toString());
        venueModel.info.data.crowd = splitList(crowdET.getText().toString());
        venueModel.info.data.default_min_age = minimumAgeET.getText().toString();
        venueModel.info.data.default_cutoff_time = cutOffET.getText().toString();
        venueModel.info.data.livestream = liveStreamSW.isChecked();
        venueModel.info.data.business_hours = businessHourListViewAdapter.getData();
        // Hours and minutes add up to one total in minutes, so 1 and 30 give 90.
        venueModel.dining_slot_interval = getMinutes(slotIntervalHourET, true) + getMinutes(slotIntervalMinuteET, false);
        venueModel.max_seating_capacity = getMinutes(seatingCapacityET, false);
        venueModel.table_holding_time = getMinutes(holdingTimeHourET, true) + getMinutes(holdingTimeMinuteET, false);
        // banner is still null here unless an image was picked.
        Venue.getDefault().edit(getContext(), venueModel, null, banner);
    }

    /**
     * Splits on commas, trims each item and drops blank ones, so " Smart,, casual " gives [Smart,
     * casual]. Empty text gives an empty list, because its one empty item is skipped.
     */
    private ArrayList<String> splitList(String text) {
        ArrayList<String> list = new ArrayList<String>();
        for (String item : text.split(",")) {
            if (!item.trim().isEmpty()) {
                list.add(item.trim());
            }
        }
        return list;
    }

    /**
     * Creates the model on first use. On every call it sets edit to true when the location field
     * has text.
     */
    public MapModel getMapModel() {
        if (mapModel == null) {
            mapModel = new MapModel();
        }
        mapModel.edit = !StringFormatter.isEmpty(locationET.getText().toString());

        return mapModel;
    }

    /**
     * Only the chosen item's title is used; the item ids play no part.
     */
    private void typeMenu() {
        PopupOtherOption.newInstance(getContext(), typeTXT).setOnEditText(true)
                .addItem(1, "Club")
                .addItem(2, "Bar")
                .addItem(3, "Restaurant")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        setVenueType(item.getTitle().toString());
                    }
                })
                .show();
    }

    private void setVenueType(String text) {
        // Choosing "Bar" shows "Venue Type ( Bar )" and tags the view with "Bar".
        typeTXT.setText("Venue Type ( " + text + " )");
        typeTXT.setTag(text);
    }

    /**
     * Keeps the file for the next save and shows it in place of the current banner.
     */
    @Override
    public void result(File banner) {
        this.banner = banner;
        Glide.with(getContext()).load(this.banner).into(bannerIV);
    }

    /**
     * The text gets the shown name and the tag gets the code picked by item id, so ids 1 and 2
     * must stay matched to their names.
     */
    private void countryMenu(View view) {
        PopupOtherOption.newInstance(getContext(), view).setOnEditText(true)
                .addItem(1, "Malaysia")
                .addItem(2, "Philippines")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        countryET.setText(item.getTitle().toString());
                        switch (item.getItemId()) {
                            case 1:
                                countryET.setTag("MY");
                                break;
                            case 2:
                                countryET.setTag("PH");
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the map picker counts. A cancel keeps the earlier mapModel and
        // the earlier location text.
        if (requestCode == RouteActivity.LOCATION_MAP && resultCode == Activity.RESULT_OK) {
            // The whole model is replaced, and its edit flag is set again on the next getMapModel
            // call.
            mapModel = new MapModel().convertFromJson(data.getStringExtra("map"));
            locationET.setText(mapModel.geoLat + ", " + mapModel.geoLong);
        }
    }
}
