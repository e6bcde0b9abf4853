/*
 * Lets the user pick weekdays for a floor plan, sends the choice to the floor plan API, and
 * reports it back through a callback once the server confirms. Days are coded as digits: 1 for
 * Monday through 6 for Saturday, and 7 for Sunday. onViewReady turns the incoming strings into
 * selected and enabled states, the day views toggle on tap, and save rebuilds the string from
 * those states. The server's answer arrives as an EventBus event, delivered only between onStart
 * and onStop, and onResponse shows its message before closing.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DaysSelectionDialog extends BaseDialog implements View.OnClickListener {

    public final static String TAG = DaysSelectionDialog.class.getName().toString();

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.okBTN)
    View okBTN;

    @BindView(R.id.sunTXT)
    TextView sunTXT;

    @BindView(R.id.monTXT)
    TextView monTXT;

    @BindView(R.id.tueTXT)
    TextView tueTXT;

    @BindView(R.id.wedTXT)
    TextView wedTXT;

    @BindView(R.id.thuTXT)
    TextView thuTXT;

    @BindView(R.id.friTXT)
    TextView friTXT;

    @BindView(R.id.satTXT)
    TextView satTXT;

    public interface SelectDaysCallback {
        void onSelectedDays(String day);
    }

    /**
     * Comma-separated day digits. onViewReady only tests each digit with contains, so order and
     * separators don't matter when reading.
     */
    @State
    String selectedDays = "";

    /**
     * Days already used elsewhere, in the same digit form; a day listed here is disabled unless it
     * is also in selectedDays.
     */
    @State
    String takenDays = "";

    @State
    int floorPlanId = 0;

    SelectDaysCallback callback;

    public static DaysSelectionDialog newInstance(int floorPlanId, String selectedDays, SelectDaysCallback callback, String takenDays){
        DaysSelectionDialog dialog = new DaysSelectionDialog();
        dialog.floorPlanId = floorPlanId;
        dialog.selectedDays = selectedDays;
        dialog.takenDays = takenDays;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_days_selection;
    }

    @Override
    public void onViewReady() {
        closeBTN.setOnClickListener(this);
        okBTN.setOnClickListener(this);
        sunTXT.setOnClickListener(this);
        monTXT.setOnClickListener(this);
        tueTXT.setOnClickListener(this);
        wedTXT.setOnClickListener(this);
        thuTXT.setOnClickListener(this);
        friTXT.setOnClickListener(this);
        satTXT.setOnClickListener(this);


        // An empty string skips this block and leaves every day view in its layout's default
        // selected state.
        if(!selectedDays.isEmpty()){
            sunTXT.setSelected(selectedDays.contains("7"));
            monTXT.setSelected(selectedDays.contains("1"));
            tueTXT.setSelected(selectedDays.contains("2"));
            wedTXT.setSelected(selectedDays.contains("3"));
            thuTXT.setSelected(selectedDays.contains("4"));
            friTXT.setSelected(selectedDays.contains("5"));
            satTXT.setSelected(selectedDays.contains("6"));
        }

        if(!takenDays.isEmpty()){
            // Example: with selectedDays "1" and takenDays "1,2", Monday stays enabled because it
            // belongs to this plan, Tuesday is disabled, and Wednesday is enabled because no one
            // has taken it.
            sunTXT.setEnabled(selectedDays.contains("7") || !takenDays.contains("7"));
            monTXT.setEnabled(selectedDays.contains("1") || !takenDays.contains("1"));
            tueTXT.setEnabled(selectedDays.contains("2") || !takenDays.contains("2"));
            wedTXT.setEnabled(selectedDays.contains("3") || !takenDays.contains("3"));
            thuTXT.setEnabled(selectedDays.contains("4") || !takenDays.contains("4"));
            friTXT.setEnabled(selectedDays.contains("5") || !takenDays.contains("5"));
            satTXT.setEnabled(selectedDays.contains("6") || !takenDays.contains("6"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                // OK doesn't close the dialog; closing waits for the server's response.
                save();
                break;
            case R.id.sunTXT:
            case R.id.monTXT:
            case R.id.tueTXT:
            case R.id.wedTXT:
            case R.id.thuTXT:
            case R.id.friTXT:
            case R.id.satTXT:
                // A tap only flips the selected state, and nothing is sent until OK. Disabled days
                // get no clicks, so they can't be toggled.
                v.setSelected(!v.isSelected());
                break;
        }
    }

    private void save(){
        // Rebuilt from the views' selected states, starting with Sunday and joining with commas.
        // For example, Sunday, Monday and Wednesday selected gives "7,1,3". With no selection the
        // result is an empty string, which is still sent.
        selectedDays = "";
        if(sunTXT.isSelected()) selectedDays = "7";
        if(monTXT.isSelected()){
            if(selectedDays.isEmpty()){
                selectedDays = "1";
            }else{
                selectedDays += ",1";
            }
        }

        if(tueTXT.isSelected()){
            if(selectedDays.isEmpty()){
                selectedDays = "2";
            }else{
                selectedDays += ",2";
            }
        }

        if(wedTXT.isSelected()){
            if(selectedDays.isEmpty()){
                selectedDays = "3";
            }else{
                selectedDays += ",3";
            }
        }

        if(thuTXT.isSelected()){
            if(selectedDays.isEmpty()){
                selectedDays = "4";
            }else{
                selectedDays += ",4";
            }
        }

        if(friTXT.isSelected()){
            if(selectedDays.isEmpty()){
                selectedDays = "5";
            }else{
                selectedDays += ",5";
            }
        }

        if(satTXT.isSelected()){
            if(selectedDays.isEmpty()){
                selectedDays = "6";
            }else{
                selectedDays += ",6";
            }
        }

        FloorPlan.getDefault().editAvailableDays(getContext(), floorPlanId, selectedDays);
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanEditAvailableDaysResponse response){
        SingleTransformer transformer = response.getData(SingleTransformer.class);
        // On success, every way out of the message dialog reports selectedDays and closes this
        // dialog. On failure only the message is shown, and this dialog stays open for another
        // try.
        if(transformer.status){
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg, new ConfirmationDialog.Listener() {
                @Override
                public void onOkClicked(Object o) {
                    if(callback != null)
                        callback.onSelectedDays(selectedDays);

                    dismiss();
                }

                @Override
                public void onCancelClicked(Object o) {
                    if(callback != null)
                        callback.onSelectedDays(selectedDays);

                    dismiss();
                }

                @Override
                public void onClose(Object o) {
                    if(callback != null)
                        callback.onSelectedDays(selectedDays);

                    dismiss();
                }
            });
        }else{
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
        // Registered only while started, so a response that arrives after onStop is not delivered
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }
}
