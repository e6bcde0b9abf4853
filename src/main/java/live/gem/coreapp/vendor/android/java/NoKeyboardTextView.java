/*
 * Sets up a TextView that reacts to clicks and focus changes but takes no typed input, since
 * TYPE_NULL keeps the soft keyboard from opening for it.
 */
package live.gem.coreapp.vendor.android.java;

import android.text.InputType;
import android.view.View;
import android.widget.TextView;

public class NoKeyboardTextView {

    public static void setTextView(TextView view, View.OnClickListener click, View.OnFocusChangeListener focus) {
        view.setInputType(InputType.TYPE_NULL);
        view.setOnClickListener(click);
        view.setOnFocusChangeListener(focus);
    }

}
