/*
 * Shows a form that creates a venue from a name, a type chosen in a popup, a map location picked
 * on another screen and a file from the file picker. submit builds a VenueModel and sends it with
 * the picked file through Venue.create. The VenueShowResponse comes back through EventBus: success
 * closes the activity, and failure shows the field errors and a message. onActivityResult sets
 * mapModel and file, and submit reads them later. typeTXT's tag holds the bare type value that is
 * sent.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.data.model.api.MapModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;
import live.gem.coreapp.android.route.RouteActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueCreateFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = VenueCreateFragment.class.getName().toString();

    @BindView(R.id.submitBTN) View submitBTN;
    @BindView(R.id.nameET) EditText nameET;
    @BindView(R.id.addressTXT) TextView addressTXT;
    @BindView(R.id.typeTXT) TextView typeTXT;
    @BindView(R.id.errorLBL) TextView errorLBL;
    @BindView(R.id.fileNameTXT) TextView fileNameTXT;
    @BindView(R.id.uploadBTN) View uploadBTN;

    /**
     * Null until getMapModel creates it or a map result replaces it.
     */
    private MapModel mapModel;
    /**
     * The file last returned by the picker, passed to Venue.create. It stays null if nothing was
     * picked.
     */
    private File file;
    /**
     * Request code used to match the file picker's result in onActivityResult.
     */
    private static final int PICKFILE_RESULT_CODE = 1;

    private VenueActivity venueActivity;

    public static VenueCreateFragment newInstance() {
        return new VenueCreateFragment();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_venue_create;
    }

    @Override
    public void onViewReady() {
        // Assumes the host activity is a VenueActivity; any other host makes the cast throw.
        this.venueActivity = (VenueActivity)this.getContext();

        this.venueActivity.setTitle("ADD NEW VENUE");
        this.typeTXT.setOnClickListener(this);
        this.submitBTN.setOnClickListener(this);
        this.uploadBTN.setOnClickListener(this);
        this.addressTXT.setOnClickListener(this);

        // Sets a default type, because submit calls toString on typeTXT's tag and needs it to be
        // set.
        this.setVenueType("Club");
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
    public void onResponse(Venue.VenueShowResponse response) {
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);

        if (singleTransformer.status) {
            // On success the whole venue activity closes, not just this fragment.
            this.venueActivity.finish();
        } else {
            // For each field, only the first error message is attached to the name and type views.
            // The document error goes to errorLBL, which is hidden when that message is empty.
            if (singleTransformer.hasRequirements()) {
                String errorMsg;

                ErrorResponseManger.first(this.nameET, singleTransformer.errors.name);
                ErrorResponseManger.first(this.typeTXT, singleTransformer.errors.type);
                errorMsg = ErrorResponseManger.first(singleTransformer.errors.document);

                this.errorLBL.setText(errorMsg);
                this.errorLBL.setVisibility(StringFormatter.isEmpty(errorMsg) ? View.GONE : View.VISIBLE);
            }

            // The server message is shown on every failure, whether or not field errors came with
            // it.
            ConfirmationDialog.showSimpleMessage(this.getChildFragmentManager(), singleTransformer.msg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submitBTN :
                this.submit();
                break;
            case R.id.typeTXT :
                this.typeMenu(v);
                break;
            case R.id.uploadBTN :
                this.openFilePicker();
                break;
            case R.id.addressTXT :
                this.openLocationPicker();
                break;
        }
    }

    private void openLocationPicker() {
        // The chosen location comes back in the LOCATION_MAP case of onActivityResult.
        this.venueActivity.startVenueDetailsActivity("map", this.getMapModel());
    }

    /**
     * Creates the model on first use. edit is true once addressTXT has text, which happens after a
     * location result; with an empty address it is false.
     */
    public MapModel getMapModel() {
        if (this.mapModel == null) this.mapModel = new MapModel();
        this.mapModel.edit = !StringFormatter.isEmpty(this.addressTXT.getText().toString());
        return this.mapModel;
    }

    private void openFilePicker() {
        // Hides any earlier document error before a new file is picked.
        this.errorLBL.setVisibility(View.GONE);

        Intent intent1 = new Intent(this.getContext(), FilePickerActivity.class);
        intent1.putExtra("FILE", true);
        // Limits the picker to image, video, PDF and plain-text MIME types.
        intent1.putExtra("MULTIPLE_TYPES", new String[]{"image/*", "video/*", "application/pdf", "text/plain"});
        this.startActivityForResult(intent1, PICKFILE_RESULT_CODE);
    }

    private void submit() {
        VenueModel.Info info = new VenueModel.Info();
        info.data = new VenueModel.Info.Data();
        // getMapModel never returns null, so when no location was picked the MapModel's default
        // coordinates are sent.
        info.data.geo_lat = this.getMapModel().geoLat;
        info.data.geo_long = this.getMapModel().geoLong;

        VenueModel venueModel = new VenueModel();
        venueModel.venue_name = this.nameET.getText().toString();
        // Sends the bare value from the tag, not the label text, passed through
        // StringFormatter.lowerCase.
        venueModel.type = StringFormatter.lowerCase(this.typeTXT.getTag().toString());
        venueModel.info = info;

        Venue.getDefault().create(this.getContext(), venueModel, this.file);
    }

    private void setVenueType(String value) {
        // The text shows a label, while the tag keeps only the value. Choosing "Bar" shows "Venue
        // Type ( Bar )" and stores "Bar".
        this.typeTXT.setText("Venue Type ( " + value + " )");
        this.typeTXT.setTag(value);
    }

    private void typeMenu(View item) {
        PopupOtherOption.newInstance(this.getContext(), item)
            .setOnEditText(true)
            .addItem(1, "Club")
            .addItem(2, "Bar")
            .addItem(3, "Restaurant")
            .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {

                @Override
                public void onMenuItemClick(MenuItem item) {
                    // The chosen item's title becomes the venue type.
                    setVenueType(item.getTitle().toString());
                }
            })
            .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case PICKFILE_RESULT_CODE :
                // A cancelled pick keeps the file chosen before.
                if (resultCode == Activity.RESULT_OK) {
                    this.file = FilePickerUriHelper.getFile(this.getContext(), data);

                    if (this.file != null) {
                        this.fileNameTXT.setText(this.file.getName());
                        this.fileNameTXT.setVisibility(View.VISIBLE);
                    } else {
                        // When no file can be read, the name is cleared but the label's visibility
                        // is left as it was.
                        this.fileNameTXT.setText("");
                    }
                }
                break;

            // result of the map location picker
            case RouteActivity.LOCATION_MAP :
                if (resultCode == Activity.RESULT_OK) {
                    // Replaces the model with the JSON from the "map" extra. The address shows
                    // "lat, long", for example "14.5, 121.0".
                    this.mapModel = new MapModel().convertFromJson(data.getStringExtra("map"));
                    this.addressTXT.setText(this.mapModel.geoLat + ", " + this.mapModel.geoLong);
                }
                break;
        }
    }


}
