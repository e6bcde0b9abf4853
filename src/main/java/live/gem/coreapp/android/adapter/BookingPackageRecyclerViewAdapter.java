/*
 * Shows booking package entries as a multi-select list. Each row has a styled summary and a radio
 * button that mirrors the entry's isSelected flag. onBindViewHolder tags the row and the radio
 * button with the position and routes their clicks to this adapter's onClick. onClick flips
 * isSelected for that entry and asks for the row to be redrawn. The selection lives in the data
 * objects themselves, so getSelectedData reads it back from getData() with no separate state.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.vendor.android.base.BaseRecyclerViewAdapter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class BookingPackageRecyclerViewAdapter extends BaseRecyclerViewAdapter<BookingPackageRecyclerViewAdapter.ViewHolder, BookingModel.Details.Data> {

    private ClickListener clickListener;

    public class ViewHolder extends BaseRecyclerViewAdapter.ViewHolder {

        @BindView(R.id.nameTXT)
        TextView nameTXT;

        @BindView(R.id.selectedRB)
        RadioButton selectedRB;

        public ViewHolder(View v) {
            super(v);
        }

        public BookingModel.Details.Data getItem() {
            return (BookingModel.Details.Data) super.getItem();
        }
    }

    public BookingPackageRecyclerViewAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BookingPackageRecyclerViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                getDefaultView(parent, R.layout.adapter_booking_package)
        );
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setItem(
                getItem(position)
        );

        // The position tag is how onClick finds the entry, and onClick only acts when the clicked
        // view's id is adapterCON or selectedRB.
        holder.getBaseView().setTag(position);
        holder.getBaseView().setOnClickListener(this);

        holder.selectedRB.setTag(position);
        holder.selectedRB.setOnClickListener(this);
        // The checked state is set from the data on each bind, so a recycled row never keeps the
        // previous item's check.
        holder.selectedRB.setChecked(holder.getItem().isSelected);

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        // For example, total_count 2 and name Pizza give the line "•   2 X Pizza", drawn at 1.2
        // times the normal text size.
        String temp = "•   " + holder.getItem().total_count + " X " + holder.getItem().name;
        SpannableStringBuilder packageBuilder = new SpannableStringBuilder(temp);
        packageBuilder.setSpan(new RelativeSizeSpan(1.2f), 0, packageBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textBuilder.append(packageBuilder);

        // The blue option title and the add-on lines appear only for a non-null, non-empty
        // add_on_menus list, with each add-on name on its own dashed line.
        if (null != holder.getItem().add_on_menus && holder.getItem().add_on_menus.size() > 0) {
            temp = "\n" + holder.getItem().option_title;
            SpannableStringBuilder optionBuilder = new SpannableStringBuilder(temp);
            optionBuilder.setSpan(new ForegroundColorSpan(Color.rgb(52, 111, 226)), 0, optionBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.append(optionBuilder);

            for (BookingModel.Details.AddOnDetail addOnDetail : holder.getItem().add_on_menus)
                textBuilder.append("\n-   " + addOnDetail.name);
        }

        // A blue Note heading and the notes line are added only when StringFormatter judges
        // addon_notes not empty.
        if (!StringFormatter.isEmpty(holder.getItem().addon_notes)) {
            temp = "\nNote";
            SpannableStringBuilder noteBuilder = new SpannableStringBuilder(temp);
            noteBuilder.setSpan(new ForegroundColorSpan(Color.rgb(52, 111, 226)), 0, noteBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textBuilder.append(noteBuilder);

            textBuilder.append("\n*   " + holder.getItem().addon_notes);
        }

        holder.nameTXT.setText(textBuilder);
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.adapterCON || id == R.id.selectedRB) {
            // The tag is cast to Integer, so this relies on the position tag set in
            // onBindViewHolder.
            setSelected((Integer) v.getTag());
        }
    }

    private void setSelected(int position) {
        BookingModel.Details.Data data = getData().get(position);
        // Toggles rather than sets, so a second tap on the same row deselects it, and several rows
        // can be selected at once.
        data.isSelected = !data.isSelected;
        notifyItemChanged(position);
    }

    public List<BookingModel.Details.Data> getSelectedData() {
        // Walks getData() in order, so the selected entries come back in list order, or as an
        // empty list when none is selected.
        List<BookingModel.Details.Data> temp = new ArrayList<>();

        for (BookingModel.Details.Data data : getData()) {
            if (data.isSelected)
                temp.add(data);
        }

        return temp;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(BookingModel.Details.Data model);
    }
}
