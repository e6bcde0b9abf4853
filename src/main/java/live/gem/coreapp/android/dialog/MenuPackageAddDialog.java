/*
 * Edits a package's name, type, price, pax, inclusions, banner image, available weekdays and
 * included menu items, then submits the package and handles the server's reply. onViewReady copies
 * the PackageModel into the views. save copies the views back into that same model object and
 * passes it to Package.createOrUpdate. onResponse is subscribed on the EventBus between onStart
 * and onStop; it reports success through PackageCallback and closes the dialog, or marks field
 * errors. The banner changes through the media picker (request 112) and the menu items through an
 * activity built by VenueMenuActivity (request 1000), and both results return in onActivityResult.
 * imageFile, isDeleteBanner and selectedMenuItem carry the pending banner and menu choices between
 * these steps.
 */
package live.gem.coreapp.android.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import icepick.State;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueMenuActivity;
import live.gem.coreapp.data.model.api.MenuItemModel;
import live.gem.coreapp.data.model.api.PackageModel;
import live.gem.coreapp.server.request.Package;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.BannerFormatter;
import live.gem.coreapp.vendor.android.java.CurrencyFormatter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.java.Utils;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/**
 * The host activity must be a VenueMenuActivity, because onViewReady casts getActivity() to it.
 * The dialog must be created through newInstance so that packageModel is set before the views are
 * ready.
 */
public class MenuPackageAddDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener
{
    /**
     * Request code for the media picker. It differs from 1000, the code used for the menu
     * selector, so onActivityResult can tell the two results apart.
     */
    private static final int PICK_FILE_RESULT_CODE = 112;
    /**
     * The model being edited. save writes the form into this same object, so the instance passed
     * to newInstance changes before the server has answered.
     */
    private PackageModel packageModel;
    /**
     * May be null; onResponse checks it before reporting the saved package.
     */
    private PackageCallback packageCallback;
    public static final String TAG = MenuPackageAddDialog.class.getName().toString();

    /**
     * Bind view by id
     */
    @BindView(R.id.nameET) EditText nameET;
    @BindView(R.id.priceET) EditText priceET;
    @BindView(R.id.paxET) EditText paxET;
    @BindView(R.id.inclusionsET) EditText inclusionsET;
    @BindView(R.id.closeBTN) View closeBTN;
    @BindView(R.id.okBTN) View okBTN;
    @BindView(R.id.typeET) EditText typeET;
    @BindView(R.id.bannerIV) ImageView bannerIV;
    @BindView(R.id.bannerPlaceholderIV) ImageView bannerPlaceholderIV;
    @BindView(R.id.removeBTN) TextView removeBTN;
    @BindView(R.id.sunTXT) TextView sunTXT;
    @BindView(R.id.monTXT) TextView monTXT;
    @BindView(R.id.tueTXT) TextView tueTXT;
    @BindView(R.id.wedTXT) TextView wedTXT;
    @BindView(R.id.thuTXT) TextView thuTXT;
    @BindView(R.id.friTXT) TextView friTXT;
    @BindView(R.id.satTXT) TextView satTXT;
    @BindView(R.id.menuInclusionET) TextView menuInclusionET;
    @BindView(R.id.menuInclusionTXT) TextView menuInclusionTXT;
    @BindView(R.id.menuInclusionTotalTXT) TextView menuInclusionTotalTXT;

    /**
     * Set in onViewReady and used only to build the menu selector intent.
     */
    VenueMenuActivity venueMenuActivity;

    /**
     * Menu selection in the form exchanged with the selector activity. It is seeded from the model
     * in onViewReady, replaced by the JSON returned in onActivityResult, and kept across
     * recreation by the Icepick state helper.
     */
    @State
    String selectedMenuItem = "";

    /**
     * Photo chosen in the picker, or null when none was picked; passed to createOrUpdate as the
     * new banner.
     */
    File imageFile;
    /**
     * True once the user has pressed remove on the banner; reset to false when a new photo is
     * picked.
     */
    boolean isDeleteBanner = false;

    /**
     * The fields are assigned directly, not through fragment arguments, so the model and callback
     * passed here are the very objects the dialog edits and calls.
     */
    public static MenuPackageAddDialog newInstance(PackageModel packageModel, PackageCallback packageCallback)
    {
        MenuPackageAddDialog fragmentDialog = new MenuPackageAddDialog();
        fragmentDialog.packageModel = packageModel;
        fragmentDialog.packageCallback = packageCallback;
        return fragmentDialog;
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.dialog_menu_package_add;
    }

