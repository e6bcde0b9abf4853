/*
 * Venue-owner floor plan editor that draws floors and their furniture in a WebView page loaded
 * from assets, with loading chained: page finished, then packages requested, then floors
 * requested, then the floor-list reply chooses which floor to open and sends its image to the
 * page. The selected floor lives as the tag of floorBTN, and every furniture edit from the dialogs
 * changes that object's list and is mirrored into the page through JavaScriptFunction. Save asks
 * the page for its table data, which comes back through JavaScriptInterface and is then uploaded.
 * Server replies arrive as EventBus events, received only between onStart and onStop, and eventID
 * switches between event mode (attach one active floor) and venue-tab mode (per-floor days).
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import icepick.State;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueDetailsActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.CreateFloorDialog;
import live.gem.coreapp.android.dialog.DaysSelectionDialog;
import live.gem.coreapp.android.dialog.FurnitureVenueDialog;
import live.gem.coreapp.android.dialog.LoadingDialog;
import live.gem.coreapp.config.App;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.model.api.PackageModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.server.request.Event;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.server.request.Package;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueFloorPlanFragment extends BaseFragment implements View.OnClickListener,
        FurnitureVenueDialog.FurnitureCallback, CreateFloorDialog.CreateFloorCallback,
        DaysSelectionDialog.SelectDaysCallback {

    public final static String TAG = VenueFloorPlanFragment.class.getName().toString();

    private VenueDetailsActivity venueDetailsActivity;

    /**
     * Registered with the page under the name "JSInterface", so the page's script calls its
     * methods by that name.
     */
    private JavaScriptInterface javaScriptInterface;

    // floor plan page (HTML)
    private final String index = "file:///android_asset/resources/floor_venue.html";

    /**
     * Kept only so onPause can dismiss an open furniture dialog.
     */
    private FurnitureVenueDialog furnitureVenueDialog;

    @BindView(R.id.floorWV)
    WebView floorWV;
    @BindView(R.id.floorBTN)
    TextView floorBTN;
    @BindView(R.id.newTableBTN)
    TextView newTableBTN;
    @BindView(R.id.activateBTN)
    TextView activateBTN;
    @BindView(R.id.currentBTN)
    TextView currentBTN;
    @BindView(R.id.availableBTN)
    TextView availableBTN;
    @BindView(R.id.toggleBTN)
    TextView toggleBTN;
    @BindView(R.id.hintTXT)
    View hintTXT;
    @BindView(R.id.legendCON)
    View legendCON;
    @BindView(R.id.footerCON)
    View footerCON;
    @BindView(R.id.saveBTN)
    View saveBTN;

    /**
     * Ordered list of the venue's floors as returned by the server; index 0 is the fallback floor
     * that gets opened.
     */
    private List<FloorPlanModel> floorPlanData;

    private List<PackageModel> packageData;

    /**
     * Counter for local furniture ids; generateNewTable increments it and negates it, so with the
     * start value 5 the first new table gets id -6. It is saved with Icepick so numbering
     * continues after recreation.
     */
    @State
    int tempID = 5;

    /**
     * Taken from the "event_id" argument; any value above 0 means the screen was opened from an
     * event, which changes activation, menu labels and which floor opens first.
     */
    @State
    int eventID = 0;
    /**
     * Taken from the "floor_plan_id" argument; in event mode the floor with this id is opened and
     * marked active first.
     */
    @State
    int floorID = 0;

    /**
     * Comma-joined available_days of every floor, handed to DaysSelectionDialog.
     */
    @State
    String takenDays = "";

    /**
     * Never returns null: an unset list is replaced by an empty one, which later adds then keep.
     */
    public List<FloorPlanModel> getFloorPlanData() {
        if(floorPlanData == null){
            floorPlanData = new ArrayList<>();
        }

        return floorPlanData;
    }

    /**
     * Besides storing the list, recomputes takenDays and, in event mode, runs
     * updateActiveStatus(floorID), which clears every is_active flag except on the floor whose id
     * equals floorID and opens that floor.
     */
    public void setFloorPlanData(List<FloorPlanModel> floorPlanData) {
        this.floorPlanData = floorPlanData;
        refreshTakenDays();

        if(eventID > 0){
            updateActiveStatus(floorID);
        }
    }

    private LoadingDialog loadingDialog;

    /**
     * Rebuilt from scratch on each call; for two floors with available_days "a" and "b" the result
     * is "a,b", with no comma before the first entry.
     */
    private void refreshTakenDays(){
        takenDays = "";
        for (FloorPlanModel i: floorPlanData) {
            takenDays += takenDays.isEmpty() ? i.available_days : "," + i.available_days;
        }
    }

    public List<PackageModel> getPackageData(){
        if(packageData == null){
            packageData = new ArrayList<>();
        }

        return packageData;
    }

    int x = 0;
    /**
     * Configures the WebView before loading the page; the Java bridge must be added before loadUrl
     * so the page can see it. Package loading starts in onPageFinished so that later calls into
     * the page's functions find them defined. Remote debugging is enabled only on KitKat or newer
     * and when App.production is false.
     */
    private void setUpWeb ()
    {
        //for chrome debugging
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && App.production == false )
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        floorWV.getSettings().setJavaScriptEnabled(true);
        floorWV.getSettings().setBuiltInZoomControls(true);
        floorWV.getSettings().setDisplayZoomControls(false);
        javaScriptInterface = new JavaScriptInterface(getContext());
        floorWV.addJavascriptInterface(javaScriptInterface, "JSInterface");
        floorWV.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                getPackage();
            }
        });
        floorWV.loadUrl(index);
    }

    /**
     * The reply arrives later as FloorPlan.FloorPlanAllResponse on EventBus.
     */
    private void getFloors(){
        FloorPlan.getDefault().all(getContext(), "venue_id", venueDetailsActivity.getVenueData().id);
    }

    /**
     * The reply arrives later as Package.PackageAllResponse, which goes on to request floors.
     */
    private void getPackage(){
        Package.getDefault().all(getContext(), venueDetailsActivity.getVenueData().id);
    }

    /**
     * Serializes the selected floor's furniture list to JSON and sends it with the floor to the
     * server.
     */
    private void updateFloor(){
        String json = new Gson().toJson(getSelectedFloor().getFurnitureData());
        FloorPlan.getDefault().edit(getContext(), getSelectedFloor(), json);
    }

    public static VenueFloorPlanFragment newInstance(){
        return new VenueFloorPlanFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_floor_plan;
    }

    /**
     * Casts the host to VenueDetailsActivity, so this fragment only works inside that activity.
     * Missing "event_id" or "floor_plan_id" arguments read as 0, meaning venue-tab mode and no
     * preset floor. noFloor runs before setUpWeb so the floorBTN tag already holds a blank floor,
     * and getSelectedFloor has a model before any floor loads.
     */
    @Override
    public void onViewReady() {
        venueDetailsActivity = (VenueDetailsActivity) getContext();

        venueDetailsActivity.setTitle("FLOOR PLAN");

        toggleBTN.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        availableBTN.setOnClickListener(this);
        currentBTN.setOnClickListener(this);
        newTableBTN.setOnClickListener(this);
        floorBTN.setOnClickListener(this);
        activateBTN.setOnClickListener(this);

        //======Event=======
        eventID = venueDetailsActivity.getFragmentBundle().getInt("event_id");

        //if Floor plan is opened from event, this will open the active floor plan
        floorID = venueDetailsActivity.getFragmentBundle().getInt("floor_plan_id");

        // Selected means objects are locked; openFloor sets the same state through setToggleBTN.
        toggleBTN.setSelected(true);
        noFloor();
        setUpWeb();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(furnitureVenueDialog != null){
            furnitureVenueDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // While unregistered, server replies are not received by this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Package.PackageAllResponse response){
        CollectionTransformer data = response.getData(CollectionTransformer.class);

        if(data.status){
            packageData = data.data;

            // A null data.data still reaches the "create packages" branch, because getPackageData
            // swaps null for an empty list.
            if(getPackageData().size() > 0){
                getFloors();
            } else {
                ConfirmationDialog.newInstance()
                        .setMessage("Create venue packages first")
                        .setPositiveButton("Create")
                        .setNegativeButton("Cancel")
                        .setListener(new ConfirmationDialog.Listener() {
                            @Override
                            public void onOkClicked(Object object) {
                                venueDetailsActivity.onBackPressed();
                                venueDetailsActivity.startVenueMenuActivity("menu-package", venueDetailsActivity.getVenueData());
                            }

                            @Override
                            public void onCancelClicked(Object object) {
                                venueDetailsActivity.onBackPressed();
                            }

                            @Override
                            public void onClose(Object object) {
                                venueDetailsActivity.onBackPressed();
                            }
                        }).show(getChildFragmentManager(), ConfirmationDialog.TAG);
            }
        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), data.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object object) {
                    venueDetailsActivity.onBackPressed();
                }

                @Override
                public void onCancelClicked(Object object) {
                    venueDetailsActivity.onBackPressed();
                }

                @Override
                public void onClose(Object object) {
                    venueDetailsActivity.onBackPressed();
                }
            });
        }
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanAllResponse response){
        CollectionTransformer data = response.getData(CollectionTransformer.class);

        if(data.status){
            // In event mode this call has already opened the floorID floor and reset the is_active
            // flags, before the selection below runs.
            setFloorPlanData(data.data);
            //checking if this venue has registered floors
            if(getFloorPlanData().size() > 0){
                //checks if floor plan is opened from event
                if(eventID > 0){
                    boolean hasOpenedFloor = false;

                    //check if tab has opened floor plan
                    for (int i = 0; i < getFloorPlanData().size(); i++){
                        if(getFloorPlanData().get(i).id == floorID){
                            openFloor(getFloorPlanData().get(i));
                            hasOpenedFloor = true;
                            break;
                        }
                    }

                    // Keeps the index of the last floor flagged active, since the loop has no
                    // break.
                    int activeFloor = -1;

                    for (int i = 0; i < getFloorPlanData().size(); i++){
                        if(getFloorPlanData().get(i).is_active){
                            activeFloor = i;
                        }
                    }

                    if(!hasOpenedFloor){
                        //Open event's active floor plan
                        if(activeFloor > -1 && activeFloor < getFloorPlanData().size()){
                            openFloor(getFloorPlanData().get(activeFloor));
                            hasOpenedFloor = true;
                        }

                        //check if any floor plan is active
                        for (int i = 0; i < getFloorPlanData().size(); i++){
                            if(getFloorPlanData().get(i).is_active){
                                openFloor(getFloorPlanData().get(i));
                                hasOpenedFloor = true;
                                break;
                            }
                        }
                    }

                    //open first floor when no active floor plan exists
                    if(!hasOpenedFloor){
                        openFloor(getFloorPlanData().get(0));
                    }
                } else {
                    //floor menu opened from floor plan tab
                    openFloor(getFloorPlanData().get(0));
                }
            } else {
                noFloor();
            }
        } else {
            venueDetailsActivity.onBackPressed();
        }
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanShowResponse response){
        SingleTransformer data = response.getData(SingleTransformer.class);

        if(data.status){
            updateFloorPlan((FloorPlanModel) data.data);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), data.msg);
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanActivateResponse response){
        SingleTransformer data = response.getData(SingleTransformer.class);

        if(data.status){
            updateActiveStatus((FloorPlanModel) data.data);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), data.msg);
    }

    @Subscribe
    public void onResponse(Event.EventAttachFloorPlanResponse response){
        SingleTransformer data = response.getData(SingleTransformer.class);

        //mark the event's attached floor plan as active
        if(data.status){
            // The flag is set here because updateActiveStatus stores the passed model itself in
            // the list, so its own is_active is what remains.
            FloorPlanModel floorPlanModel = ((EventModel) data.data).floor_plan.data;
            floorPlanModel.is_active = true;

            updateActiveStatus(floorPlanModel);
        }

        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), data.msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toggleBTN:
                setToggleBTN(!toggleBTN.isSelected());
                if(toggleBTN.isSelected()){
                    JavaScriptFunction.getDefault(floorWV).lockObjects();
                } else {
                    JavaScriptFunction.getDefault(floorWV).unlockObjects();
                }
                //set toggle alternately
                break;
            case R.id.activateBTN:
                //FloorPlanActivate
                if(eventID > 0){
                    activateFloor();
                } else {
                    openDaysActivated();
                }
                break;

            case R.id.newTableBTN:
                openDialog(generateNewTable(), false);
                break;

            case R.id.saveBTN:
                JavaScriptFunction.getDefault(floorWV).getData();
                break;

            case R.id.floorBTN:
                floorMenu();
                break;
        }
    }

    /**
     * The label names the action the next tap performs: a locked (selected) state shows the unlock
     * text.
     */
    private void setToggleBTN(boolean status){
        toggleBTN.setSelected(status);

        if(toggleBTN.isSelected()){
            toggleBTN.setText(getResources().getString(R.string.unlock_objects));
        } else {
            toggleBTN.setText(getResources().getString(R.string.lock_objects));
        }
    }

    /**
     * Passes the selected floor's id and days together with takenDays for all floors, this one
     * included; the chosen days come back through onSelectedDays.
     */
    private void openDaysActivated(){
        DaysSelectionDialog.newInstance(
                getSelectedFloor().id,
                getSelectedFloor().available_days,
                this,
                takenDays
        ).show(getChildFragmentManager(), DaysSelectionDialog.TAG);
    }

    /**
     * Whether the floor is already active is read from the button label that openFloor set.
     * Confirming sends attachFloorPlan, whose reply arrives as Event.EventAttachFloorPlanResponse.
     */
    private void activateFloor(){
        if(activateBTN.getText().toString().equalsIgnoreCase("Floor is Active")) {
            ConfirmationDialog.showSimpleMessage(
                getChildFragmentManager(),
                "This floor is already activated."
            );
        } else {
            ConfirmationDialog.newInstance(
                    "Are you sure you want to activate this floor plan.",
                    "Activate",
                    "Cancel",
                    new ConfirmationDialog.Listener() {
                        @Override
                        public void onOkClicked(Object object) {
                            if (eventID > 0) {
                                Event.getDefault().attachFloorPlan(
                                        getContext(),
                                        eventID,
                                        getSelectedFloor().id
                                );
                            }
                        }

                        @Override
                        public void onCancelClicked(Object object) {

                        }

                        @Override
                        public void onClose(Object object) {

                        }
                    }
            ).show(getFragmentManager(), ConfirmationDialog.TAG);
        }
    }

    /**
     * The new floor comes back through createFloorPlanCallback.
     */
    private void createFloor(){
        CreateFloorDialog.newInstance("venue_id", venueDetailsActivity.getVenueData().id, this)
                .show(getChildFragmentManager(), CreateFloorDialog.TAG);
    }

    /**
     * Item id 0 is reserved for "Create Floor", and floor items use their floor id, which the
     * click handler maps back through getFloorById. Labels show "(active)" in event mode and the
     * floor's days in venue-tab mode.
     */
    private void floorMenu(){
        PopupOtherOption popupMenu =PopupOtherOption.newInstance(getContext(), floorBTN);

        popupMenu.addItem(0, "Create Floor");

        for (FloorPlanModel i : getFloorPlanData()) {
            if (eventID > 0){
                String title = i.name;
                if(i.is_active){
                    title = title + " (active)";
                }

                popupMenu.addItem(i.id, title);
            } else {
                //Name (Days)
                popupMenu.addItem(i.id, i.name + (i.getDaysStr().isEmpty() ? "" : " (" + i.getDaysStr() + ")"));
            }
        }

        popupMenu
                .setOnEditText(true)
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        if(item.getItemId() == 0){
                            createFloor();
                        } else {
                            JavaScriptFunction.getDefault(floorWV).clearData();
                            openFloor(getFloorById(item.getItemId()));
                        }
                    }
                })
                .show();
    }

    /**
     * Puts a blank FloorPlanModel in the tag so getSelectedFloor never returns null, and hides the
     * hint, legend and footer so no floor can be edited.
     */
    private void noFloor(){
        floorBTN.setText("No Floor Registered");
        floorBTN.setTag(new FloorPlanModel());

        hintTXT.setVisibility(View.GONE);
        legendCON.setVisibility(View.GONE);
        footerCON.setVisibility(View.GONE);
    }

    /**
     * Clears the page and locks objects, then shows the editing controls. It stores the model as
     * the tag, so later edits change this same object, and sends the floor image to the page's
     * init. The activation label is only set in event mode.
     */
    private void openFloor(FloorPlanModel floorPlanModel){
        JavaScriptFunction.getDefault(floorWV).clearData();
        setToggleBTN(true);

        hintTXT.setVisibility(View.VISIBLE);
        legendCON.setVisibility(View.VISIBLE);
        footerCON.setVisibility(View.VISIBLE);

        floorBTN.setText(floorPlanModel.name);
        floorBTN.setTag(floorPlanModel);

        if(eventID > 0){
            activateBTN.setText((floorPlanModel).is_active ? "Floor is Active" : "Set Active");
        }

        JavaScriptFunction.getDefault(floorWV).init(floorPlanModel.getImage());
    }

    /**
     * Adds the table to the selected floor's list first, so a later save or tableData includes it,
     * and then draws it in the page.
     */
    private void createNewTable(VenueFurnitureModel venueFurnitureModel){
        getSelectedFloor().getFurnitureData().add(venueFurnitureModel);

        JavaScriptFunction.getDefault(floorWV).createFurniture(venueFurnitureModel, false);
        JavaScriptFunction.getDefault(floorWV).redraw();
    }

    /**
     * Replaces the matching entry with set, which does not change the list size, so the for-each
     * loop stays valid while it runs.
     */
    private void updateTable(VenueFurnitureModel venueFurnitureModel){
        for (VenueFurnitureModel i: getSelectedFloor().getFurnitureData()
             ) {
            if(venueFurnitureModel.id == i.id){
                getSelectedFloor().getFurnitureData().set(
                        getSelectedFloor().getFurnitureData().indexOf(i),
                        venueFurnitureModel
                );
            }

        }
        JavaScriptFunction.getDefault(floorWV).updateFurniture(venueFurnitureModel);
    }

    /**
     * The break after remove is required: continuing a for-each loop after a structural removal
     * would throw ConcurrentModificationException on the next step.
     */
    private void removeTable(VenueFurnitureModel venueFurnitureModel){
        for (VenueFurnitureModel i: getSelectedFloor().getFurnitureData()
        ) {
            if(venueFurnitureModel.id == i.id){
                getSelectedFloor().getFurnitureData().remove(
                        getSelectedFloor().getFurnitureData().indexOf(i)
                );
                break;
            }
        }

        JavaScriptFunction.getDefault(floorWV).removeFurniture(venueFurnitureModel);
    }

    /**
     * An unknown id gives a fresh unsaved table, which uses up one tempID but is not added to the
     * list.
     */
    public VenueFurnitureModel findFurnitureById(int id){
        for (int i = 0; i < getSelectedFloor().getFurnitureData().size(); i++){
            if(getSelectedFloor().getFurnitureData().get(i).id == id){
                return getSelectedFloor().getFurnitureData().get(i);
            }
        }

        return generateNewTable();
    }

    /**
     * An unknown id gives a blank FloorPlanModel instead of null.
     */
    private FloorPlanModel getFloorById(int id){
        for (int i = 0; i < getFloorPlanData().size(); i++){
            if(getFloorPlanData().get(i).id == id){
                return getFloorPlanData().get(i);
            }
        }

        return new FloorPlanModel();
    }

    private void updateFloorPlan(FloorPlanModel floorPlanModel){
        for (FloorPlanModel i : getFloorPlanData()) {
            if(i.id == floorPlanModel.id){
                getFloorPlanData().set(getFloorPlanData().indexOf(i), floorPlanModel);
                openFloor(floorPlanModel);
            }
        }
    }

    /**
     * Clears every floor's flag; the matching slot is then replaced by the passed model and
     * opened, so the stored element carries the passed model's is_active value.
     */
    private void updateActiveStatus(FloorPlanModel floorPlanModel){
        for (FloorPlanModel i : getFloorPlanData()) {
            i.is_active = false;
            if(i.id == floorPlanModel.id){
                i.is_active = true;

                getFloorPlanData().set(getFloorPlanData().indexOf(i), floorPlanModel);
                openFloor(floorPlanModel);
            }
        }
    }

    // update is_active using floor id
    private void updateActiveStatus(int floorId){
        for (FloorPlanModel i : getFloorPlanData()) {
            i.is_active = false;
            if(i.id == floorId){
                i.is_active = true;

                getFloorPlanData().set(getFloorPlanData().indexOf(i), i);
                openFloor(i);
            }
        }
    }

    /**
     * Returns whatever noFloor or openFloor last stored in the floorBTN tag.
     */
    private FloorPlanModel getSelectedFloor(){
        return (FloorPlanModel) floorBTN.getTag();
    }

    /**
     * Each call produces the next negative id, for example -6, then -7, giving a 30 by 30 unlocked
     * rectangle with empty name and code.
     */
    private VenueFurnitureModel generateNewTable(){
        tempID = tempID + 1;
        VenueFurnitureModel venueFurnitureModel = new VenueFurnitureModel();
        venueFurnitureModel.id = tempID * -1;
        venueFurnitureModel.name = "";
        venueFurnitureModel.code = "";
        venueFurnitureModel.width = 30;
        venueFurnitureModel.height = 30;
        venueFurnitureModel.shape = "rectangle";
        venueFurnitureModel.position_lock = false;

        return venueFurnitureModel;
    }

    /**
     * Furniture can only be edited once the selected floor has available days; otherwise an error
     * is shown, and closing it in any way opens day selection.
     */
    private void openDialog(VenueFurnitureModel venueFurnitureModel, boolean isEdit) {

        if(!getSelectedFloor().available_days.isEmpty()) {
            furnitureVenueDialog = FurnitureVenueDialog.newInstance(
                    venueFurnitureModel,
                    this,
                    isEdit,
                    getSelectedFloor().getFurnitureData(),
                    getSelectedFloor().available_days,
                    venueDetailsActivity.getVenueData().id
            );

            furnitureVenueDialog.show(getChildFragmentManager(), FurnitureVenueDialog.TAG);
        } else {
            ConfirmationDialog.showSimpleMessage(
                    getChildFragmentManager(),
                    getResources().getString(R.string.no_activated_days_error),
                    new ConfirmationDialog.Listener() {
                        @Override
                        public void onOkClicked(Object object) {
                            openDaysActivated();
                        }

                        @Override
                        public void onCancelClicked(Object object) {
                            openDaysActivated();
                        }

                        @Override
                        public void onClose(Object object) {
                            openDaysActivated();
                        }
                    }
            );
        }
    }

    @Override
    public void furniture(VenueFurnitureModel venueFurnitureModel, boolean isEdit) {
        if(isEdit){
            updateTable(venueFurnitureModel);
        } else {
            createNewTable(venueFurnitureModel);
        }
    }

    @Override
    public void furnitureRemove(VenueFurnitureModel venueFurnitureModel) {
        removeTable(venueFurnitureModel);
    }

    @Override
    public void createFloorPlanCallback(FloorPlanModel floorPlanModel) {
        //open the new floor and add it to the list
        openFloor(floorPlanModel);
        getFloorPlanData().add(floorPlanModel);
    }

    @Override
    public void onSelectedDays(String days) {
        //update selected Floor's days
        getSelectedFloor().available_days = days;
        refreshTakenDays();
    }

    // HTML to Java
    public class JavaScriptInterface {

        Context mContext;

        public JavaScriptInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void openDialog(int id, float x, float y){
            // The page calls in on its own thread; the floor, its ids and the dialog belong to the
            // UI thread.
            getActivity().runOnUiThread(() -> {
                VenueFurnitureModel venueFurnitureModel = findFurnitureById(id);
                venueFurnitureModel.position_x = x;
                venueFurnitureModel.position_y = y;
                VenueFloorPlanFragment.this.openDialog(venueFurnitureModel, true);
            });
        }

        @JavascriptInterface
        public void showLoading(boolean show) {
        }

        @JavascriptInterface
        public void getTableData(String data){
            Gson gson = new Gson();
            Type type = new TypeToken<List<VenueFurnitureModel>>(){}.getType();
            List<VenueFurnitureModel> furnitureList = gson.fromJson(data, type);

            getActivity().runOnUiThread(() -> {
                getSelectedFloor().updateFunitureData(furnitureList);

                //update floor data on server
                updateFloor();
            });
        }

        @JavascriptInterface
        public String tableData(){
            String data = new Gson().toJson(getSelectedFloor().getFurnitureData());
            return data;
        }
    }

    //FUNCTION CALLS FOR JAVASCRIPT
    public static class JavaScriptFunction {
        private WebView webView;

        public static JavaScriptFunction getDefault(WebView webView){
            JavaScriptFunction javaScriptFunction = new JavaScriptFunction();
            javaScriptFunction.webView = webView;
            return javaScriptFunction;
        }

        public void init(String image){
            webView.loadUrl("javascript:init("
                    + "\"" + image + "\""
                    + ")");
        }

        public void createFurniture(VenueFurnitureModel venueFurnitureModel, boolean isUpdate){
            webView.loadUrl("javascript:createFurniture("
                    + venueFurnitureModel.toString() + ", "
                    + isUpdate
                    + ")");
        }

        public void updateFurniture(VenueFurnitureModel venueFurnitureModel){
            webView.loadUrl("javascript:updateFurniture("
                    + venueFurnitureModel.toString()
                    + ")");
        }

        public void removeFurniture(VenueFurnitureModel venueFurnitureModel){
            webView.loadUrl("javascript:removeFurniture("
                    + venueFurnitureModel.toString()
                    + ")");
        }

        public void getData(){
            webView.loadUrl("javascript:getData()");
        }

        public void redraw(){
            webView.loadUrl("javascript:redraw()");
        }

        public void clearData(){
            webView.loadUrl("javascript:clearData()");
        }

        public void lockObjects(){
            webView.loadUrl("javascript:lockObject()");
        }

        public void unlockObjects(){
            webView.loadUrl("javascript:unlockObject()");
        }
    }
}
