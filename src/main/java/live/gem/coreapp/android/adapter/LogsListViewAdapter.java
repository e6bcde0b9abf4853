/*
 * Shows log entries in a list, one row per LogsModel. Each row shows the entry's title, content
 * and action text, plus a two-line author block. onBindViewHolder first records the position's
 * entry on the holder, then fills the four views from it. A ClickListener can be stored through
 * setClickListener.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.LogsModel;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;

public class LogsListViewAdapter extends BaseListViewAdapter<LogsListViewAdapter.ViewHolder, LogsModel> {

    private ClickListener clickListener;

    public LogsListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public LogsListViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LogsListViewAdapter.ViewHolder(getDefaultView(parent, R.layout.adapter_logs));
    }

    @Override
    public void onBindViewHolder(LogsListViewAdapter.ViewHolder holder, int position) {
        // setItem runs first so that each getItem call below reads this position's log entry.
        holder.setItem(getItem(position));

        holder.nameTXT.setText(holder.getItem().title);
        holder.contentTXT.setText(holder.getItem().content);
        holder.actionTXT.setText(holder.getItem().action);
        // user_name and date are joined with a newline into two lines; a null in either field
        // appears as the text "null".
        holder.authorTXT.setText(holder.getItem().user_name + "\n" + holder.getItem().date);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(LogsModel item);
    }

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {
        /**
         * Each field is filled by its view binding from the row layout id shown.
         */
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.contentTXT)
        TextView contentTXT;
        @BindView(R.id.authorTXT)
        TextView authorTXT;
        @BindView(R.id.actionTXT)
        TextView actionTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public LogsModel getItem() {
            // The cast is valid because onBindViewHolder only stores LogsModel items through
            // setItem.
            return (LogsModel) super.getItem();
        }
    }
}
