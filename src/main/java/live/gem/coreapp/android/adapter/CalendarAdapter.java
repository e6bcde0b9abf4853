/*
 * Builds and shows a month grid of day cells for an AdapterView. printMonth fills the data list
 * with trailing days of the previous month, every day of the requested month and days of the next
 * month. It marks each cell with a status, a selected flag and whether an EventDaysItem matches
 * it, and getView then styles each cell from those flags. Tapping a cell clears every selection,
 * selects the tapped day unless it is OUT_OF_MONTH or BLOCK, redraws, and notifies the
 * OnDayClickListener. Today's day, month and year are captured once in the constructor and decide
 * which cell is TODAY; the selection getters read whichever model is currently selected.
 */
package live.gem.coreapp.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import live.gem.coreapp.R;

public class CalendarAdapter extends BaseAdapter {

    private final String[] weekdays = new String[]{"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Index 0 is January; CalendarModel.month holds these full English names, which
     * getSelectedTimestamp parses back with MMMM.
     */
    private final String[] months = {"January", "February", "March", "April",
            "May", "June", "July", "August", "September", "October", "November",
            "December"};
    /**
     * February is stored as 28; printMonth adds the leap day itself.
     */
    private final int[] daysOfMonth = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31,
            30, 31};
    /**
     * Added to zero-based month indexes to build one-based month numbers in the date strings, and
     * used in the lead-day arithmetic so the last lead cell is the previous month's final day.
     */
    private static final int DAY_OFFSET = 1;
    private List<EventDaysItem> eventDaysItems;
    private int daysInMonth;
    private int currentDayOfMonth;
    private int currentWeekDay;
    private int currentMonth;
    private int currentYear;
    /**
     * Month (1-12) and year last passed to printMonth, reused by setEventDays to redraw the same
     * month.
     */
    private int displayedMonth;
    private int displayedYear;
    private Context context;
    private List<CalendarModel> data;
    private LayoutInflater layoutInflater;
    private OnDayClickListener onDayClickListener;

    public CalendarAdapter(Context context) {
        this.context = context;
        eventDaysItems = new ArrayList<>();
        data = new ArrayList<>();
        layoutInflater = LayoutInflater.from(this.context);
        initCalendar();
    }

    /**
     * printMonth must have run first: displayedMonth starts at 0, which would make printMonth
     * index daysOfMonth at -1 and throw. The list is kept by reference, not copied.
     */
    public void setEventDays(List<EventDaysItem> eventDaysItems) {
        this.eventDaysItems = eventDaysItems;
        printMonth(displayedMonth, displayedYear);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder clickHolder;
        // A new cell view gets a ViewHolder stored in its tag; a reused view returns the holder it
        // already carries.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_calendar, parent, false);
            clickHolder = new ViewHolder(convertView);
            convertView.setTag(clickHolder);
        } else {
            clickHolder = (ViewHolder) convertView.getTag();
        }

        clickHolder.calendarModel = data.get(position);

