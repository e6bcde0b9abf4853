/*
 * Debounces typing in one text field: the TextWatcher cancels any pending timer on every edit and
 * schedules a new task that, 600 ms after the last change, passes the field's current text to the
 * callback. The callback runs only once the user pauses. It runs on the java.util.Timer background
 * thread, not the UI thread. The timer and task fields are shared by the watcher and onPause,
 * which cancels whatever is still pending.
 */
package live.gem.coreapp.vendor.android.java;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.Timer;
import java.util.TimerTask;

public class SearchEditTextManager {

    private Timer timer;
    private TimerTask timerTask;

    public static SearchEditTextManager newInstance(EditText editText, SearchCallback searchCallback){
        return new SearchEditTextManager(editText, searchCallback);
    }

    public SearchEditTextManager(EditText editText, SearchCallback searchCallback){
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (timer != null) {
                    timer.cancel();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if (timer != null) {
                    timer.cancel();
                    timer.purge();
                }

                // A fresh Timer is needed because a cancelled Timer cannot schedule further tasks.
                timer = new Timer();
                timerTask =  new TimerTask() {
                    @Override
                    public void run() {
                        // The text is read when the task fires, not when it was scheduled, so the
                        // callback always gets the latest input.
                        if (searchCallback != null && editText != null) {
                            searchCallback.searchCallback(editText.getText().toString());
                        }
                    }
                };
                timer.schedule(timerTask, 600);
            }
        });
        }
    }

    /**
     * Cancelling stops a pending search from firing. A later edit will still create and schedule a
     * new timer.
     */
    public void onPause(){
        if(timer != null) timer.cancel();
        if (timerTask != null) timerTask.cancel();
    }

    public interface SearchCallback {
        void searchCallback(String s);
    }
}
