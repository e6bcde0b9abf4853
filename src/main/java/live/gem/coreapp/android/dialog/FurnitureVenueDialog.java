/*
 * Edits a single venue furniture item in a dialog: it fills name, code, size, shape, lock and
 * bookable controls from the model, asks the server for the venue's related packages for the
 * selected days, and offers them as the item's type. The package list arrives as an event-bus
 * response, which reaches the dialog only while it is registered between onStart and onStop. On OK
 * the dialog checks that the code is unique in existingData and that a type has been chosen. It
 * then turns the size and shape labels into stored width and height, writes everything back into
 * the same model object and hands it to the callback. Sizes are clamped to the 30..40 range and
 * doubled on one side for rectangles and on both sides for circles when shown.
 */
package live.gem.coreapp.android.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import icepick.State;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.PackageModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FurnitureVenueDialog extends BaseDialog implements View.OnClickListener {


    public static final String TAG = FurnitureVenueDialog.class.getName().toString();

    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.codeET)
    EditText codeET;
    @BindView(R.id.widthET)
    EditText widthET;
    @BindView(R.id.heightET)
    EditText heightET;
    @BindView(R.id.sizeTXT)
    TextView sizeTXT;
    @BindView(R.id.typeTXT)
    TextView typeTXT;
    @BindView(R.id.shapeTXT)
    TextView shapeTXT;
    @BindView(R.id.closeBTN)
    View closeBTN;
    @BindView(R.id.lockCB)
    CheckBox lockCB;
    @BindView(R.id.bookableBTN)
    CheckBox bookableBTN;
    @BindView(R.id.okBTN)
    View okBTN;
    @BindView(R.id.removeBTN)
    View removeBTN;

    /**
     * This object is changed in place by done() and passed as-is to the callback; onResponse reads
     * its ref_id and validate reads its id, so both need it set.
     */
    private VenueFurnitureModel venueFurnitureModel;
    private FurnitureCallback furnitureCallback;

    /**
     * WIDTH and HEIGHT only select which side getShapeSize and saveShapeSize compute, through
     * their position argument.
     */
    private final int WIDTH = 0;
    private final int HEIGHT = 1;
    /**
     * SIZE_SMALL and SIZE_BIG are the bounds fixSize clamps to; done() maps the "Small" label to
     * 30 and any other label to 40.
     */
    private final int SIZE_SMALL = 30;
    private final int SIZE_BIG = 40;
    /**
     * Passed through unchanged to the callback; it does not change what the dialog shows.
     */
    @State
    boolean isEdit;
    /**
     * Only findFurnitureByCode reads this, for the code uniqueness check; when it is null every
     * code passes.
     */
    private List<VenueFurnitureModel> existingData;
    /**
     * Stays null until a successful package response; until then typeMenu shows no items.
     */
    private List<PackageModel> packages;
    @State
    int venueID;
    /**
     * The five-argument newInstance leaves this empty, and getPackage sends it as it is.
     */
    @State String selectedDays = "";

    /**
     * Fields are set directly on the new instance, so only the state-annotated ones (isEdit,
     * venueID, selectedDays) are saved and restored with the dialog; the model, callback and
     * existingData are not.
     */
    public static FurnitureVenueDialog newInstance(VenueFurnitureModel venueFurnitureModel,
                                                   FurnitureCallback furnitureCallback,
                                                   boolean isEdit, List<VenueFurnitureModel> existingData,
                                                   String days, int venueID) {
        FurnitureVenueDialog furnitureVenueDialog = new FurnitureVenueDialog();
        furnitureVenueDialog.venueFurnitureModel = venueFurnitureModel;
        furnitureVenueDialog.furnitureCallback = furnitureCallback;
        furnitureVenueDialog.isEdit = isEdit;
        furnitureVenueDialog.existingData = existingData;
        furnitureVenueDialog.venueID = venueID;
        furnitureVenueDialog.selectedDays = days;
        return furnitureVenueDialog;
    }

    /**
     * Same as the other factory but with no days, so selectedDays keeps its empty default.
     */
    public static FurnitureVenueDialog newInstance(VenueFurnitureModel venueFurnitureModel, FurnitureCallback furnitureCallback,
                                                   boolean isEdit, List<VenueFurnitureModel> existingData, int venueID) {
        FurnitureVenueDialog furnitureVenueDialog = new FurnitureVenueDialog();
        furnitureVenueDialog.venueFurnitureModel = venueFurnitureModel;
        furnitureVenueDialog.furnitureCallback = furnitureCallback;
        furnitureVenueDialog.isEdit = isEdit;
        furnitureVenueDialog.existingData = existingData;
        furnitureVenueDialog.venueID = venueID;
        return furnitureVenueDialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_furniture;

    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);
        removeBTN.setOnClickListener(this);
        shapeTXT.setOnClickListener(this);
        typeTXT.setOnClickListener(this);
        sizeTXT.setOnClickListener(this);

        // Typing a name rewrites the code: lowercase, spaces to underscores, e.g. "Table One"
        // becomes "table_one"; setting codeET then fires codeET's own watcher.
        nameET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                codeET.setText(nameET.getText().toString().toLowerCase().replace(" ", "_"));
            }
        });
        codeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                StringFormatter.textWatcherToUpperCase(editable," ","_");
            }
        });


        // Name is set before code because the name watcher overwrites codeET; setting the code
        // afterwards restores the model's own code.
        if (venueFurnitureModel != null) {



            nameET.setText(venueFurnitureModel.name);
            codeET.setText(venueFurnitureModel.code);

            // Stored sizes are clamped, then doubled where the shape needs it, e.g. a "rounded"
            // width of 15 clamps to 30 and shows as 60.
            widthET.setText(String.valueOf(getShapeSize(venueFurnitureModel.shape, venueFurnitureModel.width, WIDTH)));
            heightET.setText(String.valueOf(getShapeSize(venueFurnitureModel.shape, venueFurnitureModel.height, HEIGHT)));
            lockCB.setChecked(venueFurnitureModel.position_lock);
            bookableBTN.setChecked(venueFurnitureModel.is_bookable);
            // setShape infers orientation from width against height, and setSize picks the Small
            // or Big label from the smaller side.
            setShape(venueFurnitureModel.shape, venueFurnitureModel.width, venueFurnitureModel.height);
            setSize(venueFurnitureModel.shape, venueFurnitureModel.width, venueFurnitureModel.height);
        }
        // The request's answer comes back later through onResponse.
        getPackage();
    }

    private void getPackage() {
        live.gem.coreapp.server.request.Package.getDefault().getRelatedPackages(getContext(), venueID, selectedDays);
    }

    /**
     * With no list yet, an empty list is created and a placeholder PackageModel(0) is returned;
     * otherwise the package with a matching id, or else the first one. On an empty list get(0)
     * throws IndexOutOfBoundsException.
     */
    public PackageModel findPackage(int id) {

        if (packages == null) {
            packages = new ArrayList<>();
            return new PackageModel(0);
        }

        for (PackageModel packageModels : packages)
            if (packageModels.id == id)
                return packageModels;

        return packages.get(0);
    }


    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
        // Registration here and unregistration in onStop pair up, so onResponse only runs while
        // the dialog is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(live.gem.coreapp.server.request.Package.RelatedPackageResponse relatedPackageResponse) {
        CollectionTransformer data = relatedPackageResponse.getData(CollectionTransformer.class);
        if (data.status) {
            packages = data.data;
            PackageModel packageModel = findPackage(venueFurnitureModel.ref_id);
            setType(packageModel.id, packageModel.name);
        } else
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), data.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object data) {
                    dismiss();
                }
                @Override
                public void onCancelClicked(Object data) {
                    dismiss();
                }

                @Override
                public void onClose(Object data) {
                    dismiss();
                }
            });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                done();
                break;
            case R.id.shapeTXT:
                shapeMenu();
                break;
            case R.id.sizeTXT:
                sizeMenu();
                break;
            case R.id.typeTXT:
                typeMenu();
                break;
            case R.id.removeBTN:
                remove();
                break;


        }

    }

    /**
     * The checks run in order: code uniqueness first, then a chosen type; either failure shows an
     * error on its field and keeps the dialog open.
     */
    private void done() {
        if (!validate()) {
            codeET.setError("The code must be unique.");
            return;
        }
        if (typeTXT.getTag() == null) {
            typeTXT.setError("Select a type.");
            return;
        }

        try {

            // Any size label other than "small" (case-insensitive) counts as big.
            int size;
            if(sizeTXT.getText().toString().equalsIgnoreCase("small")) size=SIZE_SMALL;
            else size=SIZE_BIG;

            dd(size);
            venueFurnitureModel.name = nameET.getText().toString();
            venueFurnitureModel.code = codeET.getText().toString();
            // typeTXT gets a tag only from setType. Until then getTag() is null, and done() returns
            // before this point.
            venueFurnitureModel.ref_id = getInteger(typeTXT.getTag().toString());
            venueFurnitureModel.ref_type = "package";
            // getShape collapses the four tags to "rectangle" or "rounded"; orientation then
            // survives only through the width and height ratio.
            venueFurnitureModel.shape = getShape(shapeTXT.getTag());
            // Both sides come from the raw tag, e.g. horizontal with Big gives width 80 and height
            // 40, and a circle with Small gives 15 and 15.
            venueFurnitureModel.width = saveShapeSize(getShapeOriginal(shapeTXT.getTag()), size, WIDTH);
            venueFurnitureModel.height = saveShapeSize(getShapeOriginal(shapeTXT.getTag()), size, HEIGHT);
            venueFurnitureModel.position_lock = lockCB.isChecked();
            venueFurnitureModel.is_bookable = bookableBTN.isChecked();

            if (furnitureCallback != null)
                furnitureCallback.furniture(venueFurnitureModel, isEdit);
            dismiss();
        }catch (Exception e)
        {
            // Any exception in the block lands here, so the callback is not called and the dialog
            // stays open.
            e.printStackTrace();
        }

    }

    /**
     * The model is handed over as it is, without reading any edited fields.
     */
    private void remove() {
            if (furnitureCallback != null)
                furnitureCallback.furnitureRemove(venueFurnitureModel);
            dismiss();


    }

    /**
     * A null tag counts as rectangle, and any tag containing "rectangle" (square, horizontal,
     * vertical) also maps to "rectangle".
     */
    private String getShape(Object shape) {
        if (shape == null)
            return "rectangle";
        if (shape.toString().contains("rectangle"))
            return "rectangle";
        else
            return "rounded";

    }

    /**
     * Only the exact string "rectangle" gets a rectangular label; every other shape is shown as a
     * circle. The tag set here is what getShapeOriginal later passes to saveShapeSize.
     */
    private void setShape(String shape, int width, int height) {
        if (shape.equals("rectangle")) {
            if (width == height) {
                shapeTXT.setText("Square");
                shapeTXT.setTag("rectangle");
            } else if (width > height) {
                shapeTXT.setText("Rectangle Horizontal");
                shapeTXT.setTag("rectangle_horizontal");
            } else if (width < height) {
                shapeTXT.setText("Rectangle Vertical");
                shapeTXT.setTag("rectangle_vertical");
            }
        } else {
            shapeTXT.setText("Circle");
            shapeTXT.setTag("rounded");
        }

    }

    /**
     * Circles are stored at half size, so both sides are doubled first; the smaller side is then
     * clamped, e.g. 80x40 gives 40 ("Big") and a circle of 15 gives 30 ("Small"). Any result other
     * than 30, such as 35, is labelled Big.
     */
    private void setSize(String shape, int width, int height) {

        int actualWidth = width;
        int actualHeight = height;

        if (shape.equalsIgnoreCase("rounded")) {
            actualWidth = width * 2;
            actualHeight = height * 2;
        }
        int size = SIZE_SMALL;
        if (actualWidth == actualHeight)
            size = fixSize(actualWidth);
        else if (actualWidth > actualHeight)
            size = fixSize(actualHeight);
        else if (actualWidth < actualHeight)
            size = fixSize(actualWidth);
        else
            size = SIZE_SMALL;

        if (size == SIZE_SMALL)
            sizeTXT.setText("Small");

        else
            sizeTXT.setText("Big");
    }

    /**
     * Keeps the full tag, unlike getShape, so saveShapeSize can tell horizontal from vertical.
     */
    private String getShapeOriginal(Object shape) {
        if (shape == null)
            return "rectangle";
        else
            return shape.toString();


    }

    // Converts the chosen size into the stored dimension for the given shape and side
    private int saveShapeSize(String shape, int actual, int position) {
        // A shape that matches no case keeps the size unchanged; "rounded" halves it, which
        // getShapeSize doubles back for display.
        int finalProduct = actual;
        switch (shape) {

            case "rectangle":
                finalProduct = actual;
                break;
            case "rounded":
                finalProduct = actual / 2;
                break;
            case "rectangle_horizontal":
                if (position == WIDTH)
                    finalProduct = actual * 2;
                else
                    finalProduct = actual;

                break;
            case "rectangle_vertical":
                if (position == HEIGHT)
                    finalProduct = actual * 2;
                else
                    finalProduct = actual;
                break;
        }
        return finalProduct;

    }


    // Converts a stored dimension into the displayed size for the given shape and side
    private int getShapeSize(String shape, int value, int position) {
        // Clamping comes before doubling, so a horizontal width stored as 80 clamps to 40 and
        // shows as 80 again.
        int sizeV = fixSize(value);
        int finalProduct = sizeV;
        switch (shape) {
            case "rectangle":
                finalProduct = sizeV;
                break;
            case "rounded":
                finalProduct = sizeV * 2;
                break;
            case "rectangle_horizontal":
                if (position == WIDTH)
                    finalProduct = sizeV * 2;
                else
                    finalProduct = sizeV;

                break;
            case "rectangle_vertical":
                if (position == HEIGHT)
                    finalProduct = sizeV * 2;
                else
                    finalProduct = sizeV;
                break;
        }
        return finalProduct;

    }

    /**
     * The code passes if no existing item has it, or if the match has the same id as the edited
     * model, so saving an unchanged code succeeds.
     */
    private boolean validate() {

        VenueFurnitureModel venueFurnitureModel = findFurnitureByCode(codeET.getText().toString());
        if (venueFurnitureModel == null)
            return true;
        else if (venueFurnitureModel.id == this.venueFurnitureModel.id)
            return true;


        return false;

    }

    private VenueFurnitureModel findFurnitureByCode(String code) {
        if (existingData != null)
            for (VenueFurnitureModel venueFurnitureModel : existingData) {
                // Both codes go through StringFormatter.clean and are compared without case, so
                // codes that differ only in letter case count as duplicates.
                if (StringFormatter.clean(venueFurnitureModel.code).equalsIgnoreCase(StringFormatter.clean(code)))
                    return venueFurnitureModel;
            }
        return null;

    }



    /**
     * Only the label changes here; done() reads the label text to pick the size.
     */
    private void sizeMenu() {

        PopupOtherOption
                .newInstance(getContext(), sizeTXT)
                .setOnEditText(true)
                .addItem(1, "Small")
                .addItem(2, "Big")

                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        sizeTXT.setText(item.getTitle().toString());
                    }
                })
                .show();

    }

    private void shapeMenu() {

        PopupOtherOption
                .newInstance(getContext(), shapeTXT)
                .setOnEditText(true)
                .addItem(1, "Square")
                .addItem(2, "Circle")
                .addItem(3, "Rectangle Vertical")
                .addItem(4, "Rectangle Horizontal")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {

                        // Menu item ids 1 to 4 map to the same tags that setShape uses.
                        switch (item.getItemId()) {
                            case 1:
                                shapeTXT.setTag("rectangle");
                                break;
                            case 2:
                                shapeTXT.setTag("rounded");
                                break;
                            case 3:
                                shapeTXT.setTag("rectangle_vertical");
                                break;
                            case 4:
                                shapeTXT.setTag("rectangle_horizontal");
                                break;
                        }
                        shapeTXT.setText(item.getTitle().toString());
                    }
                })
                .show();

    }

    private void typeMenu() {
        PopupOtherOption option = PopupOtherOption
                .newInstance(getContext(), typeTXT)
                .setOnEditText(true);
        if (packages != null)
            for (PackageModel packageModel : packages)
                option.addItem(packageModel.id, packageModel.name);
        option
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        setType(item.getItemId(), item.getTitle().toString());

                    }
                })
                .show();

    }

    /**
     * The id is kept as a string tag; done() parses it back through getInteger(String).
     */
    private void setType(int id, String title) {
        typeTXT.setText(title);
        typeTXT.setTag(String.valueOf(id));
    }

    /**
     * Empty text gives 0; text that is not a whole number makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int getInteger(EditText editText) {
        String s = editText.getText().toString();
        if (StringFormatter.isEmpty(s))
            return 0;
        else

            return Integer.parseInt(s);
    }

    private int getInteger(String s) {
        if (StringFormatter.isEmpty(s))
            return 0;
        else

            return Integer.parseInt(s);
    }

    /**
     * furniture receives the same model object the dialog was given, now updated, together with
     * the isEdit flag from creation.
     */
    public interface FurnitureCallback {
        void furniture(VenueFurnitureModel venueFurnitureModel, boolean isEdit);

        void furnitureRemove(VenueFurnitureModel venueFurnitureModel);
    }

    // Clamps a size into the small..big range
    private int fixSize(int size) {
        // For example 25 becomes 30, 50 becomes 40, and 35 stays 35.
        if (size > SIZE_BIG)
            size =SIZE_BIG;
        else if (size < SIZE_SMALL)
            size =SIZE_SMALL;

        return size;
    }


}
