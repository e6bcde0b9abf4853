package live.gem.coreapp.android.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import live.gem.coreapp.vendor.android.base.BaseDialog;

/**
 * A spinner shown while a request runs: show(manager, TAG) it, then dismiss it when the answer
 * comes. The user cannot close it.
 */
public class LoadingDialog extends BaseDialog {

    public static final String TAG = LoadingDialog.class.getName();

    public static LoadingDialog newInstance() {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * No layout of its own: the view is a plain spinner, see onCreateView.
     */
    @Override
    public int onLayoutSet() {
        return 0;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new ProgressBar(getContext());
    }

    @Override
    public void onViewReady() {
    }
}
