/*
 * Asks for a floor name and creates the floor on the server through FloorPlan.create, together
 * with the key and value given at construction. The reply arrives as a FloorPlanCreateResponse on
 * EventBus, delivered to this dialog only between onStart and onStop. Success passes the new
 * FloorPlanModel to a CreateFloorCallback and dismisses; failure marks the name field and shows
 * the server message. key and value survive recreation, while the callback is recovered from the
 * parent fragment.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateFloorDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = CreateFloorDialog.class.getName().toString();

    @BindView(R.id.closeBTN)
    View closeBTN;
    @BindView(R.id.okBTN)
    View okBTN;
    @BindView(R.id.nameET)
    EditText nameET;

    /**
     * Sent unchanged to FloorPlan.create alongside the typed name.
     */
    @State
    String key;
    @State
    int value;

    private CreateFloorCallback createFloorCallback;

    public static CreateFloorDialog newInstance(String key, int value, CreateFloorCallback createFloorCallback){
        CreateFloorDialog dialogFragment = new CreateFloorDialog();
        dialogFragment.key = key;
        dialogFragment.value = value;
        dialogFragment.createFloorCallback = createFloorCallback;
        return dialogFragment;
    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);
    }

    @Override
    public void onStart () {
        super.onStart();
        setDialogMatchParent();
        // Registering here and unregistering in onStop means a response arriving while the dialog
        // is stopped never reaches it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanCreateResponse response){
        SingleTransformer<FloorPlanModel> singleTransformer = response.getData(SingleTransformer.class);
        // status picks the path: success delivers the model and closes, failure keeps the dialog
        // open so the name can be corrected.
        if (singleTransformer.status) {
            // After the system recreates this dialog, the fragment that shows it is the callback.
            if (createFloorCallback == null && getParentFragment() instanceof CreateFloorCallback)
                createFloorCallback = (CreateFloorCallback) getParentFragment();
            if (createFloorCallback != null){
                createFloorCallback.createFloorPlanCallback(singleTransformer.data);
            }
            dismiss();
        }else{
            // Field errors are attached to nameET only when the response has requirements; the
            // general message is shown in either case.
            if (singleTransformer.hasRequirements())
                ErrorResponseManger.first(nameET, singleTransformer.errors.name);
            // Shown through the child fragment manager, so the message dialog belongs to this
            // dialog.
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                // The typed name is not checked here; whether it is accepted is decided by the
                // server's reply in onResponse.
                FloorPlan.getDefault().create(getContext(), key, value, nameET.getText().toString());
                break;
        }
    }

    public interface CreateFloorCallback{
        void createFloorPlanCallback(FloorPlanModel model);
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_create_floor;
    }
}
