/*
 * A form for creating or editing a venue team member. The id stored by newInstance picks the mode:
 * above zero it fetches the member with Team.info and shows update and delete, while zero shows
 * save with a default country, venue and position. onClick routes taps to the country dialog,
 * venue dialog, position popup, position list adapter, save and delete. Requests go out through
 * Team, and their responses come back over EventBus to the onResponse overloads while the fragment
 * is started.
 */
package live.gem.coreapp.android.fragment.venue_owner.settings;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueSettingsActivity;
import live.gem.coreapp.android.adapter.TeamPositionListViewAdapter;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.CountryDialog;
import live.gem.coreapp.android.dialog.DashboardVenueDialog;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.server.request.Team;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.widget.ExpandableHeightListView;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own click listener and as the callback target for CountryDialog and
 * DashboardVenueDialog, which hand back the chosen country or venue.
 */
public class TeamCreateFragment extends BaseFragment implements View.OnClickListener, CountryDialog.CountryPickerListener, DashboardVenueDialog.VenueListener {

    public static final String TAG = TeamCreateFragment.class.getName().toString();

    @BindView(R.id.positionEHLV)        ExpandableHeightListView positionEHLV;


    @BindView(R.id.nameET)              EditText nameET;
    @BindView(R.id.usernameET)          EditText usernameET;
    @BindView(R.id.notesET)             EditText notesET;
    @BindView(R.id.emailET)             EditText emailET;
    @BindView(R.id.passwordET)          EditText passwordET;
    @BindView(R.id.confirmET)           EditText confirmET;
    @BindView(R.id.contactET)           EditText contactET;
    @BindView(R.id.positionTXT)         TextView positionTXT;
    @BindView(R.id.venueTXT)            TextView venueTXT;
    @BindView(R.id.contactCodeTXT)      TextView contactCodeTXT;
    @BindView(R.id.addBTN)              View     addBTN;
    @BindView(R.id.contactCON)          View     contactCON;
    @BindView(R.id.countryFlagIV)       ImageView countryFlagIV;
    @BindView(R.id.saveBTN)             View     saveBTN;
    @BindView(R.id.updateCON)           View     updateCON;
    @BindView(R.id.deleteBTN)           View     deleteBTN;
    @BindView(R.id.updateBTN)           View     updateBTN;

    @State int     id;

    private TeamPositionListViewAdapter         teamPositionListViewAdapter;
    private VenueSettingsActivity               venueSettingsActivity;
    /**
     * The selected country, set by displayCountryCode or onSelectCountry. save reads its ISO and
     * contact code, so one of those must have run first.
     */
    private CountryLocal countryData;

    /**
     * A negative value takes the create branch in onViewReady, but setUpListView gives it no blank
     * position row, because that check is id == 0.
     */
    public static TeamCreateFragment newInstance(int venueId) {
        TeamCreateFragment fragment = new TeamCreateFragment();
        fragment.id = venueId;
        return fragment;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_team_create;
    }

    @Override
    public void onViewReady() {

        // The title here and every later onBackPressed go through this cast, so the fragment only
        // works inside VenueSettingsActivity.
        venueSettingsActivity           = (VenueSettingsActivity)getContext();

        venueSettingsActivity.setTitle("STAFF INFO");

        addBTN.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        deleteBTN.setOnClickListener(this);
        updateBTN.setOnClickListener(this);

        venueTXT.setOnClickListener(this);
        positionTXT.setOnClickListener(this);
        contactCodeTXT.setOnClickListener(this);
        contactCON.setOnClickListener(this);
        countryFlagIV.setOnClickListener(this);

        // In edit mode the form stays empty until TeamShowResponse arrives and displayData fills
        // it, including the country from the member's contact_iso.
        if(id > 0){
            getCustomerInfo();
            updateCON.setVisibility(View.VISIBLE);
            saveBTN.setVisibility(View.GONE);
        }else{
            // Presetting the country from "MY" makes countryData non-null before save can run in
            // create mode.
            displayCountryCode("MY");
            setUpVenue();
            setUpPosition();

            updateCON.setVisibility(View.GONE);
            saveBTN.setVisibility(View.VISIBLE);
        }

        // displayData writes into the adapter created here, so a member response must not be
        // handled before this runs.
        setUpListView();
    }

