/*
 * Shows a message with up to two labelled buttons and a close button in a full-width dialog, and
 * tells a Listener which one ended it, passing back an opaque data object. Callers configure it
 * through newInstance or the chainable setters before show, and onViewReady runs init, which shows
 * or hides each button depending on whether its label is empty. Message, labels and cancel
 * background survive recreation through the @State fields, while listener and data live only on
 * the instance, so after recreation they are null and every callback is skipped.
 */
package live.gem.coreapp.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class ConfirmationDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Used as the fragment tag by both showSimpleMessage overloads.
     */
    public static final String TAG = ConfirmationDialog.class.getName().toString();

    @State
    String message;

    @State
    String positiveButton;

    @State
    String negativeButton;

    /**
     * Not kept in saved state; onBackPressed and onClick check it for null before calling it.
     */
    private Listener listener;

    /**
     * Handed back unchanged to whichever Listener method fires; set only through setData,
     * otherwise null.
     */
    private Object data;

    @BindView(R.id.messageTXT)
    TextView messageTXT;

    @BindView(R.id.okBTN)
    TextView okBTN;

    @BindView(R.id.cancelBTN)
    TextView cancelBTN;

    @BindView(R.id.closeBTN)
    View closeBTN;

    /**
     * Drawable resource for the cancel button; init applies it only when above zero, so the
     * default 0 keeps the layout's own background.
     */
    @State
    int cancelButtonBackgroundResId;

    /**
     * Assigns the fields directly; the setters return this so the same setup can be done by
     * chaining, as showSimpleMessage does.
     */
    public static ConfirmationDialog newInstance(String message, String positiveButton, String negativeButton, Listener listener){
        ConfirmationDialog dialogFragment = new ConfirmationDialog();
        dialogFragment.message = message;
        dialogFragment.positiveButton = positiveButton;
        dialogFragment.negativeButton = negativeButton;
        dialogFragment.listener = listener;
        return dialogFragment;
    }

    public static ConfirmationDialog newInstance(){
        ConfirmationDialog dialogFragment = new ConfirmationDialog();
        return dialogFragment;
    }

    /**
     * Message-only dialog: both labels stay null, so init hides ok and cancel and only the close
     * button or back press (while cancelable) can end it.
     */
    public static void showSimpleMessage(FragmentManager manager, String message){
        newInstance()
                .setMessage(message)
                .show(manager, TAG);
    }

    public static void showSimpleMessage(FragmentManager manager, String message, Listener listener){
        newInstance()
                .setMessage(message)
                .setListener(listener)
                .show(manager, TAG);
    }

    @Override
    public void onViewReady() {
        init();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back press is reported as onClose, the same event as the close button, but only while
        // the dialog is cancelable; otherwise the press is swallowed and the dialog stays.
        Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                if (!ConfirmationDialog.this.isCancelable())
                    return;
                if (listener != null)
                    listener.onClose(data);
                dismiss();
            }
        };
        // The no-title feature has to be requested before any content is set on the window, which
        // is why it happens here at creation.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    private void init(){
        closeBTN.setOnClickListener(this);
        // When StringFormatter.isEmpty reports the message empty, the app name is shown instead so
        // the text view is not blank.
        if (StringFormatter.isEmpty(message)){
            messageTXT.setText(getString(R.string.app_name));
        }else {
            messageTXT.setText(message);
        }
        // A button is shown and clickable only when it has a label; for example positiveButton
        // "Delete" with negativeButton null gives a single ok button plus close.
        if (StringFormatter.isEmpty(positiveButton)) {
            okBTN.setVisibility(View.GONE);
        }else {
            okBTN.setVisibility(View.VISIBLE);
            okBTN.setText(positiveButton);
            okBTN.setOnClickListener(this);
        }
        if (StringFormatter.isEmpty(negativeButton)) {
            cancelBTN.setVisibility(View.GONE);
        }else {
            cancelBTN.setVisibility(View.VISIBLE);
            cancelBTN.setText(negativeButton);
            cancelBTN.setOnClickListener(this);
        }
        if (cancelButtonBackgroundResId > 0){
            cancelBTN.setBackgroundResource(cancelButtonBackgroundResId);
        }
        // INVISIBLE rather than GONE keeps the close button's space in the layout when the dialog
        // cannot be cancelled.
        closeBTN.setVisibility(isCancelable() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onStart () {
        super.onStart();
        setDialogMatchParent();
    }

    @Override
    public void onClick(View v) {
        // Each button dismisses first and then notifies: ok maps to onOkClicked, cancel to
        // onCancelClicked and close to onClose.
        switch (v.getId()){
            case R.id.closeBTN:
                dismiss();
                if (listener != null)
                    listener.onClose(data);
                break;
            case R.id.cancelBTN:
                dismiss();
                if (listener != null)
                    listener.onCancelClicked(data);
                break;
            case R.id.okBTN:
                dismiss();
                if (listener != null)
                    listener.onOkClicked(data);
                break;
        }
    }

    public ConfirmationDialog setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }

    public ConfirmationDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmationDialog setPositiveButton(String positiveButton) {
        this.positiveButton = positiveButton;
        return this;
    }

    public ConfirmationDialog setNegativeButton(String negativeButton) {
        this.negativeButton = negativeButton;
        return this;
    }

    public ConfirmationDialog setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Wraps setCancelable so it chains; init reads isCancelable for the close button's visibility,
     * and onBackPressed reads it on each press.
     */
    public ConfirmationDialog setCancelableDialog(boolean cancelableDialog) {
        setCancelable(cancelableDialog);
        return this;
    }

    public ConfirmationDialog setCancelButtonBackgrondResId(int cancelButtonBackgrondResId) {
        cancelButtonBackgroundResId = cancelButtonBackgrondResId;
        return this;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_confirmation;
    }

    /**
     * Each method receives the object given to setData, or null if none was set.
     */
    public interface Listener {
        void onOkClicked(Object data);
        void onCancelClicked(Object data);
        void onClose(Object data);
    }
}
