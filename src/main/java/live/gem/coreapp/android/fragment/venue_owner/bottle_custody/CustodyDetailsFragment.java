/*
 * Shows one bottle custody: the customer, the contact, the bottle, the expiry date and the list of
 * claims. It offers either a redeem button or a custody button, depending on the custody's status.
 * onViewReady reads the host activity's fragment bundle. A positive bottle_id starts a detail
 * request whose reply arrives over EventBus; otherwise a model is parsed from JSON in the bundle.
 * Both paths go through fillData. Redeem either opens a verification dialog or sends a claim, and
 * custody opens the create form as an activity. Every successful action ends by fetching the
 * details again.
 */
package live.gem.coreapp.android.fragment.venue_owner.bottle_custody;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.BottleCustodyActivity;
import live.gem.coreapp.android.adapter.CustodyDetailsAdapter;
import live.gem.coreapp.android.dialog.CustodyVerificationDialog;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.Utils;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustodyDetailsFragment extends BaseFragment implements View.OnClickListener {
  private BottleCustodyActivity bottleCustodyActivity;

  @BindView(R.id.customerNameTXT)
  TextView customerNameTXT;
  @BindView(R.id.contactTXT)
  TextView contactTXT;
  @BindView(R.id.bottleNameTXT)
  TextView bottleNameTXT;
  @BindView(R.id.defaultRV)
  RecyclerView defaultRV;
  @BindView(R.id.redeemBTN)
  Button redeemBTN;
  @BindView(R.id.custodyBTN)
  Button custodyBTN;

  /**
   * bottleId starts as the bundle value but is replaced in fillData by the model's
   * bottle_custody_id. Later claim and detail requests therefore use the id of the data shown.
   */
  private int bottleId;
  /**
   * The model is filled only on the JSON path or after a successful detail reply. redeemBottle and
   * custodyBottle read it, so they depend on one of those having happened.
   */
  private BottleCustodyModel bottleCustodyModel;
  private CustodyDetailsAdapter custodyDetailsAdapter;

  @BindView(R.id.expiryTXT)
  TextView expiryTXT;

  public static CustodyDetailsFragment newInstance() {
    CustodyDetailsFragment fragment = new CustodyDetailsFragment();

    return fragment;
  }

  /**
   * The adapter must exist before fillData runs, because fillData hands the claims to it.
   */
  private void setupRecyclerView() {
    custodyDetailsAdapter = new CustodyDetailsAdapter(getContext());
    defaultRV.setAdapter(custodyDetailsAdapter);
    defaultRV.setLayoutManager(new LinearLayoutManager(getContext()));
  }

  private void getBottleCustodyDetails() {
    BottleCustody.getDefault().detail(getContext(), bottleId);
  }

  private void redeemBottle() {
    // When a TAC is required, the dialog is targeted at this fragment with request code 3001. Its
    // result then takes the same onActivityResult path as the custody form. Otherwise the claim is
    // sent at once, and its reply goes to onResponse(BottleCustodyClaimResponse).
    if (bottleCustodyModel.isTACRequired) {
      CustodyVerificationDialog dialog = CustodyVerificationDialog.newInstance(bottleCustodyModel);
      dialog.setTargetFragment(this, 3001);
      dialog.show(getFragmentManager(), CustodyVerificationDialog.class.getName());
    } else {
      BottleCustody.getDefault().claim(getContext(), bottleId);
    }
  }

  private void custodyBottle() {
    startActivityForResult(bottleCustodyActivity.getBottleCustodyActivity("create_form", bottleCustodyModel), 3001);
  }

  @Override
  public void onViewReady() {
    bottleCustodyActivity = (BottleCustodyActivity) getActivity();
    if (bottleCustodyActivity != null) {
      bottleCustodyActivity.setTitle(getString(R.string.custody_details));
      bottleCustodyActivity.setToolbarColor(bottleCustodyActivity.getResources().getColor(R.color.home_menu));

      // If bottle_id is missing from the bundle, the value is 0, which selects the JSON branch
      // below.
      bottleId = bottleCustodyActivity.getFragmentBundle().getInt("bottle_id");

      setupRecyclerView();

      if (bottleId > 0) {
        getBottleCustodyDetails();
      } else {
        bottleCustodyModel = new BottleCustodyModel().convertFromJson(bottleCustodyActivity.getFragmentBundle().getString("bottle_custody_model"));

        fillData(bottleCustodyModel);
      }

      custodyBTN.setOnClickListener(this);
      redeemBTN.setOnClickListener(this);
    }
  }

  private void fillData(BottleCustodyModel bottleCustodyModel) {
    customerNameTXT.setText(bottleCustodyModel.customer_name);
    contactTXT.setText(bottleCustodyModel.customer_contact);
    bottleNameTXT.setText(bottleCustodyModel.bottle_name);
    // The expiry timestamp is shown as a two-digit day, a three-letter month and a four-digit
    // year.
    expiryTXT.setText(Utils.convertTimestampToDate(bottleCustodyModel.expiry_date, "dd MMM yyyy"));
    bottleId = bottleCustodyModel.bottle_custody_id;

    // When claims is null, the adapter keeps whatever list it showed before.
    if (bottleCustodyModel.claims != null) {
      custodyDetailsAdapter.setNewData(bottleCustodyModel.claims);
    }

    // An empty status leaves both buttons as the layout set them. The status is compared after
    // toUpperCase, so a lower-case "redeemed" still matches. Only REDEEMED shows the custody
    // button; CUSTODY and any other value show redeem instead.
    if (!TextUtils.isEmpty(bottleCustodyModel.status)) {
      switch (bottleCustodyModel.status.toUpperCase()) {
        case "REDEEMED":
          custodyBTN.setVisibility(View.VISIBLE);
          redeemBTN.setVisibility(View.GONE);
          break;
        case "CUSTODY":
          custodyBTN.setVisibility(View.GONE);
          redeemBTN.setVisibility(View.VISIBLE);
          break;
        default:
          custodyBTN.setVisibility(View.GONE);
          redeemBTN.setVisibility(View.VISIBLE);
          break;
      }
    }
  }

  /**
   * A refresh always reloads the whole custody through the detail request; there is no paging.
   */
  private void refreshList() {
    getBottleCustodyDetails();
  }

  @Subscribe
  public void onResponse(BottleCustody.BottleCustodyDetailsResponse response) {
    SingleTransformer dataTransformer = response.getData(SingleTransformer.class);

    if (dataTransformer.status) {
      bottleCustodyModel = ((BottleCustodyModel) dataTransformer.data);
      fillData(bottleCustodyModel);
    } else {
      // A failed detail reply shows the placeholder and keeps any data already on screen.
      showPlaceholder(true);
    }
  }

  @Subscribe
  public void onResponse(BottleCustody.BottleCustodyClaimResponse response) {
    SingleTransformer dataTransformer = response.getData(SingleTransformer.class);

    // A failed claim reply is ignored silently.
    if (dataTransformer.status) {
      refreshList();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Replies are delivered only between onStart and onStop, so a reply that arrives while the
    // fragment is stopped is not applied.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public int onLayoutSet() {
    return R.layout.fragment_custody_details;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.custodyBTN:
        custodyBottle();
        break;
      case R.id.redeemBTN:
        redeemBottle();
        break;
      default:
        break;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      // 3001: custody form or verification dialog finished
      if (requestCode == 3001) {
        // Setting RESULT_OK on the host activity passes the change on to whatever started that
        // activity, before this screen reloads its own data.
        getActivity().setResult(Activity.RESULT_OK);
        refreshList();
      }
    }
  }
}
