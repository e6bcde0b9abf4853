/*
 * Lets the user pick a country from a searchable list and hands it, with the caller's request
 * code, to a CountryPickerListener. onViewReady wires a CountryAdapter into the list and forwards
 * every edit of the search field to the adapter's search; a row click reports the country and
 * dismisses. Only requestCode survives recreation, and the listener lives on the instance, so
 * after recreation a selection still dismisses but reports to no one.
 */
package live.gem.coreapp.android.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.adapter.CountryAdapter;
import live.gem.coreapp.data.model.db.CountryLocal;
import live.gem.coreapp.vendor.android.base.BaseDialog;

public class CountryDialog extends BaseDialog implements CountryAdapter.ClickListener, View.OnClickListener {
    public static final String TAG = CountryDialog.class.getName().toString();

    @BindView(R.id.searchET)
    EditText searchET;
    @BindView(R.id.countryLV)
    ListView countryLV;
    @BindView(R.id.closeBTN)
    View closeBTN;

    private CountryAdapter countryAdapter;

    /**
     * Not kept in saved state; onItemClick checks it for null.
     */
    private CountryPickerListener countryPickerListener;

    @State
    int requestCode;

    public static CountryDialog newInstance(CountryPickerListener countryPickerListener, int requestCode){
        CountryDialog dialogFragment = new CountryDialog();
        dialogFragment.countryPickerListener = countryPickerListener;
        dialogFragment.requestCode = requestCode;
        return dialogFragment;
    }

    public static CountryDialog newInstance(CountryPickerListener countryPickerListener){
        CountryDialog dialogFragment = new CountryDialog();
        dialogFragment.countryPickerListener = countryPickerListener;
        dialogFragment.requestCode = 0;
        return dialogFragment;
    }

    @Override
    public void onViewReady() {
        countryAdapter = new CountryAdapter(getContext());
        countryAdapter.setOnItemClickListener(this);
        countryLV.setAdapter(countryAdapter);
        // Only afterTextChanged acts, passing the whole current text rather than the changed
        // range, so search sees "Mal" after the third letter is typed and "" once the field is
        // cleared.
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                countryAdapter.search(s.toString());
            }
        });
        closeBTN.setOnClickListener(this);
    }

    @Override
    public void onStart () {
        super.onStart();
        setDialogMatchParent();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.closeBTN:
                dismiss();
                break;
        }
    }

    @Override
    public void onItemClick(CountryLocal country) {
        // The listener is told before dismiss is called.
        if (countryPickerListener != null)
            countryPickerListener.onSelectCountry(country, requestCode);
        dismiss();
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_country;
    }

    public interface CountryPickerListener {
        void onSelectCountry(CountryLocal country, int requestCode);
    }
}
