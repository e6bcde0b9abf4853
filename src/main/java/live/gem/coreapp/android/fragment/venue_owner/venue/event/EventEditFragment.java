/*
 * Edits an existing event. The form is filled from the EventModel given to newInstance, and the
 * user changes text, type, date/time pickers, logo and banner. Edit or delete requests go through
 * Event, and the outcome comes back as an EventBus event. setUpTime writes default times first,
 * then displayData overwrites them when a model exists. The time pickers keep start no later than
 * end through fixEndTime/fixStartTime. Images picked after the permission check are kept in
 * logo/banner until save sends them with the edited model.
 */
package live.gem.coreapp.android.fragment.venue_owner.venue.event;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueEventActivity;
import live.gem.coreapp.android.dialog.CalendarDialog;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.android.dialog.ImagePickerDialog;
import live.gem.coreapp.android.dialog.TimeDialog;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.server.request.Event;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class EventEditFragment extends BaseFragment implements View.OnClickListener {


    public static final String TAG = EventEditFragment.class.getName().toString();
    /**
     * The date text and time text are joined with no separator and parsed with DATE_FORMAT +
     * "hh:mm a". The display formats here and in getDateFormat/getTimeFormat must stay in step
     * with that pattern, or getDateTime and the get*Date methods stop parsing.
     */
    public static final String DATE_FORMAT = "MM-dd-yyyy";
    /**
     * Measured in hours: addTime applies it with Calendar.HOUR, so start and end default to, and
     * are pushed to, a two-hour gap.
     */
    public static final int MINIMUM_TIME = 2;
    private VenueEventActivity venueEventActivity;
    /**
     * Both request codes also choose the crop aspect in openFilePicker and the branch taken in
     * onActivityResult.
     */
    private static final int CHANGE_LOGO_REQUEST_CODE = 112;
    private static final int CHANGE_BANNER_REQUEST_CODE = 113;
    /**
     * Set only by newInstance. When it is null, displayData shows nothing and save just navigates
     * back.
     */
    private EventModel eventModel;

    /**
     * Null until the user picks an image; save passes them to Event.edit as they are, so an
     * unchanged image is sent as null.
     */
    private File logo,banner;

    public static EventEditFragment newInstance(EventModel eventModel) {
        EventEditFragment fragment = new EventEditFragment();
        fragment.eventModel = eventModel;
        return fragment;
    }

    @BindView(R.id.deleteBTN)
    View deleteBTN;
    @BindView(R.id.saveBTN)
    View saveBTN;

    @BindView(R.id.nameET)
    EditText nameET;
    @BindView(R.id.shortDescriptionET)
    EditText shortDescriptionET;
    @BindView(R.id.longDescriptionET)
    EditText longDescriptionET;
    @BindView(R.id.ticketPriceET)
    EditText ticketPriceET;
    @BindView(R.id.ticketQuantityET)
    EditText ticketQuantityET;
    @BindView(R.id.typeTXT)
    TextView typeTXT;

    @BindView(R.id.startDateTXT)
    TextView startDateTXT;
    @BindView(R.id.startTimeTXT)
    TextView startTimeTXT;
    @BindView(R.id.endDateTXT)
    TextView endDateTXT;
    @BindView(R.id.endTimeTXT)
    TextView endTimeTXT;
    @BindView(R.id.cutOffDateTXT)
    TextView cutOffDateTXT;
    @BindView(R.id.cutOffTimeTXT)
    TextView cutOffTimeTXT;
    @BindView(R.id.startDateError)
    TextView startDateError;
    @BindView(R.id.endDateError)
    TextView endDateError;

    @BindView(R.id.changeLogoBTN)
    View changeLogoBTN;
    @BindView(R.id.logoIV)
    ImageView logoIV;
    @BindView(R.id.changeBannerBTN)
    View changeBannerBTN;
    @BindView(R.id.bannerIV)
    ImageView bannerIV;


    @Override
    public int onLayoutSet() {
        return R.layout.fragment_event_edit;
    }


    @Override
    public void onViewReady() {
        // The host must be a VenueEventActivity; any other context makes this cast throw. save
        // later reads the venue id from it.
        venueEventActivity = (VenueEventActivity) getContext();
        venueEventActivity.setTitle("EDIT EVENT");
        typeTXT.setOnClickListener(this);
        startTimeTXT.setOnClickListener(this);
        endTimeTXT.setOnClickListener(this);
        cutOffTimeTXT.setOnClickListener(this);
        startDateTXT.setOnClickListener(this);
        endDateTXT.setOnClickListener(this);
        cutOffDateTXT.setOnClickListener(this);
        saveBTN.setOnClickListener(this);
        changeBannerBTN.setOnClickListener(this);
        changeLogoBTN.setOnClickListener(this);
        deleteBTN.setOnClickListener(this);
        // Order matters: the defaults from setUpTime are written first, and displayData then
        // replaces them with the model's dates when eventModel is set.
        setUpTime();
        displayData();
    }

    private void displayData() {
        if (eventModel == null)
            return;

        nameET.setText(eventModel.name);
        shortDescriptionET.setText(eventModel.short_description);
        longDescriptionET.setText(eventModel.description);


        // The same stored instant is formatted twice, once into the date field and once into the
        // 12-hour time field, so that save can rejoin them.
        startDateTXT.setText(DateFormatter.format(eventModel.event_date,DATE_FORMAT));
        startTimeTXT.setText(DateFormatter.format(eventModel.event_date,"hh:mm a"));
        endDateTXT.setText(DateFormatter.format(this.eventModel.event_date_end,DATE_FORMAT));
        endTimeTXT.setText(DateFormatter.format(this.eventModel.event_date_end,"hh:mm a"));
        cutOffDateTXT.setText(DateFormatter.format(this.eventModel.cutoff_date,DATE_FORMAT));
        cutOffTimeTXT.setText(DateFormatter.format(this.eventModel.cutoff_date,"hh:mm a"));

        typeTXT.setText(StringFormatter.first(eventModel.type));

        // Shows the server-side images; a newly picked file later replaces each view's content
        // without touching eventModel.
        Glide.with(getContext()).load(eventModel.getLogo()).into(logoIV);
        Glide.with(getContext()).load(eventModel.getBanner()).into(bannerIV);

    }

    /**
     * Start is the current time and end is MINIMUM_TIME hours later, and both date fields get
     * today's date. The cut-off fields are not set here.
     */
    private void setUpTime() {
        Date now = new Date();

        startTimeTXT.setText(getTimeFormat().format(now.getTime()));
        endTimeTXT.setText(getTimeFormat().format(addTime(now, MINIMUM_TIME).getTime()));
        startDateTXT.setText(getDateFormat().format(now.getTime()));
        endDateTXT.setText(getDateFormat().format(now.getTime()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so a response that arrives while the
        // fragment is stopped is not delivered to onResponse.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }


    @Subscribe
    public void onResponse(Event.EventShowResponse response) {
        // A true status closes the screen. Otherwise, field errors are shown only when
        // hasRequirements reports them. The message dialog at the end is shown in both cases.
        SingleTransformer result = response.getData(SingleTransformer.class);
        if (result.status) {
            venueEventActivity.onBackPressed();
        } else if (result.hasRequirements()) {
            ErrorResponseManger.first(nameET, result.errors.name);
            ErrorResponseManger.first(shortDescriptionET, result.errors.short_description);
            ErrorResponseManger.first(longDescriptionET, result.errors.description);

            String event_date = ErrorResponseManger.first(result.errors.event_date);
            String event_date_end = ErrorResponseManger.first(result.errors.event_date_end);
            String cutoff_date = ErrorResponseManger.first(result.errors.cutoff_date);


            // The label is hidden when there is no message, so an error left from an earlier
            // failed save disappears once that field passes.
            if (!StringFormatter.isEmpty(event_date)) {
                startDateError.setText(event_date);
                startDateError.setVisibility(View.VISIBLE);
            } else {
                startDateError.setVisibility(View.GONE);
            }
            if (!StringFormatter.isEmpty(event_date_end)) {
                endDateError.setText(event_date_end);
                endDateError.setVisibility(View.VISIBLE);
            } else {
                endDateError.setVisibility(View.GONE);
            }
            if (!StringFormatter.isEmpty(cutoff_date)) {

            }
        }
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), result.msg);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; the view id selects the picker, menu, save,
        // image or delete action.
        switch (v.getId()) {
            case R.id.startDateTXT:
                openStartCalendarPicker();
                break;
            case R.id.startTimeTXT:
                openStartTimePicker();
                break;
            case R.id.endDateTXT:
                openEndCalendarPicker();
                break;
            case R.id.endTimeTXT:
                openEndTimePicker();
                break;
            case R.id.cutOffDateTXT:
                openCutOffCalendarPicker();
                break;
            case R.id.cutOffTimeTXT:
                openCutOffTimePicker();
                break;
            case R.id.saveBTN:
                save();
                break;
            case R.id.typeTXT:
                typeMenu();
                break;
            case R.id.changeLogoBTN:
                openFilePicker(CHANGE_LOGO_REQUEST_CODE);
                break;
            case R.id.changeBannerBTN:
                openFilePicker(CHANGE_BANNER_REQUEST_CODE);
                break;
            case R.id.deleteBTN:
                delete();
                break;
        }

    }

    private void delete() {
        // The delete request is sent only from onOkClicked; cancelling or closing the dialog does
        // nothing.
        ConfirmationDialog.newInstance().setMessage("Are you sure you want to delete this event").setPositiveButton("DELETE").setNegativeButton("CANCEL").setListener(new ConfirmationDialog.Listener() {
            @Override
            public void onOkClicked(Object extra) {
                // Uses the id of the model passed to newInstance, so eventModel must be non-null
                // when the user confirms.
                Event.getDefault().delete(getContext(), eventModel.id);
            }

            @Override
            public void onCancelClicked(Object extra) {

            }

            @Override
            public void onClose(Object extra) {

            }
        }).show(getChildFragmentManager(), ConfirmationDialog.TAG);
    }

    private void changeLogo() {
        ImagePickerDialog.newInstance("", true, new ImagePickerDialog.ImageCallback() {
            @Override
            public void result(File file) {
                logo = file;
                Glide.with(getContext()).load(logo).into(logoIV);
            }
        }).show(getChildFragmentManager(), ImagePickerDialog.TAG);
    }

    private void changeBanner() {
        ImagePickerDialog.newInstance("", false, new ImagePickerDialog.ImageCallback() {
            @Override
            public void result(File file) {
                banner = file;
                Glide.with(getContext()).load(banner).into(bannerIV);
            }
        }).show(getChildFragmentManager(), ImagePickerDialog.TAG);
    }

    private void typeMenu() {
        // The popup is anchored to typeTXT. The item ids 1 to 3 are not read by the listener; only
        // the chosen title is used.
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), typeTXT);
        popupOtherOption.setOnEditText(true);
        popupOtherOption.addItem(1, "Rave");
        popupOtherOption.addItem(2, "Concert");
        popupOtherOption.addItem(3, "Event");
        popupOtherOption.setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem) {
                // The displayed value goes through StringFormatter.first, and save lowercases
                // whatever typeTXT finally shows.
                typeTXT.setText(StringFormatter.first(menuItem.getTitle().toString()));
            }
        });
        popupOtherOption.show();
    }

    private void save() {
        if (eventModel == null) {
            venueEventActivity.onBackPressed();
        } else {
            // A fresh model is built rather than editing eventModel, so the original values stay
            // as loaded until the screen closes.
            EventModel model = new EventModel();
            model.id = eventModel.id;
            model.venue_id = venueEventActivity.getVenueData().id;
            model.name = nameET.getText().toString();
            model.type = typeTXT.getText().toString().toLowerCase();
            model.short_description = shortDescriptionET.getText().toString();
            model.description = longDescriptionET.getText().toString();
            model.event_date = getStartDate();
            model.event_date_end = getEndDate();
            // All three dates go out as "yyyy-MM-dd HH:mm" strings built from the current text of
            // the pickers.
            model.cutoff_date = getCutOffDate();
            Event.getDefault().edit(getContext(), model,logo,banner);
        }

    }

    private String getStartDate() {
        // The 12-hour text is turned into 24-hour server format. For example, a time field of
        // "07:30 PM" becomes "19:30" after the date part.
        return DateFormatter.format(startDateTXT.getText().toString() + startTimeTXT.getText().toString(), DATE_FORMAT + "hh:mm a", "yyyy-MM-dd HH:mm");
    }

    private String getEndDate() {
        return DateFormatter.format(this.endDateTXT.getText().toString() + endTimeTXT.getText().toString(), DATE_FORMAT + "hh:mm a", "yyyy-MM-dd HH:mm");
    }

    private String getCutOffDate() {
        return DateFormatter.format(this.cutOffDateTXT.getText().toString() + cutOffTimeTXT.getText().toString(), DATE_FORMAT + "hh:mm a", "yyyy-MM-dd HH:mm");
    }

    private void openStartTimePicker() {
        TimeDialog timeDialog = TimeDialog.newInstance(new TimeDialog.TimePickerListener() {
            @Override
            public void forTimeDisplay(String showTime) {
                startTimeTXT.setText(showTime);
                // After a new start time, the end is pushed forward if it now falls before the
                // start. The cut-off picker has no such check.
                fixEndTime();
            }
        }, startTimeTXT.getText().toString());
        timeDialog.show(getChildFragmentManager(), TimeDialog.TAG);
    }

    private void openEndTimePicker() {
        TimeDialog timeDialog = TimeDialog.newInstance(new TimeDialog.TimePickerListener() {
            @Override
            public void forTimeDisplay(String showTime) {
                endTimeTXT.setText(showTime);
                // Picking an end earlier than the start moves the start back instead of rejecting
                // the choice.
                fixStartTime();
            }
        }, endTimeTXT.getText().toString());
        timeDialog.show(getChildFragmentManager(), TimeDialog.TAG);
    }

    private void openCutOffTimePicker() {
        TimeDialog timeDialog = TimeDialog.newInstance(new TimeDialog.TimePickerListener() {
            @Override
            public void forTimeDisplay(String showTime) {
                cutOffTimeTXT.setText(showTime);
            }
        }, cutOffTimeTXT.getText().toString());
        timeDialog.show(getChildFragmentManager(), TimeDialog.TAG);
    }

    /**
     * This compares the full start and end, date and time together. If the end is earlier than
     * the start, the end becomes start plus two hours, and endDateTXT moves with it.
     */
    private void fixEndTime() {
        Date start = getDateTime(startDateTXT.getText().toString(), startTimeTXT.getText().toString());
        Date end = getDateTime(endDateTXT.getText().toString(), endTimeTXT.getText().toString());

        // The comparison is strict, so an end equal to the start is left as it is.
        if (start.getTime() > end.getTime()) {
            Date newEnd = addTime(start, MINIMUM_TIME);
            endDateTXT.setText(getDateFormat().format(newEnd.getTime()));
            endTimeTXT.setText(getTimeFormat().format(newEnd.getTime()));
        }
    }

    private Date getDateTime(String date, String time) {
        try {
            // A new SimpleDateFormat uses the default locale, which must match the AM/PM text
            // written by getTimeFormat.
            return new SimpleDateFormat(DATE_FORMAT + "hh:mm a").parse(date + time);
        } catch (ParseException e) {
            // On a parse failure the current time is returned, so a blank or malformed field
            // compares as "now" in fixEndTime and fixStartTime.
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * This mirrors fixEndTime. When the chosen end is earlier than the start, start is moved two
     * hours before end, and startDateTXT moves with it. An end of 01:00 AM gives a start of 11:00 PM.
     */
    private void fixStartTime() {
        Date start = getDateTime(startDateTXT.getText().toString(), startTimeTXT.getText().toString());
        Date end = getDateTime(endDateTXT.getText().toString(), endTimeTXT.getText().toString());

        if (start.getTime() > end.getTime()) {
            // A negative hour count subtracts, and Calendar.add also rolls the date back when the
            // hour crosses midnight.
            Date newStart = addTime(end, -MINIMUM_TIME);
            startDateTXT.setText(getDateFormat().format(newStart.getTime()));
            startTimeTXT.setText(getTimeFormat().format(newStart.getTime()));
        }
    }

    private void openStartCalendarPicker() {
        CalendarDialog calendarDialog = CalendarDialog.newInstance(new CalendarDialog.DatePickerListener() {
            @Override
            public void forDateDisplay(String showTime) {
                // Changing a date does not re-run fixEndTime or fixStartTime; only the time
                // pickers do.
                startDateTXT.setText(showTime);
            }
        }, startDateTXT.getText().toString(), DATE_FORMAT);
        calendarDialog.show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void openEndCalendarPicker() {
        CalendarDialog calendarDialog = CalendarDialog.newInstance(new CalendarDialog.DatePickerListener() {
            @Override
            public void forDateDisplay(String showTime) {
                endDateTXT.setText(showTime);
            }
        }, endDateTXT.getText().toString(), DATE_FORMAT);
        calendarDialog.show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void openCutOffCalendarPicker() {
        CalendarDialog calendarDialog = CalendarDialog.newInstance(new CalendarDialog.DatePickerListener() {
            @Override
            public void forDateDisplay(String showTime) {
                cutOffDateTXT.setText(showTime);
            }
        }, cutOffDateTXT.getText().toString(), DATE_FORMAT);
        calendarDialog.show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private Date addTime(Date date, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries into the date fields. For example, 11:00 PM plus 2 gives 01:00 AM
        // on the following day, and the caller then writes that new date into the date view.
        calendar.add(Calendar.HOUR, hour);
        return calendar.getTime();
    }


    private SimpleDateFormat getTimeFormat() {
        // Each call returns a new formatter, so no SimpleDateFormat instance is shared between
        // calls.
        return new SimpleDateFormat("hh:mm a");
    }

    private SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT);
    }


    private void openFilePicker(int requestCode) {
        // Both CAMERA and WRITE_EXTERNAL_STORAGE must already be granted to open the picker
        // directly; otherwise Dexter requests them first.
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            MediaOptions.Builder builder = new MediaOptions.Builder();
            builder.selectPhoto().setIsCropped(true);
            if (requestCode == CHANGE_BANNER_REQUEST_CODE) {
                // Banners are cropped at 16:9 and logos at 1:1. The request code chooses which,
                // and onActivityResult routes the result the same way.
                builder.setAspectX(16).setAspectY(9);
            } else {
                builder.setAspectX(1).setAspectY(1);
            }
            MediaOptions options = builder.setFixAspectRatio(false).build();
            options.setCompressFormat(Bitmap.CompressFormat.JPEG);
            // The picker is opened from the fragment, so its result comes back to this fragment's
            // onActivityResult with the same request code.
            MediaPickerActivity.open(this, requestCode, options);

        } else {
            try {
                Dexter.withActivity(getActivity())
                        .withPermissions(
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {

                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Once every permission is granted, the method calls itself again
                                // and now takes the granted branch. If any permission is denied,
                                // nothing further happens.
                                if (!report.isAnyPermissionPermanentlyDenied() && report.areAllPermissionsGranted()) {
                                    openFilePicker(requestCode);
                                }


                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // No rationale is shown; the request continues straight to the
                                // system prompt.
                                token.continuePermissionRequest();
                            }
                        }).check();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHANGE_LOGO_REQUEST_CODE:
                // Cancelled picks and empty selections are ignored, and only the first selected
                // item is used.
                if (resultCode == Activity.RESULT_OK) {
                    List<MediaItem> selectedItem = MediaPickerActivity.getMediaItemSelected(data);
                    if (selectedItem.size() > 0) {
                        try {
                            // If getFile throws, the exception is logged and logo keeps its
                            // previous value.
                            logo = selectedItem.get(0).getFile(getActivity());
                            GlideApp.with(getActivity()).load(logo).fitCenter().into(logoIV);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case CHANGE_BANNER_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    List<MediaItem> selectedItem = MediaPickerActivity.getMediaItemSelected(data);
                    if (selectedItem.size() > 0) {
                        try {
                            banner = selectedItem.get(0).getFile(getActivity());
                            // The banner is shown with centerCrop while the logo uses fitCenter;
                            // only the preview differs, and the same File is what save uploads.
                            GlideApp.with(getActivity()).load(banner).centerCrop().into(bannerIV);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                break;
        }
    }

}
