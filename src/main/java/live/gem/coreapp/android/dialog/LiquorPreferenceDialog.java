/*
 * Shows a ListView in multi-choice mode whose rows come from LiquorData's list plus any
 * preselected names that list lacks, and ticks the preselected ones. newInstance stores the names
 * and the callback, onViewReady builds the row list and sets each row's checked state by position,
 * and the OK click reads those positions back into names for the callback. The liquors field is
 * the one index shared by the adapter and the checked states, so row i always means
 * liquors.get(i).
 */
package live.gem.coreapp.android.dialog;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.preference.LiquorData;
import live.gem.coreapp.vendor.android.base.BaseDialog;

/**
 * Multi-choice list of liquors with the given ones ticked. OK hands back the ticked names in list
 * order; close delivers nothing.
 */
public class LiquorPreferenceDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Receives the ticked names; the list is empty, not null, when nothing is ticked.
     */
    public interface LiquorPreference {
        void preferences(List<String> preferences);
    }

    public static final String TAG = LiquorPreferenceDialog.class.getName().toString();

    @BindView(R.id.defaultLV)
    ListView defaultLV;

    @BindView(R.id.okBTN)
    View okBTN;

    @BindView(R.id.closeBTN)
    View closeBTN;

    private List<String> selected;
    private LiquorPreference liquorPreference;
    private List<String> liquors;

    public static LiquorPreferenceDialog newInstance(List<String> selected, LiquorPreference liquorPreference) {
        LiquorPreferenceDialog dialog = new LiquorPreferenceDialog();
        // A null selection becomes an empty list, so the loops in onViewReady need no null checks;
        // a non-null list is kept as passed, not copied.
        dialog.selected = selected != null ? selected : new ArrayList<>();
        dialog.liquorPreference = liquorPreference;
        return dialog;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_liquor_preference;
    }

    @Override
    public void onViewReady() {
        okBTN.setOnClickListener(this);
        closeBTN.setOnClickListener(this);

        // A saved preference missing from the standard list is kept as an extra entry, so OK does
        // not drop it.
        liquors = LiquorData.getLiquor();
        // The contains check also keeps duplicates out: standard [A, B] with selected [B, C, C]
        // gives rows [A, B, C].
        for (String liquor : selected) {
            if (!liquors.contains(liquor)) {
                liquors.add(liquor);
            }
        }

        defaultLV.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        defaultLV.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, liquors));
        // Checked state is set by position, which matches the adapter rows because both use the
        // same liquors list.
        for (int i = 0; i < liquors.size(); i++) {
            defaultLV.setItemChecked(i, selected.contains(liquors.get(i)));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogMatchParent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                List<String> preferences = new ArrayList<>();
                // Names come out in row order, so extra saved names, appended last, also come
                // last.
                for (int i = 0; i < liquors.size(); i++) {
                    if (defaultLV.isItemChecked(i)) {
                        preferences.add(liquors.get(i));
                    }
                }
                // With no callback, OK still closes the dialog and the ticks are dropped.
                if (liquorPreference != null) {
                    liquorPreference.preferences(preferences);
                }
                dismiss();
                break;
        }
    }
}
