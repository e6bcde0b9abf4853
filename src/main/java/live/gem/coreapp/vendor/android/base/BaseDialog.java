/*
 * Wires a DialogFragment's lifecycle for its subclasses. Icepick restores saved fields in onCreate
 * and saves them in onSaveInstanceState. The window loses its title and background before the view
 * is set. ButterKnife bindings live from onViewCreated until onDestroyView releases them.
 * Subclasses only supply the layout and their setup code.
 */
package live.gem.coreapp.vendor.android.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import icepick.Icepick;

import live.gem.coreapp.vendor.android.java.Log;

/**
 * Base of the app's dialogs. The view comes from onLayoutSet(); once it is bound, onViewReady()
 * runs. The window has no title and no frame of its own, so the layout draws the whole dialog.
 */
public abstract class BaseDialog extends DialogFragment {

    private Unbinder unbinder;

    public abstract int onLayoutSet();

    public abstract void onViewReady();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Icepick.restoreInstanceState(this, savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before the dialog's content is set, which
        // DialogFragment does after this method returns; requesting it later throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the dialog attaches the returned view itself.
        return inflater.inflate(onLayoutSet(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        onViewReady();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Icepick.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            // Cleared so a later onDestroyView does not unbind again, since ButterKnife throws
            // when bindings are cleared twice.
            unbinder = null;
        }
    }

    /**
     * Sizes the window; the dialog exists from onStart on.
     */
    public void setDialogLayoutParam(int width, int height) {
        // Does nothing when there is no dialog or window yet, so a call made too early is dropped
        // instead of failing.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(width, height);
        }
    }

    public void setDialogMatchParent() {
        setDialogLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dd(Object message) {
        // Tags the log with the runtime subclass's simple name, not BaseDialog.
        Log.dd(getClass().getSimpleName(), message);
    }
}
