/*
 * Lets the user edit a menu item's name, price and category, then sends it through the menu item
 * request's createOrUpdate. newInstance stores the model and callback. onViewReady fills the
 * fields from that model, and save writes the field values back into the same model before sending
 * it. The dialog listens on the default EventBus between onStart and onStop. onResponse then
 * either hands the saved item to the callback and closes, or puts field errors on the inputs.
 */
package live.gem.coreapp.android.dialog;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.MenuItemModel;
import live.gem.coreapp.data.preference.LiquorData;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.NoKeyboardTextView;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MenuItemAddDialog extends BaseDialog implements View.OnClickListener, View.OnFocusChangeListener {
    public static final String TAG = MenuItemAddDialog.class.getName().toString();

    @BindView(R.id.nameET)
    EditText nameET;

    @BindView(R.id.priceET)
    EditText priceET;

    @BindView(R.id.mainCategoryET)
    EditText mainCategoryET;

    @BindView(R.id.subCategoryET)
    EditText subCategoryET;

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.cancelBTN)
    View cancelBTN;

    @BindView(R.id.okBTN)
    View okBTN;

    private MenuItemModel menuItemModel;
    private MenuItemCallback menuItemCallback;

    /**
     * save changes this model in place before the request is sent, so the caller's object is
     * modified even when the server rejects it. A null model makes onViewReady throw.
     */
    public static MenuItemAddDialog newInstance(MenuItemModel menuItemModel, MenuItemCallback menuItemCallback) {
        MenuItemAddDialog dialog = new MenuItemAddDialog();
        dialog.menuItemModel = menuItemModel;
        dialog.menuItemCallback = menuItemCallback;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_menu_item_add;
    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);
        cancelBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);
        nameET.setText(menuItemModel.name);
        mainCategoryET.setText(menuItemModel.category);
        // A price of zero or below leaves the field blank rather than showing 0.0. Saving a blank
        // field stores 0.0 again.
        if (menuItemModel.price > 0) {
            priceET.setText(String.valueOf(menuItemModel.price));
        }
        // Hands this dialog to the helper as both the click and the focus listener for the
        // category field, which is how onClick and onFocusChange reach the popup.
        NoKeyboardTextView.setTextView(mainCategoryET, this, this);
    }

    private void categoryMenu() {
        // The popup is rebuilt on every call from LiquorData.getLiquorForMenu(), so it lists
        // whatever that returns at the moment it opens.
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), mainCategoryET).setOnEditText(true);
        for (String category : LiquorData.getLiquorForMenu()) {
            popupOtherOption.addItem(Menu.NONE, category);
        }
        popupOtherOption.setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem item) {
                // Picking an entry replaces the category text with the entry's title.
                mainCategoryET.setText(item.getTitle().toString());
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBTN:
            case R.id.cancelBTN:
                dismiss();
                break;
            case R.id.okBTN:
                save();
                break;
            // Only reached for the category field because of the listener set up in onViewReady.
            case R.id.mainCategoryET:
                categoryMenu();
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus opens the popup; losing focus does nothing.
        if (hasFocus && v.getId() == R.id.mainCategoryET) {
            categoryMenu();
        }
    }

    private void save() {
        Double price;
        try {
            price = getPrice();
        } catch (NumberFormatException e) {
            priceET.requestFocus();
            return;
        }
        menuItemModel.name = nameET.getText().toString();
        menuItemModel.price = price;
        menuItemModel.category = mainCategoryET.getText().toString();
        // The dialog stays open after this call and closes only from the buttons or a successful
        // onResponse.
        live.gem.coreapp.server.request.MenuItem.getDefault().createOrUpdate(getContext(), menuItemModel);
    }

    private Double getPrice() {
        String price = priceET.getText().toString();
        // An empty entry counts as 0.0 rather than an error, while "12.5" parses to 12.5.
        if (StringFormatter.isEmpty(price)) {
            return 0.0;
        }
        return Double.parseDouble(price);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
        // Events are received only while started, so a response arriving after onStop is not
        // handled here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        // Pairs with the registration in onStart; registering the same subscriber twice would make
        // EventBus throw.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(live.gem.coreapp.server.request.MenuItem.MenuItemShowResponse response) {
        SingleTransformer data = response.getData(SingleTransformer.class);
        if (data.status) {
            if (menuItemCallback != null) {
                menuItemCallback.menuItemResponse((MenuItemModel) data.data);
            }
            dismiss();
        } else if (data.hasRequirements()) {
            ErrorResponseManger.first(nameET, data.errors.name);
            ErrorResponseManger.first(mainCategoryET, data.errors.category);
            ErrorResponseManger.first(priceET, data.errors.price);
        }

        // The message is shown in every case. On success it goes to the parent fragment manager
        // because this dialog has just been dismissed; otherwise it goes to the child manager
        // above the still-open dialog.
        ConfirmationDialog.showSimpleMessage(data.status ? getFragmentManager() : getChildFragmentManager(), data.msg);
    }

    /**
     * Receives the item returned by the server after a successful save. If no callback is given, a
     * success only closes the dialog.
     */
    public interface MenuItemCallback {
        void menuItemResponse(MenuItemModel menuItemModel);
    }
}
