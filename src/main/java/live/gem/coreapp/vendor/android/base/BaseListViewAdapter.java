package live.gem.coreapp.vendor.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.vendor.android.java.Log;

/**
 * Keeps the rows of a ListView in the same way as BaseRecyclerViewAdapter: subclasses create and
 * bind their ViewHolder, which is kept in the row view's plain tag and reused with it.
 */
public abstract class BaseListViewAdapter<VH extends BaseListViewAdapter.ViewHolder, T> extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<T> data = new ArrayList<>();

    public BaseListViewAdapter(Context context) {
        this.context = context;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH holder, int position);

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            holder = onCreateViewHolder(parent);
            holder.getBaseView().setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        onBindViewHolder(holder, position);
        return holder.getBaseView();
    }

    public Context getContext() {
        return context;
    }

    public View getDefaultView(ViewGroup parent, int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The list itself: changes made through it show after notifyDataSetChanged.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Replaces every row with a copy of the list.
     */
    public void setNewData(List<T> items) {
        data = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    public void addNewData(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Puts the model in place of the row whose model has the same id, and redraws.
     */
    public void updateItem(T item) {
        for (int i = 0; i < data.size(); i++) {
            T row = data.get(i);
            if (row instanceof AndroidModel && ((AndroidModel) row).id == ((AndroidModel) item).id) {
                data.set(i, item);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    public void dd(Object message) {
        Log.dd(getClass().getSimpleName(), message);
    }

    /**
     * Binds the subclass's views and keeps the item of its row.
     */
    public static class ViewHolder {

        private View view;
        private Object item;

        public ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        public View getBaseView() {
            return view;
        }

        public void setItem(Object item) {
            this.item = item;
        }

        public Object getItem() {
            return item;
        }
    }
}
