package live.gem.coreapp.vendor.android.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of a RecyclerView. Subclasses create and bind their ViewHolder; rows are usually
 * inflated with getDefaultView. Views may use the adapter as their click listener.
 */
public abstract class BaseRecyclerViewAdapter<VH extends BaseRecyclerViewAdapter.ViewHolder, T> extends RecyclerView.Adapter<VH> implements View.OnClickListener {

    private Context context;
    private List<T> data = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getDefaultView(ViewGroup parent, int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, parent, false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The list itself: changes made through it show after a notify call.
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

    /**
     * Appends the next page, leaving out the items isDataUnique turns down.
     */
    public void addNewData(List<T> items) {
        int start = data.size();
        for (T item : items) {
            if (isDataUnique(item)) {
                data.add(item);
            }
        }
        notifyItemRangeInserted(start, data.size() - start);
    }

    /**
     * An item is new unless it is a model whose id is already in the list. Subclasses whose models
     * are told apart by another field override this.
     */
    protected boolean isDataUnique(T item) {
        if (!(item instanceof AndroidModel)) {
            return true;
        }
        for (T row : data) {
            if (row instanceof AndroidModel && ((AndroidModel) row).id == ((AndroidModel) item).id) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes the first row whose model has the same id.
     */
    public void removeItem(AndroidModel model) {
        for (int i = 0; i < data.size(); i++) {
            T row = data.get(i);
            if (row instanceof AndroidModel && ((AndroidModel) row).id == model.id) {
                data.remove(i);
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Binds the subclass's views and keeps the item of its row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private Object item;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public View getBaseView() {
            return itemView;
        }

        public void setItem(Object item) {
            this.item = item;
        }

        public Object getItem() {
            return item;
        }
    }
}
