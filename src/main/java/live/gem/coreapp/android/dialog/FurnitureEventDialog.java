/*
 * Runs a form dialog that edits one venue furniture item and hands the result to a
 * FurnitureCallback. newInstance sets the fields directly and also stores the model, the existing
 * furniture and the tickets as strings in the arguments. onViewReady rebuilds them from those
 * strings when the fields are empty, wires the listeners and fills the form. Pressing OK runs
 * done, which checks that the code is unique, writes the form back into the same model object,
 * reports it with isEdit and dismisses. Width and height are doubled for display and halved on
 * save when the shape is rounded.
 */
package live.gem.coreapp.android.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import icepick.State;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.TicketModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class FurnitureEventDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = FurnitureEventDialog.class.getName().toString();

    /**
     * Receives the edited model and the isEdit flag that was passed to newInstance.
     */
    public interface FurnitureCallback {
        void furniture(VenueFurnitureModel furnitureModel, boolean isEdit);
    }

    @BindView(R.id.nameET) EditText nameET;
    @BindView(R.id.codeET) EditText codeET;
    @BindView(R.id.widthET) EditText widthET;
    @BindView(R.id.heightET) EditText heightET;
    @BindView(R.id.typeTXT) TextView typeTXT;
    @BindView(R.id.shapeTXT) TextView shapeTXT;
    @BindView(R.id.closeBTN) View closeBTN;
    @BindView(R.id.lockCB) CheckBox lockCB;
    @BindView(R.id.bookableBTN) CheckBox bookableBTN;
    @BindView(R.id.okBTN) View okBTN;

    /**
     * Mutated in place by done, so a caller holding the same object sees the edits.
     */
    private VenueFurnitureModel venueFurnitureModel;
    private FurnitureCallback furnitureCallback;
    @State boolean isEdit;
    /**
     * Used only for the code-uniqueness check and may be null, which findFurnitureByCode allows.
     */
    private List<VenueFurnitureModel> existingData;
    /**
     * Read by findTicket and typeMenu; findTicket needs at least one entry.
     */
    private List<TicketModel> tickets;

    /**
     * The callback is not put into the arguments, so after recreation it stays null until done
     * falls back to the parent fragment.
     */
    public static FurnitureEventDialog newInstance(VenueFurnitureModel venueFurnitureModel,
                                                   FurnitureCallback furnitureCallback,
                                                   boolean isEdit, List<VenueFurnitureModel> existingData,
                                                   List<TicketModel> tickets) {
        FurnitureEventDialog dialog = new FurnitureEventDialog();
        dialog.venueFurnitureModel = venueFurnitureModel;
        dialog.furnitureCallback = furnitureCallback;
        dialog.isEdit = isEdit;
        dialog.existingData = existingData;
        dialog.tickets = tickets;
        // Kept in the arguments too, so a recreated dialog reads them back in onViewReady.
        Bundle args = new Bundle();
        // onViewReady parses this toString() text back with convertFromJson, so the two must
        // agree; a null model fails here.
        args.putString("furniture", venueFurnitureModel.toString());
        args.putString("existing_data", new Gson().toJson(existingData));
        args.putString("tickets", new Gson().toJson(tickets));
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_furniture;
    }

    @Override
    public void onViewReady() {
        // A null model means this instance came from the arguments, not newInstance. Gson writes a
        // null list as "null" and reads it back as null, so existingData can still be null
        // afterwards.
        if (venueFurnitureModel == null) {
            venueFurnitureModel = new VenueFurnitureModel().convertFromJson(getArguments().getString("furniture"));
            existingData = new Gson().fromJson(getArguments().getString("existing_data"), new TypeToken<List<VenueFurnitureModel>>(){}.getType());
            tickets = new Gson().fromJson(getArguments().getString("tickets"), new TypeToken<List<TicketModel>>(){}.getType());
        }
        closeBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);
        shapeTXT.setOnClickListener(this);
        typeTXT.setOnClickListener(this);
        // Every name edit rewrites the code, for example "Table One" becomes "table_one". Setting
        // codeET then fires the code watcher too.
        nameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                codeET.setText(nameET.getText().toString().toLowerCase().replace(" ", "_"));
            }
        });
        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                StringFormatter.textWatcherToUpperCase(s, " ", "_");
            }
        });
        // The name is set before the code because setting the name fires the watcher above and
        // overwrites the code. The next line then restores the stored code.
        nameET.setText(venueFurnitureModel.name);
        codeET.setText(venueFurnitureModel.code);
        shapeTXT.setText(StringFormatter.first(venueFurnitureModel.shape));
        // For a rounded shape a stored width of 40 shows as 80. Any other shape shows the stored
        // value unchanged.
        widthET.setText(String.valueOf(getShapeSize(venueFurnitureModel.shape, venueFurnitureModel.width)));
        heightET.setText(String.valueOf(getShapeSize(venueFurnitureModel.shape, venueFurnitureModel.height)));
        lockCB.setChecked(venueFurnitureModel.position_lock);
        bookableBTN.setChecked(venueFurnitureModel.is_bookable);
        // The tickets list must not be empty; see the fallback in findTicket.
        TicketModel ticketModel = findTicket(venueFurnitureModel.ref_id);
        // Puts the ticket id in typeTXT's tag, and done reads it back as ref_id.
        setType(ticketModel.id, ticketModel.name);
    }

    /**
     * Searches the tickets in order for a matching id. If none matches, it returns the first
     * ticket, so an unknown ref_id shows as the first ticket type.
     */
    public TicketModel findTicket(int id) {
        for (TicketModel ticketModel : tickets) {
            if (ticketModel.id == id) {
                return ticketModel;
            }
        }
        return tickets.get(0);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
    }

    @Override
    public void onClick(View v) {
        // Ids other than these four are ignored.
        switch (v.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                done();
                break;
            case R.id.shapeTXT:
                shapeMenu();
                break;
            case R.id.typeTXT:
                typeMenu();
                break;
        }
    }

    private void done() {
        // On failure the dialog stays open with the error on the code field and the model
        // untouched.
        if (validate()) {
            venueFurnitureModel.name = nameET.getText().toString();
            venueFurnitureModel.code = codeET.getText().toString();
            venueFurnitureModel.ref_id = getInteger(typeTXT.getTag().toString());
            venueFurnitureModel.ref_type = "ticket";
            // Menu titles "Rectangle" and "Rounded" lowercase to the switch cases used by
            // saveShapeSize. The shape is assigned before width and height because their
            // conversion reads it.
            venueFurnitureModel.shape = shapeTXT.getText().toString().toLowerCase();
            // An empty field gives 0; text that is not a number throws NumberFormatException.
            venueFurnitureModel.width = saveShapeSize(venueFurnitureModel.shape, getInteger(widthET));
            venueFurnitureModel.height = saveShapeSize(venueFurnitureModel.shape, getInteger(heightET));
            venueFurnitureModel.position_lock = lockCB.isChecked();
            venueFurnitureModel.is_bookable = bookableBTN.isChecked();
            // After the system recreates this dialog, the fragment that shows it is the callback.
            if (furnitureCallback == null && getParentFragment() instanceof FurnitureCallback)
                furnitureCallback = (FurnitureCallback) getParentFragment();
            // Without a callback the edits stay only in this dialog's model object.
            if (furnitureCallback != null)furnitureCallback.furniture(venueFurnitureModel, isEdit);
            dismiss();
        }else {
            codeET.setError("The code must be unique.");
        }
    }

    // Rounded shapes are stored at half the size shown in the form
    private int saveShapeSize(String shape, int width) {
        int finalWidth = width;
        switch (shape) {
            case "rectangle":
                break;
            case "rounded":
                // Integer division drops the remainder, so 81 is stored as 40 and shows as 80 next
                // time.
                finalWidth = width / 2;
            break;
        }
        return finalWidth;
    }

    // Rounded shapes are shown at double their stored size
    private int getShapeSize(String shape, int width) {
        int finalWidth = width;
        switch (shape) {
            case "rectangle":
                break;
            case "rounded":
                // Shapes other than these two keep their size in both directions.
                finalWidth = width * 2;
                break;
        }
        return finalWidth;
    }

    /**
     * Passes when no existing furniture has the same code, or when the match has this model's id,
     * so editing an item may keep its own code. Only the first match is checked.
     */
    private boolean validate() {
        VenueFurnitureModel model = findFurnitureByCode(codeET.getText().toString());
        if (model == null) {
            return true;
        }
        return model.id == venueFurnitureModel.id;
    }

    private VenueFurnitureModel findFurnitureByCode(String code) {
        if (existingData != null) {
            for (VenueFurnitureModel venueFurniture : existingData) {
                // Both codes are cleaned and then compared without regard to case, so "T1" and
                // "t1" collide.
                if (StringFormatter.clean(venueFurniture.code).equalsIgnoreCase(StringFormatter.clean(code))) {
                    return venueFurniture;
                }
            }
        }
        return null;
    }

    /**
     * Item ids 1 and 2 are unused; only the clicked title is copied, and done lowercases it.
     */
    private void shapeMenu() {
        PopupOtherOption.newInstance(getContext(), shapeTXT)
                .setOnEditText(true)
                .addItem(1, "Rectangle")
                .addItem(2, "Rounded")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                shapeTXT.setText(menuItem.getTitle().toString());
            }
        }).show();
    }

    private void typeMenu() {
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), typeTXT)
                .setOnEditText(true);
        for (TicketModel ticketModel : tickets) {
            // The ticket id becomes the menu item id, so the click handler gets it back through
            // getItemId.
            popupOtherOption.addItem(ticketModel.id, ticketModel.name);
        }
        popupOtherOption.setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                setType(menuItem.getItemId(), menuItem.getTitle().toString());
            }
        }).show();
    }

    /**
     * The id is kept as a String tag, and done parses it back with getInteger(String).
     */
    private void setType(int id, String type) {
        typeTXT.setText(type);
        typeTXT.setTag(String.valueOf(id));
    }

    private int getInteger(EditText editText) {
        String text = editText.getText().toString();
        if (StringFormatter.isEmpty(text)) {
            return 0;
        }
        return Integer.parseInt(text);
    }

    /**
     * Text reported empty gives 0; otherwise parseInt throws on non-numeric or out-of-range text.
     */
    private int getInteger(String text) {
        if (StringFormatter.isEmpty(text)) {
            return 0;
        }
        return Integer.parseInt(text);
    }
}
