/*
 * Attaches LoginFragment's email and password fields and its next and forgot-password buttons,
 * each found by id in source, after the base binding runs. The EditText lookups also check the
 * view type. unbind nulls all four fields and then calls the base unbind, which completes the
 * release.
 */
package live.gem.coreapp.android.fragment.landing;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class LoginFragment_ViewBinding extends BaseFragment_ViewBinding {
	private LoginFragment target;

	@UiThread
	public LoginFragment_ViewBinding(LoginFragment target, View source) {
		super(target, source);
		this.target = target;

		target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
		target.passwordET = Utils.findRequiredViewAsType(source, R.id.passwordET, "field 'passwordET'", EditText.class);
		target.nextBTN = Utils.findRequiredView(source, R.id.nextBTN, "field 'nextBTN'");
		target.forgotPasswordBTN = Utils.findRequiredView(source, R.id.forgotPasswordBTN, "field 'forgotPasswordBTN'");
	}

	@Override
	public void unbind() {
		LoginFragment target = this.target;
		// Calling unbind twice throws, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.emailET = null;
		target.passwordET = null;
		target.nextBTN = null;
		target.forgotPasswordBTN = null;

		super.unbind();
	}
}
