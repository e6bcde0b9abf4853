/*
 * Supplies a country list to an AdapterView, with an optional case-insensitive search. The list
 * starts as every stored country. search() swaps it for a database query result and redraws.
 * getView reuses row views through a holder kept in each view's tag. A click on a row reads that
 * holder back from the tag and passes its country to the ClickListener. highlightSearchText is a
 * helper that colours the first match of a search term inside a TextView.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import io.realm.Case;
import io.realm.Realm;

import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.db.CountryLocal;

public class CountryAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;

    // Data Adapter
    private List<CountryLocal> data;
    /**
     * The last filter passed to search(). It starts empty, matching the full list loaded by the
     * constructor.
     */
    private String searchText = "";

    // UI Components
    private LayoutInflater layoutInflater;

    // Event Listeners
    private ClickListener clickListener;

    public CountryAdapter(Context context) {
        this.context = context;
        // The list is filled right away, so getCount works before any search runs.
        this.data = CountryLocal.getAll();

        this.layoutInflater = LayoutInflater.from(context);
    }

    public void search(String filter) {
        this.searchText = filter;
        // An empty filter restores the full list instead of querying for an empty substring.
        if (filter.length() == 0) {
            this.data = CountryLocal.getAll();
        } else {
            // The query matches when either the country name or the contact code contains the
            // filter, ignoring case. For example, "65" can match by code and "sing" by name.
            try (Realm realm = Realm.getDefaultInstance()) {
                // Copying the results out of Realm keeps the list usable after try-with-resources
                // closes the instance at the end of the block.
                this.data = realm.copyFromRealm(realm.where(CountryLocal.class)
                        .beginGroup()
                        .contains("country_name", filter, Case.INSENSITIVE)
                        .or()
                        .contains("contact_code", filter, Case.INSENSITIVE)
                        .endGroup()
                        .findAll());
            }
        }
        // The redraw runs on both paths, so the view always reflects the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not follow a country when the list is filtered.
        return (long) i;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A fresh view is inflated only when there is no recycled one. Its holder is stored in the
        // tag so that later calls and onClick can find it.
        if (view == null) {
            view = this.layoutInflater.inflate(R.layout.adapter_country, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The row's current country is written into the holder on every call, so a recycled view
        // reports the country now displayed when clicked.
        holder.view.setOnClickListener(this);
        holder.country = data.get(index);

        holder.countyNameTXT.setText(holder.country.country_name);
        holder.countyCodeTXT.setText(holder.country.contact_code);

        Glide.with(this.context).load(holder.country.getFlag()).into(holder.countryFlagIV);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is the row itself, and its tag is the holder set in getView.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (this.clickListener != null) {
            this.clickListener.onItemClick(holder.country);
        }
    }

    /**
     * A null search shows the plain text. Otherwise the comparison lower-cases both strings. For
     * example, text "Singapore" with search "GAP" gives start 3 and end 6, and the span covers
     * "gap".
     */
    public void highlightSearchText(TextView textView, String text, String search) {
        if (search == null) {
            highlightSearchTextDefault(textView, text);
            return;
        }

        String lowerText = text.toLowerCase();
        String lowerSearch = search.toLowerCase();

        // Only the first occurrence is highlighted. A text with no match is shown plain.
        if (lowerText.contains(lowerSearch)) {
            // Indexes taken from the lower-cased text are applied to the original text, which
            // assumes lower-casing keeps the length.
            int startIndex = lowerText.indexOf(lowerSearch);
            int endIndex = startIndex + lowerSearch.length();

            Spannable spannableString = new SpannableString(text);
            spannableString.setSpan(
                    new BackgroundColorSpan(ActivityCompat.getColor(this.context, R.color.colorAccent)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            spannableString.setSpan(
                    new ForegroundColorSpan(ActivityCompat.getColor(this.context, R.color.white)),
                    startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            textView.setText(spannableString);
        } else {
            highlightSearchTextDefault(textView, text);
        }
    }

    public void highlightSearchTextDefault(TextView textView, String text) {
        textView.setText(text);
    }

    public void setOnItemClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Holds the row's views plus the row view and its country, so onClick can get from the clicked
     * view back to its data.
     */
    public class ViewHolder {
        @BindView(R.id.countyNameTXT)
        TextView countyNameTXT;
        @BindView(R.id.countyCodeTXT)
        TextView countyCodeTXT;
        @BindView(R.id.countryFlagIV)
        ImageView countryFlagIV;

        View view;
        CountryLocal country;

        public ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public interface ClickListener {
        void onItemClick(CountryLocal country);
    }
}
