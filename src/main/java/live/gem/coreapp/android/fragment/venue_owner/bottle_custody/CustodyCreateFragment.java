/*
 * Lets a venue owner pick the customer for a new bottle custody, either by typing a mobile number
 * with a country dial code or by scanning the customer. onViewReady sets up the screen with a
 * default country and wires the proceed button, the keyboard Done action, the country row and the
 * activity's scan icon. A typed number is sent as a user lookup, and the answer arrives later as
 * an EventBus event, delivered only between onStart and onStop. Both paths end by replacing this
 * screen with CustodyCreateFormFragment. The bottle QR and the show-details flag are passed on to
 * that form unchanged.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.CountryDialog;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The three interfaces are the ways control comes back here: view clicks, a country chosen in
 * CountryDialog, and a user returned by CustodyUserScannerFragment.
 */
public class CustodyCreateFragment extends BaseFragment implements View.OnClickListener, CountryDialog.CountryPickerListener, CustodyUserScannerFragment.onUserScannedInterface {
  private BottleCustodyActivity bottleCustodyActivity;
  @BindView(R.id.contactCON)
  ViewGroup contactCON;
  @BindView(R.id.countryFlagIV)
  ImageView countryFlagIV;
  @BindView(R.id.contactCodeTXT)
  TextView contactCodeTXT;
  @BindView(R.id.contactET)
  EditText contactET;
  @BindView(R.id.instructionsTXT)
  TextView instructionsTXT;
  @BindView(R.id.proceedBTN)
  Button proceedBTN;

  private CountryLocal countryData;
  private String bottleQr;
  /**
   * Neither this flag nor bottleQr is used on this screen. Both are only forwarded to every
   * CustodyCreateFormFragment this screen opens.
   */
  private boolean showDetailsAfterCustody;

  /**
   * The values go straight into fields, not into a Bundle of arguments.
   */
  public static CustodyCreateFragment newInstance(boolean showDetailsAfterCustody, String bottleQr) {
    CustodyCreateFragment fragment = new CustodyCreateFragment();
    fragment.showDetailsAfterCustody = showDetailsAfterCustody;
    fragment.bottleQr = bottleQr;
    return fragment;
  }

  @Override
  public void onViewReady() {
    // The host activity must be a BottleCustodyActivity, or this cast throws. If there is no
    // activity yet, the whole setup is skipped and no click or keyboard handlers are attached.
    bottleCustodyActivity = (BottleCustodyActivity) getActivity();

    if (bottleCustodyActivity != null) {
      bottleCustodyActivity.setTitle(getString(R.string.add_custody).toUpperCase());
      bottleCustodyActivity.showIconButton(true);
      bottleCustodyActivity.getActivityIconBTN().setImageResource(R.drawable.icon_scan_qr);

      instructionsTXT.setText(Html.fromHtml(getString(R.string.scan_custody_instructions)), TextView.BufferType.SPANNABLE);

      // Selecting a default country here gives countryData a value before the first lookup can be
      // sent, since attemptGetUserInfo sends countryData without checking it.
      displayCountryCode("MY");
      keyBoardActionDone();

      bottleCustodyActivity.getActivityIconBTN().setOnClickListener(this);
      contactCON.setOnClickListener(this);
      proceedBTN.setOnClickListener(this);
    }
  }

  private void displayCountryCode(String code) {
    // countryData is the selection sent with the typed number. onSelectCountry replaces it.
    countryData = CountryLocal.getCountryByISO(code);
    contactCodeTXT.setText(countryData.realmGet$contact_code());
    countryCode(countryData);
  }

  private void countryCode(CountryLocal item) {
    contactCodeTXT.setText(item.realmGet$contact_code());
    Glide.with(getContext()).load(item.getFlag()).into(countryFlagIV);
  }

  private void showCountryPicker() {
    CountryDialog.newInstance(this).show(getChildFragmentManager(), CountryDialog.TAG);
  }

  public void keyBoardActionDone() {
    // The listener returns false, so the Done action is not marked as handled and the platform's
    // default handling still runs after the lookup starts.
    contactET.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_DONE) {
        attemptGetUserInfo();
      }
      return false;
    });
  }

  /**
   * An empty field shows a message and sends nothing. A non-empty field sends the raw text with
   * the selected country. Nothing is returned here; the result comes back through
   * onResponse(UserShowResponse).
   */
  private void attemptGetUserInfo() {
    if (!TextUtils.isEmpty(contactET.getText())) {
      BottleCustody.getDefault().info(getContext(), countryData, contactET.getText().toString());
    } else {
      ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), getString(R.string.please_enter_customer_mobile_number));
    }
  }

  @Override
  public void onSelectCountry(CountryLocal country, int dialCode) {
    // dialCode is not used; the dial code shown comes from the chosen CountryLocal itself.
    countryData = country;
    countryCode(countryData);
  }

  @Override
  public void onUserScanned(UserModel userModel) {
    // A null scan result is ignored and the user stays on this screen.
    if (userModel != null) {
      bottleCustodyActivity.switchFragment(CustodyCreateFormFragment.newInstance(userModel, showDetailsAfterCustody, bottleQr));
    }
  }

  @Subscribe
  public void onResponse(BottleCustody.UserShowResponse response) {
    SingleTransformer dataTransformer = response.getData(SingleTransformer.class);
    // If the lookup fails or returns no data, nothing happens and no message is shown.
    if (dataTransformer.status && dataTransformer.data != null) {
      // An id above 0 is treated as an existing customer, and the full model is passed to the
      // form. Any other id opens the form with only the number. For example, a reply with id 0 and
      // contact_number set opens the contact-number version of the form.
      if (((UserModel) dataTransformer.data).id > 0) {
        bottleCustodyActivity.switchFragment(CustodyCreateFormFragment.newInstance((UserModel) dataTransformer.data, showDetailsAfterCustody, bottleQr));
      } else {
        bottleCustodyActivity.switchFragment(CustodyCreateFormFragment.newInstance(((UserModel) dataTransformer.data).contact_number, showDetailsAfterCustody, bottleQr));
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering in onStart and unregistering in onStop means a lookup reply that arrives while
    // the fragment is stopped is not delivered to it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.contactCON:
        showCountryPicker();
        break;
      case R.id.activityIconBTN:
        // This fragment is passed to the scanner as its listener, so the scanner's result reaches
        // onUserScanned.
        bottleCustodyActivity.switchFragment(CustodyUserScannerFragment.newInstance(this));
        break;
      case R.id.proceedBTN:
        attemptGetUserInfo();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
      // 2000: scanner request code
      if (requestCode == 2000) {
        String qrCode = data.getStringExtra("EXTRA_RESULT_TEXT");
        // contactET can be null if the views were already unbound, and a result without the text
        // extra is ignored. The scanned text only fills the field; the user still has to press
        // proceed or Done to run the lookup.
        if (contactET != null && qrCode != null) {
          contactET.setText(qrCode);
        }
      }
    }
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_custody_create;
  }
}
