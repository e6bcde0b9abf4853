package live.gem.coreapp.android.dialog;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import live.gem.coreapp.R;
import live.gem.coreapp.vendor.android.base.BaseDialog;
import live.gem.coreapp.vendor.android.java.StringFormatter;

/**
 * Lets the user pick a date and returns it as text in the dialog's format, and, when a
 * DatePickerResponse is set, as day, month (1-12) and year. A result is delivered only on OK.
 */
public class CalendarDialog extends BaseDialog implements View.OnClickListener {

    public interface DatePickerListener {
        void forDateDisplay(String date);
    }

    public interface DatePickerResponse {
        void dateResponse(int day, int month, int year);
    }

    public static final String TAG = CalendarDialog.class.getName().toString();

    @BindView(R.id.closeBTN)
    View closeBTN;

    @BindView(R.id.okBTN)
    TextView okBTN;

    @BindView(R.id.calendarDP)
    DatePicker calendarDP;

    private DatePickerListener datePickerListener;
    private DatePickerResponse datePickerResponse;
    private String selectedDate;
    private String format;
    private boolean displayDay = true;
    private long minDate;

    /**
     * selectedDate is read with format; empty or unparsable text starts at today.
     */
    public static CalendarDialog newInstance(DatePickerListener datePickerListener, String selectedDate, String format) {
        CalendarDialog dialog = new CalendarDialog();
        dialog.datePickerListener = datePickerListener;
        dialog.selectedDate = selectedDate;
        dialog.format = format;
        return dialog;
    }

    public CalendarDialog setDatePickerResponse(DatePickerResponse datePickerResponse) {
        this.datePickerResponse = datePickerResponse;
        return this;
    }

    /**
     * false hides the day field, so only month and year are picked.
     */
    public CalendarDialog displayDay(boolean displayDay) {
        this.displayDay = displayDay;
        return this;
    }

    /**
     * Days before this time in milliseconds cannot be picked. Must be set before show.
     */
    public void setMinDate(long minDate) {
        this.minDate = minDate;
    }

    @Override
    public int onLayoutSet() {
        return R.layout.dialog_calendar;
    }

    @Override
    public void onViewReady() {
        okBTN.setOnClickListener(this);
        closeBTN.setOnClickListener(this);

        Calendar calendar = Calendar.getInstance();
        if (!StringFormatter.isEmpty(selectedDate)) {
            try {
                calendar.setTime(new SimpleDateFormat(format).parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (minDate > 0) {
            calendarDP.setMinDate(minDate);
        }
        calendarDP.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // The spinner picker names its day field "day" in the framework's ids.
        if (!displayDay) {
            View dayView = calendarDP.findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogLayoutParam(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeBTN:
                dismiss();
                break;
            case R.id.okBTN:
                okClicked();
                break;
        }
    }

    private void okClicked() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendarDP.getYear(), calendarDP.getMonth(), calendarDP.getDayOfMonth());

        if (datePickerListener != null) {
            datePickerListener.forDateDisplay(new SimpleDateFormat(format).format(calendar.getTime()));
        }

        if (datePickerResponse != null) {
            datePickerResponse.dateResponse(calendarDP.getDayOfMonth(), calendarDP.getMonth() + 1, calendarDP.getYear());
        }

        dismiss();
    }
}