    @Override
    public void onViewReady()
    {
        this.venueMenuActivity = (VenueMenuActivity) getActivity();

        closeBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);
        bannerIV.setOnClickListener(this);
        bannerPlaceholderIV.setOnClickListener(this);
        removeBTN.setOnClickListener(this);
        sunTXT.setOnClickListener(this);
        monTXT.setOnClickListener(this);
        tueTXT.setOnClickListener(this);
        wedTXT.setOnClickListener(this);
        thuTXT.setOnClickListener(this);
        friTXT.setOnClickListener(this);
        satTXT.setOnClickListener(this);
        menuInclusionET.setOnClickListener(this);

        nameET.setText(packageModel.name);

        // Stored type codes "normal" and "credit" (in any case) show as their localized labels.
        // Any other type leaves the field as laid out, and save then keeps the old type.
        if (packageModel.type.equalsIgnoreCase("normal"))
        {
            typeET.setText(getResources().getString(R.string.normal_package));
        }
        else if (packageModel.type.equalsIgnoreCase("credit"))
        {
            typeET.setText(getResources().getString(R.string.credit_package));
        }

        inclusionsET.setText(packageModel.inclusions);
        // A zero or negative price or pax leaves its field empty, and getPrice and getPax read an
        // empty field back as 0.
        if (packageModel.price > 0)
        {
            priceET.setText(String.valueOf(packageModel.price));
        }


        if (packageModel.pax > 0)
        {
            paxET.setText(String.valueOf(packageModel.pax));
        }

        // A banner of exactly "/" is handled as no banner: only the placeholder is shown, and the
        // remove button keeps its layout label.
        if (packageModel.getBanner().equalsIgnoreCase("/"))
        {
            bannerPlaceholderIV.setVisibility(View.VISIBLE);
            bannerIV.setVisibility(View.GONE);
        }
        else
        {
            GlideApp.with(getActivity()).load(packageModel.getBanner()).centerCrop().into(bannerIV);
            removeBTN.setText(getResources().getString(R.string.remove_banner));
            bannerPlaceholderIV.setVisibility(View.GONE);
            bannerIV.setVisibility(View.VISIBLE);
        }

        // typeET is made non-typable, and its clicks and focus are routed to the type popup.
        setNotClickableTextView(typeET);

        // Both banner views get the height BannerFormatter derives from the screen width minus
        // dimen_40 on each side, so the preview and the placeholder take the same space.
        bannerIV.getLayoutParams().height = BannerFormatter.getHeight(Utils.getScreensize(getActivity()).x - getResources().getDimensionPixelSize(R.dimen.dimen_40) - getResources().getDimensionPixelSize(R.dimen.dimen_40));
        bannerPlaceholderIV.getLayoutParams().height = BannerFormatter.getHeight(Utils.getScreensize(getActivity()).x - getResources().getDimensionPixelSize(R.dimen.dimen_40) - getResources().getDimensionPixelSize(R.dimen.dimen_40));


        // Weekday codes are 1 to 6 for Monday to Saturday and 7 for Sunday, matched as substrings.
        // For "7,1,5", Sunday, Monday and Friday are selected. An empty string leaves every day as
        // laid out.
        if (!packageModel.available_days.isEmpty())
        {
            sunTXT.setSelected(packageModel.available_days.contains("7"));
            monTXT.setSelected(packageModel.available_days.contains("1"));
            tueTXT.setSelected(packageModel.available_days.contains("2"));
            wedTXT.setSelected(packageModel.available_days.contains("3"));
            thuTXT.setSelected(packageModel.available_days.contains("4"));
            friTXT.setSelected(packageModel.available_days.contains("5"));
            satTXT.setSelected(packageModel.available_days.contains("6"));
        }

        //menu selections.
        if(packageModel.menu_items != null)
        {
            selectedMenuItem = packageModel.menu_items.toString();
        }

