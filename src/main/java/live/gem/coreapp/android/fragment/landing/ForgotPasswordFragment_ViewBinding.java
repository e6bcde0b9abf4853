/*
 * Attaches ForgotPasswordFragment's email field and send button, found by id in source, after the
 * base binding runs. unbind nulls both fields and then calls the base unbind. Lookups fail if a
 * view is missing or, for the EditText, of the wrong type.
 */
package live.gem.coreapp.android.fragment.landing;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseFragment_ViewBinding;

public class ForgotPasswordFragment_ViewBinding extends BaseFragment_ViewBinding
{
    private ForgotPasswordFragment target;

    @UiThread
    public ForgotPasswordFragment_ViewBinding(ForgotPasswordFragment target, View source)
    {
        super(target, source);
        this.target = target;

        target.emailET = Utils.findRequiredViewAsType(source, R.id.emailET, "field 'emailET'", EditText.class);
        target.sendBTN = Utils.findRequiredView(source, R.id.sendBTN, "field 'sendBTN'");
    }

    @Override
    public void unbind()
    {
        ForgotPasswordFragment target = this.target;
        // A second call throws, because the first unbind cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailET = null;
        target.sendBTN = null;

        super.unbind();
    }
}
