/*
 * Gives a text field place-name suggestions fetched from `PlaceAPI`. The adapter's `Filter` runs
 * the lookup in `performFiltering`, which Android calls on a worker thread. It then hands the list
 * to `publishResults` on the UI thread, which stores it in `resultList` and tells the view to
 * refresh. `getCount`, `getItem` and `getView` all read that same `resultList`, so nothing is
 * shown until a filter pass has published a list.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.java.PlaceAPI;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {
    private ArrayList<String> resultList;
    private PlaceAPI mPlaceAPI = new PlaceAPI();
    private LayoutInflater layoutInflater;
    private Context context;

    public PlacesAutoCompleteAdapter(Context context) {
        super(context, R.layout.adapter_places);
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Before the first published result, `resultList` is null and the dropdown reports no
        // rows.
        if (resultList != null) {
            return resultList.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        return resultList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated only when there is no recycled view. Its `ViewHolder` is stored as
        // the tag so later calls can skip `findViewById`.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.adapter_places, null);
            viewHolder.nameTXT = convertView.findViewById(R.id.nameTXT);
            viewHolder.nameTXT.setSelected(true);
            viewHolder.logoIV = convertView.findViewById(R.id.logoIV);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (resultList != null && resultList.size() > 0) {
            // Null or empty suggestions are not drawn, so the row keeps whatever text it had
            // before.
            if (resultList.get(position) != null && !resultList.get(position).equals("")) {
                viewHolder.nameTXT.setText(resultList.get(position));
                // The logo appears only on the last row. With 5 results, positions 0 to 3 hide it
                // and position 4 shows it.
                if (position < resultList.size() - 1) {
                    viewHolder.logoIV.setVisibility(View.GONE);
                } else {
                    viewHolder.logoIV.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {
        TextView nameTXT;
        ImageView logoIV;
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                // A null constraint yields empty results with count 0, which leads to
                // `notifyDataSetInvalidated` below.
                if (constraint != null) {
                    ArrayList<String> list = mPlaceAPI.autocomplete(constraint.toString());

                    // Assign the data to the FilterResults
                    filterResults.values = list;
                    filterResults.count = list.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // If no values came back, the previous list is kept. Only the count decides
                // whether to refresh or invalidate.
                if (results != null && results.values != null) {
                    resultList = (ArrayList<String>) results.values;
                }
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
