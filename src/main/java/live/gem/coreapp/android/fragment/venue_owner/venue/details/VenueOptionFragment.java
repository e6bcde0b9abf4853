/*
 * Edits a venue's booking option and pre-authorized price inside VenueDetailsActivity. Five radio
 * buttons act as one group through setSelected, and the two price fields mirror each other, so
 * either can be edited. Save sends the selected option string and the price to the server through
 * Venue. When a successful VenueShowResponse arrives on the event bus, the fragment stores the
 * returned venue in the activity and navigates back.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueDetailsActivity;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.server.request.Venue;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueOptionFragment extends BaseFragment implements View.OnClickListener {

  public static final String TAG = VenueOptionFragment.class.getName().toString();

  @BindView(R.id.freeCB) RadioButton freeCB;
  @BindView(R.id.chargeCB) RadioButton chargeCB;
  @BindView(R.id.chargeCON) View chargeCON;
  @BindView(R.id.priceET) EditText priceET;
  @BindView(R.id.prePackageCB) RadioButton prePackageCB;
  @BindView(R.id.freePlusPrePackageCB) RadioButton freePlusPrePackageCB;
  @BindView(R.id.chargePlusPrePackageCB) RadioButton chargePlusPrePackageCB;
  @BindView(R.id.chargePlusPrePackageCON) View chargePlusPrePackageCON;
  @BindView(R.id.price2ET) EditText price2ET;
  @BindView(R.id.saveBTN) View saveBTN;

  private VenueDetailsActivity venueDetailsActivity;

  public static VenueOptionFragment newInstance() {
    return new VenueOptionFragment();
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_venue_option;
  }

  @Override
  public void onViewReady() {
    // The title uses the venue name from the activity's data, so getVenueData must already be set
    // when this view becomes ready.
    venueDetailsActivity = ((VenueDetailsActivity) getContext());
    venueDetailsActivity.setTitle(
        StringFormatter.upperCase(venueDetailsActivity.getVenueData().venue_name) + " | "
            + "EDIT DETAILS");

    freeCB.setOnClickListener(this);
    chargeCB.setOnClickListener(this);
    chargeCON.setOnClickListener(this);
    prePackageCB.setOnClickListener(this);
    freePlusPrePackageCB.setOnClickListener(this);
    chargePlusPrePackageCB.setOnClickListener(this);
    chargePlusPrePackageCON.setOnClickListener(this);
    saveBTN.setOnClickListener(this);

    // syncPrice runs before displayData, so the price written into priceET is copied into price2ET
    // as well.
    syncPrice();
    displayData();
  }

  private void syncPrice() {
    priceET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The equality check ends the echo: priceET copies into price2ET, whose watcher then sees
        // equal text and stops instead of looping.
        if (!s.toString().equals(price2ET.getText().toString())) {
          price2ET.setText(s);
        }
      }
    });
    price2ET.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!s.toString().equals(priceET.getText().toString())) {
          priceET.setText(s);
        }
      }
    });
  }

  private void displayData() {
    priceET.setText(String.valueOf(venueDetailsActivity.getVenueData().pre_authorized_price));
    // A value that matches none of the five cases leaves every button unchecked, and save then
    // sends free.
    switch (StringFormatter.clean(venueDetailsActivity.getVenueData().booking_options)) {
      case "free":
        setSelected(freeCB.getId());
        break;
      case "pre_authorized":
        setSelected(chargeCB.getId());
        break;
      case "pre_package":
        setSelected(prePackageCB.getId());
        break;
      case "free_pre_package":
        setSelected(freePlusPrePackageCB.getId());
        break;
      case "pre_authorized_pre_package":
        setSelected(chargePlusPrePackageCB.getId());
        break;
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Responses are received only between start and stop, since the fragment unregisters in
    // onStop.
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
    // A failed response does nothing and leaves the screen open for another try.
    if (singleTransformer.status) {
      venueDetailsActivity.setVenueData((VenueModel) singleTransformer.data);
      venueDetailsActivity.onBackPressed();
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.freeCB:
      case R.id.chargeCB:
      case R.id.prePackageCB:
      case R.id.freePlusPrePackageCB:
      case R.id.chargePlusPrePackageCB:
        setSelected(view.getId());
        break;
      // A tap on the container around a priced option selects that option's radio button.
      case R.id.chargeCON:
        setSelected(R.id.chargeCB);
        break;
      case R.id.chargePlusPrePackageCON:
        setSelected(R.id.chargePlusPrePackageCB);
        break;
      case R.id.saveBTN:
        save();
        break;
    }
  }

  /**
   * Checks exactly the button whose id matches and unchecks the rest; an id that matches none
   * clears all five.
   */
  private void setSelected(int id) {
    RadioButton[] radioButtons = new RadioButton[]{
        freeCB,
        chargeCB,
        prePackageCB,
        freePlusPrePackageCB,
        chargePlusPrePackageCB,
    };

    for (RadioButton radioButton : radioButtons) {
      radioButton.setChecked(id == radioButton.getId());
    }
  }

  private void save() {
    // Starts at free, which is also what is sent when no button is checked. Otherwise the first
    // checked button, in the order shown, sets the string.
    String bookingOptions = "free";

    if (!freeCB.isChecked()) {
      if (chargeCB.isChecked()) {
        bookingOptions = "pre_authorized";
      } else if (prePackageCB.isChecked()) {
        bookingOptions = "pre_package";
      } else if (freePlusPrePackageCB.isChecked()) {
        bookingOptions = "free_pre_package";
      } else if (chargePlusPrePackageCB.isChecked()) {
        bookingOptions = "pre_authorized_pre_package";
      }
    }

    // Only priceET is sent; because of syncPrice it holds the same text as price2ET.
    Venue.getDefault().editBookingOption(getContext(), venueDetailsActivity.getVenueData().id, bookingOptions, priceET.getText().toString());
  }
}
