/*
 * Lets a venue owner pick an address point on a Google map and returns it to VenueDetailsActivity
 * as the result. A child map fragment is added on every resume and removed on every pause, so
 * onMapReady, and with it the starting camera position, runs again after each return to the
 * screen. The start point comes from the edit model passed in the activity's bundle, else the
 * device's most accurate last known fix, else the stored coordinates. Picking an autocomplete
 * suggestion geocodes it and tapping the map pans there; Done reads the camera target, not a
 * marker.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import butterknife.BindView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import icepick.State;

import java.io.IOException;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueDetailsActivity;
import live.gem.coreapp.android.adapter.PlacesAutoCompleteAdapter;
import live.gem.coreapp.data.model.api.MapModel;
import live.gem.coreapp.server.request.Auth;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.CustomMapFragment;
import live.gem.coreapp.vendor.android.java.Keyboard;
import live.gem.coreapp.vendor.android.java.PermissionChecker;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VenueMapFragment extends BaseFragment implements
    View.OnClickListener,
    OnMapReadyCallback,
    GoogleMap.OnMapClickListener {

  public static final String TAG = VenueMapFragment.class.getName().toString();
  public static final int REQUEST_LOCATION = 100;
  @BindView(R.id.addressET) AutoCompleteTextView addressET;
  @BindView(R.id.clearBTN) View clearBTN;
  @BindView(R.id.doneBTN) View doneBTN;

  private VenueDetailsActivity venueDetailsActivity;
  private MapModel mapModel;
  private GoogleMap googleMap;
  private CustomMapFragment customMapFragment;
  /**
   * Fallback coordinates, used when there is no edit model and no device fix; they are saved
   * across recreation and overwritten each time setMapPosition moves the camera.
   */
  @State
  double lastGeoLat = 3.1379812;
  @State
  double lastGeoLong = 101.5381375;

  public static VenueMapFragment newInstance() {
    return new VenueMapFragment();
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_venue_map;
  }

  @Override
  public void onViewReady() {
    venueDetailsActivity =
        (VenueDetailsActivity) getContext();
    venueDetailsActivity.setTitle("ADDRESS");

    // When the bundle has no map entry, the model is parsed from a JSON object holding only an id
    // of 0, so mapModel is built either way.
    mapModel = new MapModel()
        .convertFromJson(venueDetailsActivity.getFragmentBundle().getString("map", "{\"id\":0}"));

    clearBTN.setOnClickListener(this);
    doneBTN.setOnClickListener(this);
    addressET.setAdapter(new PlacesAutoCompleteAdapter(getContext()));
    addressET.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Hides the keyboard before geocoding the chosen suggestion; a null result from
        // getLocationFromAddress leaves the camera where it is.
        Keyboard.hideKeyboard(getActivity());
        String str = (String) parent.getItemAtPosition(position);
        repositionCamera(
            getLocationFromAddress(getContext(), str)
        );
      }
    });
  }

  /**
   * Returns the first geocoder match, or null when the geocoder returns no match. On IOException it
   * returns the last stored coordinate. At most 5 matches are requested, but only the first is
   * used.
   */
  public LatLng getLocationFromAddress(Context context, String address) {

    LatLng newGeoPoint;
    Geocoder coder = new Geocoder(context);
    List<Address> address1;
    try {
      address1 = coder.getFromLocationName(address, 5);
      if (address1 == null || address1.isEmpty()) {
        return null;
      }

      Address location = address1.get(0);
      location.getLatitude();
      location.getLongitude();

      newGeoPoint = new LatLng(location.getLatitude(), location.getLongitude());
    } catch (IOException e) {
      e.printStackTrace();
      // Geocoding failed on I/O, so the camera falls back to the last stored point rather than
      // staying put.
      newGeoPoint = new LatLng(lastGeoLat, lastGeoLong);
    }

    return newGeoPoint;
  }

  @Override public void onResume() {
    super.onResume();

    // Each resume builds a fresh map fragment, because onPause removes and forgets the previous
    // one.
    addMapView();
  }

  @Override public void onPause() {
    super.onPause();

    removeMapView();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered only between start and stop, so login responses posted while the fragment is
    // stopped are not delivered here.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe
  public void onResponse(Auth.LoginResponse response) {
    SingleTransformer singleTransformer =
        response.getData(BaseTransformer.class);
    Log.e("Message", singleTransformer.msg);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.clearBTN:
        addressET.setText("");
        break;
      case R.id.doneBTN:
        doneClicked();
        break;
    }
  }

  /**
   * Only the camera target coordinates are returned; other MapModel fields keep their defaults.
   * Does nothing until onMapReady has set googleMap.
   */
  private void doneClicked() {
    if (googleMap == null) {
      return;
    }
    MapModel mapModel = new MapModel();
    mapModel.geoLat = googleMap.getCameraPosition().target.latitude;
    mapModel.geoLong = googleMap.getCameraPosition().target.longitude;

    Intent intent = new Intent();
    // The activity receives the model under the same map key that onViewReady reads its input
    // from.
    intent.putExtra("map", mapModel.toString());
    venueDetailsActivity.setResult(Activity.RESULT_OK, intent);
    venueDetailsActivity.finish();
  }


  private void addMapView(){
    // The null check keeps a single map fragment in the container even if addMapView is called
    // again before removeMapView.
    if(customMapFragment==null){
      customMapFragment = new CustomMapFragment();

      getChildFragmentManager().beginTransaction()
          .add(R.id.mapFragmentCON, customMapFragment)
          .commit();

      customMapFragment.getMapAsync(VenueMapFragment.this);
    }
  }

  private void removeMapView(){
    getChildFragmentManager().beginTransaction()
        .remove(customMapFragment)
        .commit();

    // Clearing the reference lets the next addMapView create and attach a new map fragment.
    customMapFragment = null;
  }

  /**
   * Chooses the start point in this order: the edit model's coordinates, the best last known fix,
   * then lastGeoLat and lastGeoLong wrapped in a placeholder Location. Only the last two branches
   * update the stored coordinates, through setMapPosition.
   */
  private void setLocation() {
    PermissionChecker.checkPermissions(
        getContext(),
        Manifest.permission.ACCESS_FINE_LOCATION,
        REQUEST_LOCATION);

    Location location = getLastKnownLocation();

    if (mapModel != null && mapModel.edit) {
      repositionCamera(
          new LatLng(mapModel.geoLat, mapModel.geoLong));
    } else if (location != null) {
      setMapPosition(location);
    } else {
      Location locationTemp = new Location("dummyprovider");
      locationTemp.setLatitude(lastGeoLat);
      locationTemp.setLongitude(lastGeoLong);

      setMapPosition(locationTemp);
    }

  }

  private void setMapPosition(final Location location) {
    // Posts to the UI thread and copies the coordinates into the saved fields only when the map
    // exists, so the stored fallback tracks the last automatic position.
    getActivity().runOnUiThread(new Runnable() {
      @Override public void run() {
        if (googleMap != null) {
          lastGeoLat = location.getLatitude();
          lastGeoLong = location.getLongitude();

          repositionCamera(
              new LatLng(lastGeoLat, lastGeoLong));
        }
      }
    });
  }

  private void repositionCamera(final LatLng latlng) {
    // A null point, such as a geocode with no match, or a map that is not ready yet is ignored.
    // The move waits on the map's loaded callback, and setting that callback again replaces any
    // earlier pending target.
    if (latlng == null || googleMap == null) {
      return;
    }
    // Only pan the camera once the google map is ready
    googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
      @Override public void onMapLoaded() {
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latlng));
      }
    });
  }

  @SuppressLint("MissingPermission")
  private Location getLastKnownLocation() {
    LocationManager mLocationManager = (LocationManager) getContext().getApplicationContext()
        .getSystemService(Context.LOCATION_SERVICE);
    List<String> providers = mLocationManager.getProviders(true);
    Location bestLocation = null;
    // Keeps the fix with the smallest accuracy radius among enabled providers and skips providers
    // without one; for example, gps at 12 m beats network at 40 m. Returns null when no provider
    // has a fix.
    for (String provider : providers) {
      Location l = mLocationManager.getLastKnownLocation(provider);
      if (l == null) {
        continue;
      }
      if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
        bestLocation = l;
      }
    }
    return bestLocation;
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    this.googleMap = googleMap;
    this.googleMap.setOnMapClickListener(this);
    // Zoom is set before setLocation because later moves use newLatLng, which changes only the
    // target and keeps this zoom level.
    this.googleMap.moveCamera(CameraUpdateFactory.zoomTo(17));

    setLocation();
  }

  @Override
  public void onMapClick(LatLng latLng) {
    repositionCamera(latLng);
  }
}