        // Runs even without menu items, so the total line is hidden in that case.
        refreshMenuSelections();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bannerIV:
            case R.id.bannerPlaceholderIV:
                openFilePicker();
                break;
            case R.id.typeET:
                typeMenu(view);
                break;
            // Two-step button. The first press hides the current banner, flags it for deletion and
            // relabels itself to choose a photo. Once the banner is flagged, a press opens the
            // picker instead.
            case R.id.removeBTN:
                if (isDeleteBanner)
                {
                    openFilePicker();
                }
                else
                {
                    isDeleteBanner = true;
                    bannerIV.setVisibility(View.GONE);
                    bannerPlaceholderIV.setVisibility(View.VISIBLE);
                    removeBTN.setText(getResources().getString(R.string.choose_photo));
                }
                break;
            case R.id.cancelBTN:
                dismiss();
                break;
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                save();
                break;
            case R.id.monTXT:
            case R.id.tueTXT:
            case R.id.wedTXT:
            case R.id.thuTXT:
            case R.id.friTXT:
            case R.id.satTXT:
            case R.id.sunTXT:
                // Day labels toggle their selected state, and save reads that state to build
                // available_days.
                view.setSelected(!view.isSelected());
                break;
            case R.id.menuInclusionET:
                // The current selection string goes to the selector, whose result returns under
                // request code 1000.
                Intent intent = venueMenuActivity.startVenuMenuSelectActivityForResult("select-menu", packageModel.venue_id, selectedMenuItem);
                startActivityForResult(intent, 1000);
                break;
        }
    }

    /**
     * InputType.TYPE_NULL stops the keyboard from editing the text, so the field changes only
     * through the popup. The focus listener lets focus alone open the popup.
     */
    private void setNotClickableTextView(TextView textView)
    {
        textView.setInputType(InputType.TYPE_NULL);
        textView.setOnClickListener(this);
        textView.setOnFocusChangeListener(this);
    }

    /**
     * Validates the numbers first: an unparsable price or pax moves focus to that field and
     * returns before anything in packageModel changes. Otherwise the form is written into
     * packageModel and sent with the picked file and the delete flag, and the outcome arrives
     * later in onResponse.
     */
    private void save()
    {
        Double price;
        int pax;
        try
        {
            price = getPrice();
        }
        catch (NumberFormatException e)
        {
            priceET.requestFocus();
            return;
        }
        try
        {
            pax = getPax();
        }
        catch (NumberFormatException e)
        {
            paxET.requestFocus();
            return;
        }

        // Days are rebuilt in the fixed order Sunday, then Monday to Saturday, comma separated
        // with no leading comma. Sunday, Monday and Friday give "7,1,5"; no days give an empty
        // string.
        packageModel.available_days = "";

        if (sunTXT.isSelected())
        {
            packageModel.available_days = "7";
        }

        if (monTXT.isSelected())
        {
            if (packageModel.available_days.isEmpty())
            {
                packageModel.available_days = "1";
            }
            else
            {
                packageModel.available_days = packageModel.available_days + ",1";
            }
        }

        if (tueTXT.isSelected())
        {
            if (packageModel.available_days.isEmpty())
            {
                packageModel.available_days = "2";
            }
            else
            {
                packageModel.available_days = packageModel.available_days + ",2";
            }
        }

        if (wedTXT.isSelected())
        {
            if (packageModel.available_days.isEmpty())
            {
                packageModel.available_days = "3";
            }
            else
            {
                packageModel.available_days = packageModel.available_days + ",3";
            }
        }

        if (thuTXT.isSelected())
        {
            if (packageModel.available_days.isEmpty())
            {
                packageModel.available_days = "4";
            }
            else
            {
                packageModel.available_days = packageModel.available_days + ",4";
            }
        }

        if (friTXT.isSelected())
        {
            if (packageModel.available_days.isEmpty())
            {
                packageModel.available_days = "5";
            }
            else
            {
                packageModel.available_days = packageModel.available_days + ",5";
            }
        }

        if (satTXT.isSelected())
        {
            if (packageModel.available_days.isEmpty())
            {
                packageModel.available_days = "6";
            }
            else
            {
                packageModel.available_days = packageModel.available_days + ",6";
            }
        }

        packageModel.name = nameET.getText().toString();
        packageModel.price = price;
        packageModel.pax = pax;
        packageModel.inclusions = inclusionsET.getText().toString();

        // Maps the label back to its stored code by comparing it with the localized strings,
        // ignoring case. Text that matches neither leaves the previous type.
        if (typeET.getText().toString().equalsIgnoreCase(getResources().getString(R.string.normal_package)))
        {
            packageModel.type = "normal";
        }
        else if (typeET.getText().toString().equalsIgnoreCase(getResources().getString(R.string.credit_package)))
        {
            packageModel.type = "credit";
        }

        // Nothing here waits or dismisses; the dialog stays open until onResponse handles the
        // reply.
        Package.getDefault().createOrUpdate(getContext(), packageModel, imageFile, isDeleteBanner);
    }

    /**
     * Empty text counts as 0.0. Any other text goes to Double.parseDouble, whose
     * NumberFormatException is caught by save.
     */
    private Double getPrice()
    {
        String price = priceET.getText().toString();
        if (StringFormatter.isEmpty(price))
        {
            return 0.0;
        }
        else
        {
            return Double.parseDouble(price);
        }
    }

    /**
     * Same rule as getPrice, for an int: empty text gives 0, and text such as "2.5" throws
     * NumberFormatException.
     */
    private int getPax()
    {
        String pax = paxET.getText().toString();
        if (StringFormatter.isEmpty(pax))
        {
            return 0;
        }
        else
        {
            return Integer.parseInt(pax);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus)
    {
        switch (view.getId())
        {
            case R.id.typeET:
                if (hasFocus)
                {
                    typeMenu(view);
                }
                break;
        }
    }

    /**
     * Popup item ids are 1 for the normal package and 2 for credit. Choosing one writes its title
     * into the field and its id into the view tag. Id 1 shows the menu inclusion label, field and
     * total; id 2 hides all three with GONE.
     */
    private void typeMenu(View view)
    {
        PopupOtherOption.newInstance(getContext(), view).setOnEditText(true).
                addItem(1, getResources().getString(R.string.normal_package)).
                addItem(2, getResources().getString(R.string.credit_package)).setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener()
        {
            @Override
            public void onMenuItemClick(MenuItem item)
            {
                view.setTag(item.getItemId());
                ((TextView) view).setText(item.getTitle());
                if (item.getItemId() == 1)
                {
                    menuInclusionTXT.setVisibility(View.VISIBLE);
                    menuInclusionET.setVisibility(View.VISIBLE);
                    menuInclusionTotalTXT.setVisibility(View.VISIBLE);
                }
                else
                {
                   menuInclusionTXT.setVisibility(View.GONE);
                   menuInclusionET.setVisibility(View.GONE);
                   menuInclusionTotalTXT.setVisibility(View.GONE);
                }
            }
        }).show();
    }

    /**
     * The dialog receives EventBus events only between onStart and onStop, so a reply posted while
     * it is stopped does not reach onResponse.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        setDialogMatchParent();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * On success, the saved model from the response goes to the callback and the dialog is
     * dismissed. On failure, the dialog stays open, and when the response carries field
     * requirements the first error for name, pax and price is shown on those fields.
     */
    @Subscribe
    public void onResponse(Package.PackageShowResponse response)
    {
        SingleTransformer packageShowTransformer = response.getData(SingleTransformer.class);
        // The message is shown in both cases. After a successful dismiss it goes through the
        // parent fragment manager; while the dialog stays open it goes through this dialog's child
        // manager.
        if (packageShowTransformer.status)
        {
            if (packageCallback != null)
            {
                packageCallback.packageResponse((PackageModel) packageShowTransformer.data);
            }
            dismiss();
        }
        else
        {
            if (packageShowTransformer.hasRequirements())
            {
                ErrorResponseManger.first(nameET, packageShowTransformer.errors.name);
                ErrorResponseManger.first(paxET, packageShowTransformer.errors.pax);
                ErrorResponseManger.first(priceET, packageShowTransformer.errors.price);
            }
        }

        /*
         * Show user message.
         * */
        ConfirmationDialog.showSimpleMessage(packageShowTransformer.status ? getFragmentManager() : getChildFragmentManager(), packageShowTransformer.msg);
    }

    /**
     * Opens the picker only when both the camera and the external-storage write permissions are
     * granted. Otherwise it asks for them through Dexter, and if every one is granted and none is
     * permanently denied, it calls itself again to take the granted branch. A denial ends the flow
     * silently.
     */
    private void openFilePicker()
    {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
        {
            // Photos only, cropped with a 16:9 starting aspect that the user may change, and saved
            // as JPEG.
            final MediaOptions options = new MediaOptions.Builder().selectPhoto().setIsCropped(true).setAspectX(16).setAspectY(9).setFixAspectRatio(false).build();
            options.setCompressFormat(Bitmap.CompressFormat.JPEG);
            MediaPickerActivity.open(this, PICK_FILE_RESULT_CODE, options);
        }
        else
        {
            try
            {
                Dexter.withActivity(getActivity()).withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener()
                {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report)
                    {
                        if (!report.isAnyPermissionPermanentlyDenied())
                        {
                            if (report.areAllPermissionsGranted())
                            {
                                openFilePicker();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token)
                    {
                        // Continues the request without showing a rationale first.
                        token.continuePermissionRequest();
                    }
                }).check();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker or selector leaves the banner and
     * menu state as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode)
            {
                case PICK_FILE_RESULT_CODE:
                    if (resultCode == Activity.RESULT_OK)
                    {

                        // Only the first picked item is used. Loading it shows the preview, clears
                        // any pending banner deletion and restores the remove label, so save sends
                        // the new file instead of a delete.
                        List<MediaItem> media = MediaPickerActivity.getMediaItemSelected(data);
                        if (media.size() > 0)
                        {
                            try
                            {
                                MediaItem mediaItem = media.get(0);
                                imageFile = mediaItem.getFile(getActivity());

                                GlideApp.with(getActivity()).load(imageFile).centerCrop().into(bannerIV);
                                bannerIV.setVisibility(View.VISIBLE);
                                bannerPlaceholderIV.setVisibility(View.GONE);
                                isDeleteBanner = false;
                                removeBTN.setText(getResources().getString(R.string.remove_banner));
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1000:

                    // The selector returns a JSON array of MenuItemModel under EXTRA_RESULT. The
                    // string is kept for the next selector call, and Gson parses it into the
                    // model's menu_items, using a TypeToken for the generic list type.
                    selectedMenuItem = data.getStringExtra("EXTRA_RESULT");
                    Type listType = new TypeToken<List<MenuItemModel>>(){}.getType();
                    ArrayList<MenuItemModel> list = new Gson().fromJson(selectedMenuItem, listType);
                    packageModel.menu_items = list;

                    refreshMenuSelections();

                    break;
            }
        }
    }

    /**
     * Lists each menu item as "name Xquantity" on its own line and sums price times quantity. For
     * Tea at 2.5 x2 and Cake at 4 x1, the text is "Tea X2\nCake X1" and the total is 9.0. The
     * total is formatted in the first item's currency and shown only when above zero. Otherwise,
     * and when there are no items, it is made INVISIBLE, which keeps its space in the layout.
     */
    private void refreshMenuSelections()
    {
        if(packageModel.menu_items != null)
        {
            String items = "";
            String menuInclusionCurrency = "";
            double total = 0;

            for(int index = 0; index < packageModel.menu_items.size(); index++)
            {
                total += (packageModel.menu_items.get(index).price * packageModel.menu_items.get(index).quantity);

                if(index == 0)
                {
                    menuInclusionCurrency = packageModel.menu_items.get(index).currency;
                    items += packageModel.menu_items.get(index).name + " X" + packageModel.menu_items.get(index).quantity;

                }
                else
                {
                    items += "\n" + packageModel.menu_items.get(index).name + " X" + packageModel.menu_items.get(index).quantity;
                }
            }
            menuInclusionET.setText(items);
            // The raw selection string is also kept as the view's tag.
            menuInclusionET.setTag(selectedMenuItem);
            if(total > 0)
            {
                String totalValue = CurrencyFormatter.format(menuInclusionCurrency, total);
                menuInclusionTotalTXT.setText(getResources().getString(R.string.package_worth_placeholder, totalValue));
                menuInclusionTotalTXT.setVisibility(View.VISIBLE);
            }
            else
            {
                menuInclusionTotalTXT.setVisibility(View.INVISIBLE);
            }
        }
        else
        {
            menuInclusionTotalTXT.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Receives the package returned by the server after a successful save.
     */
    public interface PackageCallback
    {
        void packageResponse(PackageModel packageModel);
    }
}
