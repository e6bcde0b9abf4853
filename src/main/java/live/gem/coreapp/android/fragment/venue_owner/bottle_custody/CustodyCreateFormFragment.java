/*
 * Collects a bottle custody in a form and sends it with BottleCustody.createOrUpdate, then waits
 * for BottleCustodyCreateResponse on EventBus. The factories fill contact, customer name, QR and
 * the details flag; onViewReady either uses them or, when no contact was given, fills the form
 * from the activity bundle. save copies the form into bottleCustodyModel and sends it with the
 * picked image, if any. A failed answer scrolls to the top and shows the server message, leaving
 * the form as typed.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import java.io.File;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.ImagePickerDialog;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The custody form: bottle name, volume, remarks and an optional photo for a customer found by
 * CustodyCreateFragment. Opened with no customer, it stores again the bottle passed as
 * "bottle_custody_model" (the add-on after a redeem). A saved custody ends the activity with
 * RESULT_OK, opening the bottle's details first when showDetailsAfterCustody is set.
 */
public class CustodyCreateFormFragment extends BaseFragment implements View.OnClickListener, ImagePickerDialog.ImageCallback {
  /**
   * Set in onViewReady and used by save and onResponse, so neither may run before the view is
   * ready.
   */
  private BottleCustodyActivity bottleCustodyActivity;
  @BindView(R.id.contactTXT)
  TextView contactTXT;
  @BindView(R.id.customerNameET)
  EditText customerNameET;
  /**
   * Bound as a TextView despite its name; it only shows the QR value.
   */
  @BindView(R.id.bottleIdTXT)
  TextView bottleIdET;
  @BindView(R.id.bottleNameET)
  EditText bottleNameET;
  @BindView(R.id.volumeET)
  EditText volumeET;
  @BindView(R.id.remarksET)
  EditText remarksET;
  @BindView(R.id.imageIV)
  ImageView imageIV;
  @BindView(R.id.saveBTN)
  Button saveBTN;
  @BindView(R.id.scrollViewCON)
  ScrollView scrollViewCON;

  private String contact;
  private String customerName;
  private String bottleQr;
  /**
   * Read only on a successful answer, to decide whether details open before the activity finishes.
   */
  private boolean showDetailsAfterCustody;
  /**
   * Recreated in onViewReady, so only the custody id set there survives into save; every other
   * field is filled at save time.
   */
  private BottleCustodyModel bottleCustodyModel;
  /**
   * Null until the picker returns a file; save sends it as it is.
   */
  private File image;

  /**
   * Leaves contact null, which is what makes onViewReady read the bundled bottle.
   */
  public static CustodyCreateFormFragment newInstance() {
    return new CustodyCreateFormFragment();
  }

  public static CustodyCreateFormFragment newInstance(UserModel userModel, boolean showDetailsAfterCustody) {
    // An empty QR string is passed on, so contact stays non-null and the bundle is not read.
    return newInstance(userModel, showDetailsAfterCustody, "");
  }

  public static CustodyCreateFormFragment newInstance(UserModel userModel, boolean showDetailsAfterCustody, String bottleQr) {
    // userModel must be non-null; its contact number and name fill the form.
    CustodyCreateFormFragment fragment = newInstance(userModel.contact_number, showDetailsAfterCustody, bottleQr);
    fragment.customerName = userModel.name;
    return fragment;
  }

  /**
   * The factory the others build on; a non-null contact skips the bundle path.
   */
  public static CustodyCreateFormFragment newInstance(String contact, boolean showDetailsAfterCustody, String bottleQr) {
    CustodyCreateFormFragment fragment = new CustodyCreateFormFragment();
    fragment.contact = contact;
    fragment.showDetailsAfterCustody = showDetailsAfterCustody;
    fragment.bottleQr = bottleQr;
    return fragment;
  }

  @Override
  public void onViewReady() {
    bottleCustodyActivity = (BottleCustodyActivity) getActivity();
    bottleCustodyActivity.setTitle(getString(R.string.add_custody).toUpperCase());
    bottleCustodyActivity.showIconButton(false);

    bottleCustodyModel = new BottleCustodyModel();
    if (contact == null) {
      // If the bundle holds no usable JSON the result is null and the form opens with empty
      // customer fields.
      BottleCustodyModel bottle = new BottleCustodyModel().convertFromJson(bottleCustodyActivity.getFragmentBundle().getString("bottle_custody_model"));
      if (bottle != null) {
        // Only quantity, remarks and photo are sent for an add-on, so the rest is shown read-only.
        bottleCustodyModel.bottle_custody_id = bottle.bottle_custody_id;
        contact = bottle.customer_contact;
        customerName = bottle.customer_name;
        bottleQr = bottle.bottle_qr;
        bottleNameET.setText(bottle.bottle_name);
        customerNameET.setEnabled(false);
        bottleNameET.setEnabled(false);
      }
    }

    // Runs on both paths, so an add-on shows the bundled contact, name and QR.
    contactTXT.setText(contact);
    customerNameET.setText(customerName);
    bottleIdET.setText(bottleQr);

    imageIV.setOnClickListener(this);
    saveBTN.setOnClickListener(this);
  }

  /**
   * Reads the fields at the moment of the tap; no field is checked here, so empty text is sent as
   * empty.
   */
  private void save() {
    bottleCustodyModel.customer_contact = contact;
    bottleCustodyModel.customer_name = customerNameET.getText().toString();
    bottleCustodyModel.venue_id = bottleCustodyActivity.getVenueId();
    bottleCustodyModel.bottle_qr = bottleQr;
    bottleCustodyModel.bottle_name = bottleNameET.getText().toString();
    // Volume is sent as the typed text, not a number.
    bottleCustodyModel.bottle_volume = volumeET.getText().toString();
    bottleCustodyModel.remarks = remarksET.getText().toString();
    BottleCustody.getDefault().createOrUpdate(getContext(), bottleCustodyModel, image);
  }

  @Override
  public void result(File file) {
    image = file;
    // The preview shows the same file that save will send.
    Glide.with(getContext()).load(image).into(imageIV);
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
  public void onResponse(BottleCustody.BottleCustodyCreateResponse response) {
    SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
    if (singleTransformer.status) {
      // The result is set before finish so the caller receives RESULT_OK.
      bottleCustodyActivity.setResult(Activity.RESULT_OK);
      if (showDetailsAfterCustody) {
        // The answer's data is cast to BottleCustodyModel to open its details.
        bottleCustodyActivity.startBottleCustodyBottleActivity("details", (BottleCustodyModel) singleTransformer.data);
      }
      bottleCustodyActivity.finish();
    } else {
      // Scrolling to the top before showing the message brings the form's first fields back into
      // view.
      scrollViewCON.smoothScrollTo(0, 0);
      ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.imageIV:
        // The picker answers through result above, since this fragment is its callback.
        ImagePickerDialog.newInstance("", false, this).show(getChildFragmentManager(), ImagePickerDialog.TAG);
        break;
      case R.id.saveBTN:
        save();
        break;
      default:
        break;
    }
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_custody_create_form;
  }
}