        // BLOCK is styled the same as DAY_OF_MONTH; only the click handler treats them
        // differently.
        switch (clickHolder.calendarModel.status){
            case "TODAY":
                clickHolder.dayTXT.setText(String.valueOf(clickHolder.calendarModel.day));
                clickHolder.dayTXT.setTextColor(ActivityCompat.getColor(context, R.color.calendar_today));
                clickHolder.backgroundCON.setBackground(ActivityCompat.getDrawable(context, R.drawable.bg_calendar_active));
                break;
            case "DAY_OF_MONTH":
                clickHolder.dayTXT.setText(String.valueOf(clickHolder.calendarModel.day));
                clickHolder.dayTXT.setTextColor(ActivityCompat.getColor(context, R.color.white));
                clickHolder.backgroundCON.setBackground(ActivityCompat.getDrawable(context, R.drawable.bg_calendar_active));
                break;
            case "BLOCK":
                clickHolder.dayTXT.setText(String.valueOf(clickHolder.calendarModel.day));
                clickHolder.dayTXT.setTextColor(ActivityCompat.getColor(context, R.color.white));
                clickHolder.backgroundCON.setBackground(ActivityCompat.getDrawable(context, R.drawable.bg_calendar_active));
                break;
            case "OUT_OF_MONTH":
                clickHolder.dayTXT.setText("");
                clickHolder.backgroundCON.setBackground(ActivityCompat.getDrawable(context, R.drawable.bg_calendar_day_out_of_month));
                break;

        }
        // Selection styling runs after the status styling, so its colours override it.
        if(clickHolder.calendarModel.selected){
            // show color different for selected date.
            clickHolder.dayTXT.setTextColor(ActivityCompat.getColor(context, R.color.calendar_active));
            clickHolder.backgroundCON.setBackgroundColor(ActivityCompat.getColor(context, R.color.white));
            clickHolder.eventIND.setBackground(ActivityCompat.getDrawable(context, R.drawable.bg_circle_event));
        }else{
            clickHolder.eventIND.setBackground(ActivityCompat.getDrawable(context, R.drawable.bg_circle_white));
        }
        // Visibility depends only on hasEvent; selection only changes the indicator's drawable.
        clickHolder.eventIND.setVisibility(clickHolder.calendarModel.hasEvent ?  View.VISIBLE : View.GONE);

       // A new listener is set on every bind, so it captures this call's position and holder.
       clickHolder.backgroundCON.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Every selection is cleared first, so at most one cell is selected after a click;
               // tapping an OUT_OF_MONTH or BLOCK cell leaves none selected.
               for(CalendarModel calendarModel : data){
                   calendarModel.selected = false;
               }

               // indexOf matches by identity, since CalendarModel does not override equals.
               if(data.get(data.indexOf(clickHolder.calendarModel)).status.equals("OUT_OF_MONTH")){
                   // if clicked month is out of this month, do nothing
               }else if(data.get(data.indexOf(clickHolder.calendarModel)).status.equals("BLOCK")){

               }else {
                   data.get(position).selected = true;
               }
               notifyDataSetChanged();

