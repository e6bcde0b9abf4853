/*
 * Shows a TimePicker in a dialog and returns the chosen time as text. Each newInstance overload
 * stores a listener, a starting time string, a SimpleDateFormat pattern (default "hh:mm a") and,
 * for the extra-data overloads, an object to pass back. onViewReady parses the start time into a
 * Calendar, sets the picker from it and keeps the Calendar in step with picker changes. OK formats
 * the Calendar with the same pattern, upper-cases it, hands it to whichever listener was set and
 * dismisses. Only selectedTime and format are @State; the listeners and tempData are plain fields
 * and are not saved with state.
 */
package live.gem.coreapp.android.dialog;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;

import icepick.State;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.StringFormatter;

public class TimeDialog extends BaseDialog implements View.OnClickListener
{
    /**
     * Callback for the overloads without extra data; it receives the formatted, upper-cased time.
     */
    public interface TimePickerListener
    {
        void forTimeDisplay(String date);
    }

    /**
     * Callback that also gets back the tempData object given to newInstance.
     */
    public interface TimePickerWithExtraListener
    {
        void forTimeDisplay(String date, Object otherData);
    }

    public static final String TAG = TimeDialog.class.getName().toString();

    private Object tempData;
    private TimePickerListener timePickerListener;

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.okBTN)
    TextView okBTN;

    @BindView(R.id.timerDP)
    TimePicker timerDP;

    @State
    String selectedTime;

    @State
    String format;

    private Calendar calendar;

    /**
     * A 12-hour clock with an AM/PM marker, so 14:05 formats as "02:05 PM" under Locale.US.
     */
    private static final String DEFAULT_FORMAT = "hh:mm a";

    public static TimeDialog newInstance(TimePickerListener timePickerListener, String selectedTime)
    {
        TimeDialog dialog = new TimeDialog();
        dialog.timePickerListener = timePickerListener;
        dialog.selectedTime = selectedTime;
        dialog.format = DEFAULT_FORMAT;

        return dialog;
    }

    /**
     * format is used both to parse selectedTime and to format the result, so the starting string
     * must match it.
     */
    public static TimeDialog newInstance(TimePickerListener timePickerListener, String selectedTime, String format)
    {
        TimeDialog dialog = new TimeDialog();
        dialog.timePickerListener = timePickerListener;
        dialog.selectedTime = selectedTime;
        dialog.format = format;

        return dialog;
    }

    /**
     * Each overload sets only one of the two listener fields, and okClicked checks both.
     */
    public static TimeDialog newInstance(TimePickerWithExtraListener timePickerWithExtraListener, String selectedTime, Object tempData)
    {
        TimeDialog dialog = new TimeDialog();
        dialog.timePickerWithExtraListener = timePickerWithExtraListener;
        dialog.selectedTime = selectedTime;
        dialog.format = DEFAULT_FORMAT;
        dialog.tempData = tempData;

        return dialog;
    }

    public static TimeDialog newInstance(TimePickerWithExtraListener timePickerWithExtraListener, String selectedTime, String format, Object tempData)
    {
        TimeDialog dialog = new TimeDialog();
        dialog.timePickerWithExtraListener = timePickerWithExtraListener;
        dialog.selectedTime = selectedTime;
        dialog.format = format;
        dialog.tempData = tempData;

        return dialog;
    }

    private TimePickerWithExtraListener timePickerWithExtraListener;

    @Override
    public void onViewReady()
    {
        okBTN.setOnClickListener(this);
        closeBTN.setOnClickListener(this);

        // Locale.US fixes the AM/PM text, so parsing and formatting do not depend on the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);

        // The calendar starts at the current time, so the picker shows now if selectedTime is
        // empty or fails to parse.
        calendar = Calendar.getInstance();

        if (!StringFormatter.isEmpty(selectedTime))
        {
            try
            {
                // A pattern holding only hour and minute parses to a date in 1970, but only
                // HOUR_OF_DAY and MINUTE are read below, so the date part has no effect.
                calendar.setTime(sdf.parse(selectedTime));
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
        }

        // HOUR_OF_DAY runs 0-23, which the picker setters take; for example, "02:05 PM" gives 14.
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));

        // Keeps calendar in step with the picker so that OK reads the user's latest choice; i is
        // the hour (0-23) and i1 is the minute.
        timerDP.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener()
        {
            @Override
            public void onTimeChanged(TimePicker timePicker, int i, int i1)
            {
                calendar.set(Calendar.HOUR_OF_DAY, i);
                calendar.set(Calendar.MINUTE, i1);
            }
        });
    }

    public void setHour(int hour)
    {
        // setHour and setMinute exist from API 23 (M); older releases use setCurrentHour and
        // setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            timerDP.setHour(hour);
        else
            timerDP.setCurrentHour(hour);
    }

    public void setMinute(int minute)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            timerDP.setMinute(minute);
        else
            timerDP.setCurrentMinute(minute);
    }

    @Override
    public int onLayoutSet()
    {
        return R.layout.dialog_time;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Each start makes the dialog span the full width, with its height fitting the content.
        setDialogLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                okClicked();
                break;
        }
    }

    private void okClicked()
    {
        dd(new SimpleDateFormat(format, Locale.US).format(calendar.getTime()));
        if (timePickerListener != null)
        {
            if (calendar != null)
            {
                // Upper-casing changes only letters in the formatted text, such as month names in
                // a custom pattern; "02:05 PM" comes back unchanged.
                timePickerListener.forTimeDisplay(new SimpleDateFormat(format, Locale.US).format(calendar.getTime()).toUpperCase());
            }
        }

        if (timePickerWithExtraListener != null)
        {
            if (calendar != null)
            {
                timePickerWithExtraListener.forTimeDisplay(new SimpleDateFormat(format, Locale.US).format(calendar.getTime()).toUpperCase(), tempData);
            }
        }

        // The dialog is dismissed even when no listener was set.
        dismiss();
    }
}