    public void setUpListView(){
        positionEHLV.setExpanded(true);
        teamPositionListViewAdapter = new TeamPositionListViewAdapter(getContext());
        positionEHLV.setAdapter(teamPositionListViewAdapter);

        if(id == 0)
            teamPositionListViewAdapter.addBlankPosition();
    }

    private void getCustomerInfo(){
        Team.getDefault().info(getContext(), id);
    }

    //--------------------------------- Display Section ---------------------------------//
    private void displayData(UserModel data){

        nameET.setText(data.name);
        emailET.setText(data.email);
        notesET.setText(data.notes);
        usernameET.setText(data.username);

        contactET.setText(data.edit_contact_number);

        positionTXT.setTag("");

        displayCountryCode(data.contact_iso);

        // If venues is null the adapter keeps its earlier rows. If that leaves zero rows, a blank
        // row is added so there is always one to edit.
        if(data.venues != null)
            teamPositionListViewAdapter.setNewData(data.venues.data);

        if(teamPositionListViewAdapter.getData().size() == 0)
            teamPositionListViewAdapter.addBlankPosition();
    }

    private void displayCountryCode(String country_iso){
        // Storing the lookup in countryData is what makes a later save send this country's ISO and
        // code.
        countryData = CountryLocal.getCountryByISO(country_iso);
        contactCodeTXT.setText(countryData.realmGet$contact_code());
        countryCode(countryData);
    }

    private void countryCode(CountryLocal data){
        contactCodeTXT.setText(data.realmGet$contact_code());
        // Glide loads the flag image asynchronously into countryFlagIV, using this fragment's
        // context.
        Glide.with(getContext()).load(data.getFlag()).into(countryFlagIV);
    }

    //--------------------------------- Set Up Venue ---------------------------------//
    private void setUpVenue(){
        venueTXT.setText("");
        // Tag "0" marks that no venue is chosen; forVenueDisplay replaces it with the picked
        // venue's id.
        venueTXT.setTag("0");
    }

    //--------------------------------- Set Up Position ---------------------------------//
    private void setUpPosition(){
        positionTXT.setText("Venue Owner");
        positionTXT.setTag("venue_owner");
    }

    //--------------------------------- Override ---------------------------------//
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

    //--------------------------------- Override Event ---------------------------------//
    @Subscribe
    public void onResponse(Team.TeamCreateResponse data){

        SingleTransformer response = data.getData(SingleTransformer.class);

        // Success leaves the screen. Failure shows the server message and, when field errors are
        // present, puts each field's first error on its EditText; for example, an email error
        // lands on emailET.
        if(response.status){
            venueSettingsActivity.onBackPressed();
        }else{
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), response.msg);

