/*
 * Shows one editable row per business-hour model, with its name, an enable checkbox, and opening
 * and closing times as HH:mm strings. The adapter itself handles clicks on the checkbox and on
 * both time labels. It finds the model through the row position stored as each view's tag. A time
 * tap opens a TimeDialog carrying {position, type} as its extra, and forTimeDisplay receives the
 * picked value with that same extra. It writes the value to the model, moves the other time when
 * closing would be less than MINIMUM_TIME hours after opening, and calls updateItem. Checking a
 * row fills any missing time the same way.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.dialog.TimeDialog;
import live.gem.coreapp.data.model.api.BusinessHourModel;
import live.gem.coreapp.vendor.android.base.BaseActivity;
import live.gem.coreapp.vendor.android.base.BaseListViewAdapter;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class BusinessHourListViewAdapter extends BaseListViewAdapter<BusinessHourListViewAdapter.ViewHolder, BusinessHourModel> implements TimeDialog.TimePickerWithExtraListener {

    private ClickListener clickListener;
    /**
     * Pattern used both to parse and to format every stored time, so model times are 24-hour
     * strings such as "09:30".
     */
    public final static String TIME_FORMAT = "HH:mm";
    /**
     * Gap in hours between opening and closing, applied through addTime whenever one time is
     * derived from the other.
     */
    public final static int MINIMUM_TIME = 1;


    public BusinessHourListViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setNewData(List<BusinessHourModel> data) {
        // Ids are renumbered 1..n in list order on every call, overwriting any id the models came
        // with; an empty list assigns none.
        int id = 0;
        for (BusinessHourModel model : data) {
            model.id = ++id;
        }
        super.setNewData(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(getDefaultView(parent, R.layout.adapter_business_hour));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setItem(getItem(position));
        // Underscores in the model name become spaces before title-casing.
        holder.nameTXT.setText(StringFormatter.titleCase(holder.getItem().name.replace("_", " ")));
        // Positions are stored as string tags so onClick, setChecked and openTimePicker can find
        // the row's model; tags and listeners are set again on every bind.
        holder.enableCB.setTag(String.valueOf(position));
        holder.openingTXT.setTag(String.valueOf(position));
        holder.closingTXT.setTag(String.valueOf(position));
        holder.enableCB.setOnClickListener(this);
        holder.openingTXT.setOnClickListener(this);
        holder.closingTXT.setOnClickListener(this);
        holder.enableCB.setChecked(holder.getItem().enabled);
        // Both times go through StringFormatter.clean with a dashed placeholder as the second
        // argument.
        holder.openingTXT.setText(StringFormatter.clean(holder.getItem().opening, "--:-- --"));
        holder.closingTXT.setText(StringFormatter.clean(holder.getItem().closing, "--:-- --"));
    }

    private void openTimePicker(int position, String type) {
        dd(position);
        // This pair comes back unchanged as the extra of forTimeDisplay, which uses it to find the
        // row and the field to update.
        String extra[] = {String.valueOf(position), type};
        BusinessHourModel data = getItem(position);
        String time = null;
        // Any type other than "opening" or "closing" leaves time null.
        switch (type) {
            case "opening":
                time = data.opening;
                break;
            case "closing":
                time = data.closing;
                break;
        }
        // The context must be a BaseActivity, because its fragment manager shows the dialog; any
        // other Context makes this cast throw.
        TimeDialog.newInstance(this, StringFormatter.clean(time), TIME_FORMAT, extra).show(((BaseActivity) getContext()).getSupportFragmentManager(), TimeDialog.TAG);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.enableCB) {
            setChecked(v);
        } else if (id == R.id.openingTXT) {
            openTimePicker(Integer.parseInt(v.getTag().toString()), "opening");
        } else if (id == R.id.closingTXT) {
            openTimePicker(Integer.parseInt(v.getTag().toString()), "closing");
        }
    }

    @Override
    public void forTimeDisplay(String value, Object extra) {
        // The extra must be the String array built in openTimePicker: index 0 is the row position,
        // index 1 the field name.
        String[] data = (String[]) extra;
        int position = Integer.parseInt(data[0]);
        String type = data[1];
        BusinessHourModel model = getItem(position);
        switch (type) {
            case "opening":
                model.opening = value;
                break;
            case "closing":
                model.closing = value;
                break;
        }
        // An empty time parses to the current moment, so the derivations below always get a
        // non-null Date.
        Date opening = getDate(model.opening);
        Date closing = getDate(model.closing);
        // If one field is still empty, it is derived from the other by MINIMUM_TIME hours and no
        // crossing check is made; e.g. closing "18:00" with no opening gives opening "17:00".
        if (StringFormatter.isEmpty(model.opening)) {
            model.opening = getFormat().format(addTime(closing, -MINIMUM_TIME).getTime());
            updateItem(model);
            return;
        }
        if (StringFormatter.isEmpty(model.closing)) {
            model.closing = getFormat().format(addTime(opening, MINIMUM_TIME).getTime());
            updateItem(model);
            return;
        }
        // Both times are present here and parse onto the same day, so the one just picked is kept
        // and the other moves when opening plus an hour is not before closing. Picking opening
        // "22:30" against closing "22:00" gives closing "23:30"; picking closing "08:00" against
        // opening "09:00" gives opening "07:00"; opening "23:30" gives closing "00:30", since only
        // hours and minutes are formatted.
        switch (type) {
            case "opening":
                if (addTime(opening, MINIMUM_TIME).getTime() >= closing.getTime())
                    model.closing = getFormat().format(addTime(opening, MINIMUM_TIME).getTime());
                break;
            case "closing":
                if (addTime(opening, MINIMUM_TIME).getTime() >= closing.getTime())
                    model.opening = getFormat().format(addTime(closing, -MINIMUM_TIME).getTime());
                break;
        }
        // Reached only when both times were present; the two early returns above save the model
        // themselves.
        updateItem(model);
    }

    private void setChecked(View v) {
        CheckBox enableCB = (CheckBox) v;
        // A CheckBox toggles before its click listener runs, so isChecked already holds the new
        // state that becomes the model's enabled value.
        BusinessHourModel model = getItem(Integer.parseInt(v.getTag().toString()));
        model.enabled = enableCB.isChecked();
        // Enabling fills missing times: with both empty, opening becomes now and closing now plus
        // one hour, e.g. at 14:05 it sets "14:05" and "15:05"; with one empty, that one is derived
        // one hour from the other. Unchecking keeps the times unchanged.
        if (model.enabled) {
            if (StringFormatter.isEmpty(model.opening) && StringFormatter.isEmpty(model.closing)) {
                Date date = new Date();
                model.opening = getFormat().format(date);
                model.closing = getFormat().format(addTime(date, MINIMUM_TIME).getTime());
            } else if (StringFormatter.isEmpty(model.opening)) {
                Date closing = getDate(model.closing);
                model.opening = getFormat().format(addTime(closing, -1).getTime());
            } else if (StringFormatter.isEmpty(model.closing)) {
                Date opening = getDate(model.opening);
                model.closing = getFormat().format(addTime(opening, 1).getTime());
            }

        }
        updateItem(model);
    }

    private Date addTime(Date date, int hours) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // Calendar.HOUR adds the count in hours; a negative count moves back, crossing midnight
        // into the previous day when needed.
        cal.add(Calendar.HOUR, hours);
        return cal.getTime();
    }

    private Date getDate(String value) {
        // Empty or unparsable values yield the current date and time instead of null.
        if (StringFormatter.isEmpty(value))
            return new Date();

        try {
            return getFormat().parse(value);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    private SimpleDateFormat getFormat() {
        // A new formatter is built on every call, so no SimpleDateFormat instance is shared
        // between callers.
        return new SimpleDateFormat(TIME_FORMAT);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(BusinessHourModel model);
    }

    public class ViewHolder extends BaseListViewAdapter.ViewHolder {
        @BindView(R.id.nameTXT)
        TextView nameTXT;
        @BindView(R.id.enableCB)
        CheckBox enableCB;
        @BindView(R.id.openingTXT)
        TextView openingTXT;
        @BindView(R.id.closingTXT)
        TextView closingTXT;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public BusinessHourModel getItem() {
            return (BusinessHourModel) super.getItem();
        }
    }
}
