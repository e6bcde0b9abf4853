/*
 * Confirms a bottle custody claim with a code sent to the customer's contact and typed into four
 * boxes. The dialog starts by offering to send the code; sendBTN calls BottleCustody.sendTAC and
 * switches the view to the code boxes, verify button and resend link. Verify joins the boxes and
 * calls BottleCustody.claimManual. Its result arrives as a BottleCustodyClaimManualResponse on
 * EventBus while the dialog is started; success reports RESULT_OK to the target fragment and
 * dismisses, failure shows the server message.
 */
package live.gem.coreapp.android.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnTextChanged;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.server.request.BottleCustody;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CustodyVerificationDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.messageTXT)
    TextView messageTXT;
    @BindView(R.id.verificationCON)
    ViewGroup verificationCON;
    @BindView(R.id.closeBTN)
    View closeBTN;
    @BindView(R.id.sendBTN)
    Button sendBTN;
    @BindView(R.id.verifyBTN)
    Button verifyBTN;
    @BindView(R.id.resendTXT)
    TextView resendTXT;

    @BindView(R.id.code1ET)
    EditText code1ET;
    @BindView(R.id.code2ET)
    EditText code2ET;
    @BindView(R.id.code3ET)
    EditText code3ET;
    @BindView(R.id.code4ET)
    EditText code4ET;

    /**
     * Set through newInstance, because onViewReady and every request dereference it. It is kept in
     * the arguments too, so a recreated dialog reads it back.
     */
    BottleCustodyModel bottleCustodyModel;

    public static CustodyVerificationDialog newInstance(BottleCustodyModel model){
        CustodyVerificationDialog dialogFragment = new CustodyVerificationDialog();
        dialogFragment.bottleCustodyModel = model;
        Bundle args = new Bundle();
        // Kept as the model's toString text, which onViewReady parses back with convertFromJson
        // when the field is null after recreation.
        args.putString("bottle_custody_model", model.toString());
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onViewReady() {
        // The field is null only after recreation, since newInstance sets it before returning.
        if (bottleCustodyModel == null)
            bottleCustodyModel = new BottleCustodyModel().convertFromJson(getArguments().getString("bottle_custody_model"));
        // The contact fills the placeholder in the send prompt.
        messageTXT.setText(getString(R.string.send_verification_sms_to, bottleCustodyModel.customer_contact));
        closeBTN.setOnClickListener(this);
        resendTXT.setOnClickListener(this);
        verifyBTN.setOnClickListener(this);
        sendBTN.setOnClickListener(this);
    }

    /**
     * Shared by the first send and resend; this dialog subscribes only to the claim response, so
     * the send itself gives no feedback here.
     */
    private void sendTAC(){
        BottleCustody.getDefault().sendTAC(getContext(), bottleCustodyModel.bottle_custody_id, bottleCustodyModel.customer_contact);
    }

    private void save(){
        String code1 = code1ET.getText().toString();
        String code2 = code2ET.getText().toString();
        String code3 = code3ET.getText().toString();
        String code4 = code4ET.getText().toString();

        // Boxes are joined in order and only a wholly empty result is rejected: "1","2","3","4"
        // sends "1234", and a partly filled set sends just its filled boxes joined.
        String finalCode = code1 + code2 + code3 + code4;
        if (!TextUtils.isEmpty(finalCode)){
            BottleCustody.getDefault().claimManual(getContext(), bottleCustodyModel.bottle_custody_id, finalCode, bottleCustodyModel.customer_contact);
        }else{
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), getString(R.string.please_enter_tac));
        }
    }

    @Subscribe
    public void onResponse(BottleCustody.BottleCustodyClaimManualResponse response){
        SingleTransformer singleTransformer = response.getData(SingleTransformer.class);
        if(singleTransformer.status){
            // Success is reported through the target fragment's onActivityResult with the target
            // request code and no Intent.
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
            dismiss();
        }else{
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), singleTransformer.msg);
        }

    }

    @Override
    public void onStart () {
        super.onStart();
        setDialogMatchParent();
        // Claim responses are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop () {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.resendTXT:
                sendTAC();
                break;
            case R.id.sendBTN:
                sendTAC();
                // The whole contact string is made bold where it appears in the message.
                String contact = bottleCustodyModel.customer_contact;
                String message = getString(R.string.we_have_sent_a_verification_code_to_insert_enter_the_code_to_verify, contact);
                SpannableString model = new SpannableString(message);
                // indexOf finds the contact's first occurrence; a contact of length 10 found at
                // index 36 bolds characters 36 to 45, and if the message lacks the contact no span
                // is added.
                int start = message.indexOf(contact);
                if (start >= 0)
                    model.setSpan(new StyleSpan(Typeface.BOLD), start, start + contact.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                messageTXT.setText(model);
                // From here the dialog is in its code-entry state, with send replaced by verify
                // and resend.
                verificationCON.setVisibility(View.VISIBLE);
                resendTXT.setVisibility(View.VISIBLE);
                sendBTN.setVisibility(View.GONE);
                verifyBTN.setVisibility(View.VISIBLE);
                break;
            case R.id.verifyBTN:
                save();
                break;
        }
    }

    /**
     * Focus moves forward as a box gets text and back as it is cleared, so typing one character
     * per box walks from box 1 to 4 and deleting walks back; box 1 never moves back and box 4
     * never moves forward.
     */
    @OnTextChanged(R.id.code1ET)
    void verificationCode1TextChanged(){
        if (!TextUtils.isEmpty(code1ET.getText().toString()))
            code2ET.requestFocus();
    }

    @OnTextChanged(R.id.code2ET)
    void verificationCode2TextChanged(){
        if (!TextUtils.isEmpty(code2ET.getText().toString()))
            code3ET.requestFocus();
        else
            code1ET.requestFocus();
    }

    @OnTextChanged(R.id.code3ET)
    void verificationCode3TextChanged(){
        if (!TextUtils.isEmpty(code3ET.getText().toString()))
            code4ET.requestFocus();
        else
            code2ET.requestFocus();
    }

    @OnTextChanged(R.id.code4ET)
    void verificationCode4TextChanged(){
        if (TextUtils.isEmpty(code4ET.getText().toString()))
            code3ET.requestFocus();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_custody_verification;
    }
}