            if(response.hasRequirements()){
                ErrorResponseManger.first(nameET, response.errors.name);
                ErrorResponseManger.first(usernameET, response.errors.username);
                ErrorResponseManger.first(emailET, response.errors.email);
                ErrorResponseManger.first(passwordET, response.errors.password);
                ErrorResponseManger.first(confirmET, response.errors.password_confirmation);
                ErrorResponseManger.first(contactET, response.errors.contact_number);
                ErrorResponseManger.first(notesET, response.errors.notes);
            }
        }
    }

    @Subscribe
    public void onResponse(Team.TeamShowResponse data){

        SingleTransformer response = data.getData(SingleTransformer.class);

        if(response.status){
            displayData((UserModel)response.data);
        }else{
            // A failed lookup closes the screen, since there is no member to edit.
            venueSettingsActivity.onBackPressed();
        }
    }

    @Subscribe
    public void onResponse(Team.TeamDeleteResponse data){
        SingleTransformer response = data.getData(SingleTransformer.class);

        if(response.status){
            venueSettingsActivity.onBackPressed();
        }

        // The server message shows whether or not the delete succeeded; on success it comes after
        // the back navigation.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), response.msg);
    }

    //--------------------------------- Click Event ---------------------------------//
    @Override
    public void onClick(View v) {
        // The flag, code text and contact container all open the country picker. Save and update
        // both call save(), which passes id so createOrUpdate can tell the two cases apart.
        switch(v.getId()){
            case R.id.addBTN:
                teamPositionListViewAdapter.addBlankPosition();
                break;

            case R.id.countryFlagIV:
            case R.id.contactCodeTXT:
            case R.id.contactCON:
                showCountryPicker();
                break;

            case R.id.saveBTN:
            case R.id.updateBTN:
                save();
                break;

            case R.id.deleteBTN:
                deleteTeamMember();
                break;

            case R.id.venueTXT:
                openDashboardVenueDialog();
                break;

            case R.id.positionTXT:
                positionMenu(v);
                break;
        }
    }

    private void deleteTeamMember(){
        ConfirmationDialog.newInstance(
                "Are you sure you want to delete?",
                "Delete",
                "Cancel", new ConfirmationDialog.Listener() {
                    @Override
                    public void onOkClicked(Object data) {
                        // The delete goes out only from the OK callback; cancel and close do
                        // nothing, so the member stays.
                        Team.getDefault().delete(getContext(), id);
                    }

                    @Override
                    public void onCancelClicked(Object data) {

                    }

                    @Override
                    public void onClose(Object data) {

                    }
                }).show(getFragmentManager(), ConfirmationDialog.TAG);
    }

    //--------------------------------- Country Popup ---------------------------------//
    private void showCountryPicker(){
        CountryDialog.newInstance(this).show(getChildFragmentManager(), CountryDialog.TAG);
    }

    //--------------------------------- Save ---------------------------------//
    private void save(){

        // getFinalData decides whether anything is sent. With no usable position rows a message is
        // shown instead; otherwise the same list goes out as the member's positions.
        if(teamPositionListViewAdapter.getFinalData().size() > 0){
            Team.getDefault().createOrUpdate(
                    getContext(),
                    id,
                    nameET.getText().toString(),
                    emailET.getText().toString(),
                    usernameET.getText().toString(),
                    notesET.getText().toString(),
                    passwordET.getText().toString(),
                    confirmET.getText().toString(),
                    countryData.realmGet$iso(),
                    countryData.realmGet$contact_code(),
                    contactET.getText().toString(),
                    teamPositionListViewAdapter.getFinalData()
            );

        }else{
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), "No venue or no position selected");
        }

    }

    //--------------------------------- Default Function ---------------------------------//
    private int getIntegerVal(Object object){
        // Null or empty text gives 0, "12" gives 12, and non-numeric text makes parseInt throw
        // NumberFormatException.
        if(object == null)
            return 0;

        if(StringFormatter.isEmpty(object.toString()))
            return 0;

        return Integer.parseInt(object.toString());
    }

    //--------------------------------- Dashboard Venue Listener ---------------------------------//
    private void openDashboardVenueDialog(){
        DashboardVenueDialog.newInstance(this).show(getChildFragmentManager(), DashboardVenueDialog.TAG);
    }

    @Override
    public void forVenueDisplay(VenueModel data) {
        // The venue id is stored as a string tag, matching the "0" default set in setUpVenue.
        venueTXT.setTag(String.valueOf(data.id));
        venueTXT.setText(data.venue_name);
    }

    //--------------------------------- Position Popup Menu ---------------------------------//
    private void positionMenu(View anchor){

        // The popup offers ids 2 to 4. On a click the title becomes the text and the id picks the
        // tag; for example, id 3 gives "manager". An id with no case leaves the tag unchanged.
        PopupOtherOption.newInstance(getContext(), anchor)
                .setOnEditText(true)
                .addItem(2, "Front of House")
                .addItem(3, "Manager")
                .addItem(4, "Floor Staff")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        positionTXT.setText(item.getTitle().toString());

                        switch(item.getItemId()){
                            case 1:
                                positionTXT.setTag("venue_owner");
                                break;
                            case 2:
                                positionTXT.setTag("front_of_house");
                                break;
                            case 3:
                                positionTXT.setTag("manager");
                                break;
                            case 4:
                                positionTXT.setTag("floor_staff");
                                break;
                        }
                    }
                })
                .show();
    }

    //--------------------------------- Listener ---------------------------------//
    @Override
    public void onSelectCountry(CountryLocal data, int code) {
        // Replacing countryData here is what makes a picked country reach the next save.
        countryData = data;
        countryCode(countryData);
    }

}
