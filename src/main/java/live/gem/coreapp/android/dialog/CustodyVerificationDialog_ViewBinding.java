/*
 * Looks up the views of a CustodyVerificationDialog in a source view hierarchy, stores them in the
 * dialog's fields, and connects four code-entry fields to the dialog's per-field change callbacks.
 * The constructor fills every field and registers one TextWatcher per code field. It keeps each
 * watcher and the view it is attached to in its own fields. unbind clears the dialog's fields and
 * detaches exactly those watchers. The binding supports a single unbind; after that the target is
 * null and a second call throws.
 */
package live.gem.coreapp.android.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class CustodyVerificationDialog_ViewBinding implements Unbinder {
  private CustodyVerificationDialog target;

  /**
   * Kept apart from target.code1ET because unbind nulls the dialog's field before it detaches the
   * watcher, and it still needs the view at that point.
   */
  private View code1ETView;

  /**
   * The same watcher instance has to be handed to removeTextChangedListener in unbind, so it is
   * stored rather than created inline.
   */
  private TextWatcher code1ETTextWatcher;

  private View code2ETView;

  private TextWatcher code2ETTextWatcher;

  private View code3ETView;

  private TextWatcher code3ETTextWatcher;

  private View code4ETView;

  private TextWatcher code4ETTextWatcher;

  @UiThread
  public CustodyVerificationDialog_ViewBinding(CustodyVerificationDialog target, View source) {
    this.target = target;

    // Reused for each code field so the looked-up view can be both cast into the dialog field and
    // kept for listener removal.
    View view;
    target.messageTXT = Utils.findRequiredViewAsType(source, R.id.messageTXT, "field 'messageTXT'", TextView.class);
    target.verifyBTN = Utils.findRequiredViewAsType(source, R.id.verifyBTN, "field 'verifyBTN'", Button.class);
    target.sendBTN = Utils.findRequiredViewAsType(source, R.id.sendBTN, "field 'sendBTN'", Button.class);
    target.resendTXT = Utils.findRequiredViewAsType(source, R.id.resendTXT, "field 'resendTXT'", TextView.class);
    // Bound as a plain View with no cast, so any view type with this id is accepted.
    target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
    // The description names both the field and the callback method, so a lookup failure for this
    // id reports both.
    view = Utils.findRequiredView(source, R.id.code1ET, "field 'code1ET' and method 'verificationCode1TextChanged'");
    target.code1ET = Utils.castView(view, R.id.code1ET, "field 'code1ET'", EditText.class);
    code1ETView = view;
    code1ETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.verificationCode1TextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(code1ETTextWatcher);
    view = Utils.findRequiredView(source, R.id.code2ET, "field 'code2ET' and method 'verificationCode2TextChanged'");
    target.code2ET = Utils.castView(view, R.id.code2ET, "field 'code2ET'", EditText.class);
    code2ETView = view;
    code2ETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // The pattern repeats for each field: edits in code2ET call only
        // verificationCode2TextChanged.
        target.verificationCode2TextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(code2ETTextWatcher);
    view = Utils.findRequiredView(source, R.id.code3ET, "field 'code3ET' and method 'verificationCode3TextChanged'");
    target.code3ET = Utils.castView(view, R.id.code3ET, "field 'code3ET'", EditText.class);
    code3ETView = view;
    code3ETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.verificationCode3TextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(code3ETTextWatcher);
    view = Utils.findRequiredView(source, R.id.code4ET, "field 'code4ET' and method 'verificationCode4TextChanged'");
    target.code4ET = Utils.castView(view, R.id.code4ET, "field 'code4ET'", EditText.class);
    code4ETView = view;
    code4ETTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.verificationCode4TextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(code4ETTextWatcher);
    // The container is looked up last and cast to ViewGroup, so any layout type with this id is
    // accepted.
    target.verificationCON = Utils.findRequiredViewAsType(source, R.id.verificationCON, "field 'verificationCON'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustodyVerificationDialog target = this.target;
    // Guards against a second unbind. By then target has already been set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so this binding holds no reference to
    // the dialog afterward.
    this.target = null;

    // Nulling the dialog's fields first is fine because the watcher removal below uses this
    // binding's own view references, not the dialog's fields.
    target.messageTXT = null;
    target.verifyBTN = null;
    target.sendBTN = null;
    target.resendTXT = null;
    target.closeBTN = null;
    target.code1ET = null;
    target.code2ET = null;
    target.code3ET = null;
    target.code4ET = null;
    target.verificationCON = null;

    ((TextView) code1ETView).removeTextChangedListener(code1ETTextWatcher);
    // Each watcher and view reference is dropped only after it has been detached from its field.
    code1ETTextWatcher = null;
    code1ETView = null;
    ((TextView) code2ETView).removeTextChangedListener(code2ETTextWatcher);
    code2ETTextWatcher = null;
    code2ETView = null;
    ((TextView) code3ETView).removeTextChangedListener(code3ETTextWatcher);
    code3ETTextWatcher = null;
    code3ETView = null;
    ((TextView) code4ETView).removeTextChangedListener(code4ETTextWatcher);
    code4ETTextWatcher = null;
    code4ETView = null;
  }
}
