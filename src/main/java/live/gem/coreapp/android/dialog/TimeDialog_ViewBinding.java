/*
 * Connects TimeDialog's view fields to views in its inflated layout and later clears them. The
 * constructor looks up the OK button, the close button and the TimePicker by id in source, and
 * fails if a required view is missing or of the wrong type. unbind nulls those fields and can run
 * only once.
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import live.gem.coreapp.R;

public class TimeDialog_ViewBinding implements Unbinder
{
    private TimeDialog target;

    @UiThread
    public TimeDialog_ViewBinding(TimeDialog target, View source)
    {
        this.target = target;

        target.okBTN = Utils.findRequiredViewAsType(source, R.id.okBTN, "field 'okBTN'", TextView.class);
        target.closeBTN = Utils.findRequiredView(source, R.id.closeBTN, "field 'closeBTN'");
        target.timerDP = Utils.findRequiredViewAsType(source, R.id.timerDP, "field 'timerDP'", TimePicker.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        TimeDialog target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.okBTN = null;
        target.closeBTN = null;
        target.timerDP = null;
    }
}