               // onDayClick fires for every tapped cell, including out-of-month and blocked ones;
               // onActiveDayClick also fires, but only for TODAY and DAY_OF_MONTH.
               if(onDayClickListener != null){
                   onDayClickListener.onDayClick(data.get(data.indexOf(clickHolder.calendarModel)));
                   if(data.get(data.indexOf(clickHolder.calendarModel)).status.equals("TODAY") || data.get(data.indexOf(clickHolder.calendarModel)).status.equals("DAY_OF_MONTH")){
                       onDayClickListener.onActiveDayClick(data.get(data.indexOf(clickHolder.calendarModel)));
                   }

               }

           }
       });

        return convertView;
    }

    /**
     * Calendar.MONTH is zero-based and DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; these
     * values stay fixed until initCalendar runs again.
     */
    public void initCalendar(){

        Calendar calendar = Calendar.getInstance();
        setCurrentDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        setCurrentMonth(calendar.get(Calendar.MONTH));
        setCurrentWeekDay(calendar.get(Calendar.DAY_OF_WEEK));
        setCurrentYear(calendar.get(Calendar.YEAR));

    }

    public String getSelectedDate(){
        // Formats the first selected cell as, e.g., "March 5, 2024"; returns "" if nothing is
        // selected.
        for(CalendarModel model : data){
            if(model.selected){
              return (model.month+" "+model.day+", "+model.year);
            }
        }
        return "";
    }

    public CalendarModel getSelectedCalendarModel(){
        for(CalendarModel model : data){
            if(model.selected){
                return model;
            }
        }
        // Returns an empty model rather than null when nothing is selected: day and year 0,
        // strings null, flags false.
        return new CalendarModel();
    }

    /**
     * Converts the selected day to midnight as "yyyy-MM-dd HH:mm:ss.SSS". Returns "" when none is
     * selected or parsing fails. MMMM parses the full English month name.
     */
    public String getSelectedTimestamp(){
        for(CalendarModel model : data){
            if(model.selected){
                SimpleDateFormat destFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MMMM-dd", Locale.ENGLISH);
                Date originalDate = null;
                try {
                    originalDate = originalFormat.parse(model.year+"-"+model.month+"-"+model.day);
                    return destFormat.format(originalDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        }
        return "";
    }

    public int getCurrentDayOfMonth() {
        return currentDayOfMonth;
    }

    public int getCurrentMonth() {
        return currentMonth;
    }

    public int getCurrentYear() {
        return currentYear;
    }

    private void setCurrentDayOfMonth(int currentDayOfMonth) {
        this.currentDayOfMonth = currentDayOfMonth;
    }

    private void setCurrentMonth(int currentMonth) {
        this.currentMonth = currentMonth;
    }

    private void setCurrentYear(int currentYear) {
        this.currentYear = currentYear;
    }

    public void setCurrentWeekDay(int currentWeekDay) {
        this.currentWeekDay = currentWeekDay;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public int getCurrentWeekDay() {
        return currentWeekDay;
    }

    private String getMonthAsString(int i) {
        return months[i];
    }

    private String getWeekDayAsString(int i) {
        return weekdays[i];
    }

    private int getNumberOfDaysOfMonth(int i) {
        return daysOfMonth[i];
    }

    /**
     * mm is one-based (1 = January) and yy is the full year; the previous grid is discarded before
     * rebuilding.
     */
    public void printMonth(int mm, int yy) {

        this.displayedMonth = mm;
        this.displayedYear = yy;
        data.clear();
        int leadSpaces = 0;
        int daysInPrevMonth = 0;
        int prevMonth = 0;
        int prevYear = 0;
        int nextMonth = 0;
        int nextYear = 0;
        int currentMonth = mm -1;
        daysInMonth = getNumberOfDaysOfMonth(currentMonth);

        GregorianCalendar cal = new GregorianCalendar(yy, currentMonth, 1);

        // December and January wrap the neighbouring month and year: December's next month is
        // January of yy + 1, and January's previous month is December of yy - 1.
        if (currentMonth == 11) {
            prevMonth = currentMonth - 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
            nextMonth = 0;
            prevYear = yy;
            nextYear = yy + 1;
        } else if (currentMonth == 0) {
            prevMonth = 11;
            prevYear = yy - 1;
            nextYear = yy;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);

            nextMonth = 1;
        } else {

            prevMonth = currentMonth - 1;
            prevYear = yy;
            nextYear = yy;

            nextMonth = currentMonth + 1;
            daysInPrevMonth = getNumberOfDaysOfMonth(prevMonth);
        }

        // DAY_OF_WEEK of the first day minus one gives the number of lead cells. E.g.
        // printMonth(3, 2024): 1 March 2024 is a Friday (6), so leadSpaces is 5.
        leadSpaces = cal.get(java.util.Calendar.DAY_OF_WEEK) - 1;

        // The leap day is added to February when it is displayed (mm 2) or when it is the previous
        // month shown before March (mm 3).
        if (cal.isLeapYear(cal.get(java.util.Calendar.YEAR))) {
            if (mm == 2) {
                ++daysInMonth;
            } else if (mm == 3) {
                ++daysInPrevMonth;
            }
        }

        // Days of the previous month shown before the first day
        for (int i = 0; i < leadSpaces; ++i) {
            CalendarModel calendarModel = new CalendarModel();
            // Counts up to the previous month's last day; for March 2024, 29 February days and 5
            // lead cells give i = 0..4 the days 25..29.
            calendarModel.day = daysInPrevMonth - leadSpaces + DAY_OFFSET + i;
            calendarModel.month = getMonthAsString(prevMonth);
            calendarModel.year = prevYear;
            calendarModel.status = "OUT_OF_MONTH";
            calendarModel.selected = false;
            calendarModel.hasEvent = false;
            calendarModel.date = String.format("%04d-%02d-%02d", calendarModel.year, (prevMonth + DAY_OFFSET), calendarModel.day);
            data.add(calendarModel);
        }

        // Current Month Days
        for (int i = 1; i <= daysInMonth; ++i) {
            CalendarModel calendarModel = new CalendarModel();
            calendarModel.day = i;
            calendarModel.month = getMonthAsString(currentMonth);
            calendarModel.year = yy;
            // currentMonth here is the local zero-based index, so checkEventDate compares it plus
            // one with EventDaysItem.month.
            calendarModel.hasEvent = checkEventDate(currentMonth,i, yy);
            // The cell whose number equals today's day of month starts selected in whichever month
            // is displayed; TODAY also requires month and year to match.
            calendarModel.selected = i == getCurrentDayOfMonth();
            calendarModel.date = String.format("%04d-%02d-%02d", calendarModel.year, (currentMonth + DAY_OFFSET), calendarModel.day);
            if (i == getCurrentDayOfMonth() && getCurrentMonth() == currentMonth && yy == getCurrentYear()) {
                calendarModel.status = "TODAY";
            } else {
                calendarModel.status = "DAY_OF_MONTH";
            }
            data.add(calendarModel);
        }

        // Days of the next month until the last week is full
        for (int i = 0; i < (data.size() % 7); ++i) {
            CalendarModel calendarModel = new CalendarModel();
            calendarModel.day = i+1;
            calendarModel.month = getMonthAsString(nextMonth);
            calendarModel.year = nextYear;
            calendarModel.status = "OUT_OF_MONTH";
            calendarModel.selected = false;
            calendarModel.hasEvent = false;
            calendarModel.date = String.format("%04d-%02d-%02d", calendarModel.year, (nextMonth + DAY_OFFSET), calendarModel.day);
            data.add(calendarModel);
        }

        notifyDataSetChanged();
    }

    /**
     * month is zero-based and compared as month + 1 with the one-based EventDaysItem.month; the
     * first item matching day, month and year returns true, and an empty list gives false.
     */
    public boolean checkEventDate(int month, int day, int year){

        for(EventDaysItem calendarModel : eventDaysItems){

            if(day == calendarModel.day)
            {
                if(month+1 == calendarModel.month)
                {
                    if(year == calendarModel.year)
                    {
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * Returns true when the given day, parsed to its midnight, lies before this moment minus one
     * day or after this moment plus six days; month is zero-based, and parse failures return
     * false. Called at noon on the 10th, the 9th and the 17th are inactive, while the 10th to the
     * 16th are not.
     */
    public boolean inactiveDate(int month, int day, int year){

        String inputString1 = day + "/" + (month+1) + "/" + year;
        Date myDate = null;
        try {
            myDate = new SimpleDateFormat("dd/MM/yyyy").parse(inputString1);
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            Calendar sevenAfter = Calendar.getInstance();
            sevenAfter.add(Calendar.DATE, 6);
            if(myDate.getTime() < yesterday.getTime().getTime()){
                return true;
            }else if(myDate.getTime() > sevenAfter.getTime().getTime()){
                return true;
            }
            return false;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public class ViewHolder {
        CalendarModel calendarModel;
        @BindView(R.id.dayTXT)
        TextView dayTXT;
        @BindView(R.id.backgroundCON)
        View backgroundCON;
        @BindView(R.id.eventIND)
        View eventIND;

        View view;

        public ViewHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }
    }

    public interface OnDayClickListener{
        void onDayClick(CalendarModel data);
        void onActiveDayClick(CalendarModel data);
    }

    /**
     * One grid cell: month holds a full English name, date is "yyyy-MM-dd" with a one-based month,
     * and status is compared in getView against TODAY, DAY_OF_MONTH, BLOCK and OUT_OF_MONTH.
     */
    public class CalendarModel {
        public int day;
        public String month;
        public int year;
        public String status;
        public String date;
        public boolean selected;
        public boolean hasEvent;
    }

    /**
     * Event day supplied through setEventDays; month is one-based, because checkEventDate adds one
     * to its zero-based index before comparing.
     */
    public static class EventDaysItem{
        public int day;
        public int year;
        public int month;

        public EventDaysItem(){

        }

        /**
         * Parameters are taken in day, month, year order, unlike the field declarations.
         */
        public EventDaysItem(int day, int month, int year){
            this.day = day;
            this.year= year;
            this.month = month;
        }
    }
}
