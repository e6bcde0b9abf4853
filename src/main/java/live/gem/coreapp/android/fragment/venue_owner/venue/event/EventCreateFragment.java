/*
 * Runs the form for creating a venue event. onViewReady wires the labels and buttons to onClick,
 * sizes the banner button and fills the date and time labels from the current moment. Date, time
 * and image pickers write the choice back into the labels or the logo and banner fields. Picking a
 * start or end time moves the other side if start now falls after end. save reads the labels into
 * a model, and the reply arrives as an EventShowResponse on the EventBus, which onResponse only
 * receives between onStart and onStop.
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
import live.gem.coreapp.vendor.android.java.BannerFormatter;
import live.gem.coreapp.vendor.android.java.DateFormatter;
import live.gem.coreapp.vendor.android.java.GlideApp;
import live.gem.coreapp.vendor.android.java.PopupOtherOption;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.android.java.Utils;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;
import live.gem.coreapp.vendor.server.util.ErrorResponseManger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class EventCreateFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = EventCreateFragment.class.getName().toString();

    /**
     * The date labels, the calendar dialogs and every parse pattern use this format. The date and
     * time label texts are joined with no separator, so the parse pattern is this format followed
     * directly by "hh:mm a", and any change must be made in both.
     */
    public static final String DATE_FORMAT = "MM-dd-yyyy";
    /**
     * A count of hours, added through Calendar.HOUR. It sets the default gap between start and end
     * or cut-off, and the shift in fixEndTime and fixStartTime.
     */
    public static final int MINIMUM_TIME = 2;
    /**
     * The two request codes tell the logo and banner picks apart, both in openFilePicker for the
     * crop ratio and in onActivityResult for the field to fill.
     */
    private static final int CHANGE_LOGO_REQUEST_CODE = 112;
    private static final int CHANGE_BANNER_REQUEST_CODE = 113;
    /**
     * Set in onViewReady by casting the context, so the fragment must be hosted by
     * VenueEventActivity or the cast throws. save and onResponse both use it.
     */
    private VenueEventActivity venueEventActivity;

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

    /**
     * Null until a pick succeeds; save passes logo and banner to Event as they stand, null
     * included.
     */
    private File logo;
    private File banner;

    public static EventCreateFragment newInstance() {
        return new EventCreateFragment();
    }

    @Override
    public void onViewReady() {
        venueEventActivity = (VenueEventActivity) getContext();
        venueEventActivity.setTitle("CREATE AN EVENT");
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

        // The button height is derived from the screen width in pixels through BannerFormatter, so
        // it follows the device width.
        changeBannerBTN.getLayoutParams().height = BannerFormatter.getHeight(Utils.getScreensize(getActivity()).x);

        // Default type. save lowercases the label, so this sends "rave".
        typeTXT.setText("Rave");

        setUpTime();
    }


    /**
     * Start is now, while the end and cut-off times are now plus MINIMUM_TIME. All three dates
     * come from the current moment rather than the shifted one, so at 11:30 PM the end time shows
     * 01:30 AM beside today's date.
     */
    private void setUpTime() {
        Date currentDate = new Date();
        startTimeTXT.setText(getTimeFormat().format(currentDate.getTime()));
        endTimeTXT.setText(getTimeFormat().format(addTime(currentDate, MINIMUM_TIME).getTime()));
        cutOffTimeTXT.setText(getTimeFormat().format(addTime(currentDate, MINIMUM_TIME).getTime()));

        startDateTXT.setText(getDateFormat().format(currentDate.getTime()));
        endDateTXT.setText(getDateFormat().format(currentDate.getTime()));

        cutOffDateTXT.setText(getDateFormat().format(currentDate.getTime()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so a reply posted while the
        // fragment is stopped is not received here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(Event.EventShowResponse response) {

        // The response body is read as a SingleTransformer. Its status picks the branch, and its
        // msg is shown in both branches.
        SingleTransformer transformer = response.getData(SingleTransformer.class);
        if (transformer.status) {
            // On success the host activity goes back, leaving the form.
            venueEventActivity.onBackPressed();
        } else {

            // Field errors are only applied when the transformer reports requirements; otherwise
            // only the message dialog appears.
            if (transformer.hasRequirements()) {

                // Name and description errors are routed to their own input views.
                ErrorResponseManger.first(nameET, transformer.errors.name);
                ErrorResponseManger.first(shortDescriptionET, transformer.errors.short_description);
                ErrorResponseManger.first(longDescriptionET, transformer.errors.description);

                // The date errors come back as plain strings because the date labels are not
                // editable fields; they are shown in separate error labels instead.
                String startDate = ErrorResponseManger.first(transformer.errors.event_date);
                String endDate = ErrorResponseManger.first(transformer.errors.event_date_end);
                String cutOffDate = ErrorResponseManger.first(transformer.errors.cutoff_date);

                // Each error label is hidden again when its message is empty, so a message from an
                // earlier failed save does not linger.
                if (!StringFormatter.isEmpty(startDate)) {
                    startDateError.setText(startDate);
                    startDateError.setVisibility(View.VISIBLE);
                } else {
                    startDateError.setVisibility(View.GONE);
                }

                if (!StringFormatter.isEmpty(endDate)) {
                    endDateError.setText(endDate);
                    endDateError.setVisibility(View.VISIBLE);
                } else {
                    endDateError.setVisibility(View.GONE);
                }

                if (!StringFormatter.isEmpty(cutOffDate)) {
                }

            }

        }
        // Runs for success and failure alike, showing the server message in a child dialog.
        ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), transformer.msg);
    }


    @Override
    public void onClick(View v) {
        // Ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.saveBTN:
                save();
                break;
            case R.id.typeTXT:
                typeMenu();
                break;

            case R.id.startDateTXT:
                openStartCalendarPicker();
                break;
            case R.id.startTimeTXT:
                openStartTimePicker();
                break;
            case R.id.endTimeTXT:
                openEndTimePicker();
                break;
            case R.id.endDateTXT:
                openEndCalendarPicker();
                break;

            case R.id.cutOffDateTXT:
                openCutOffCalendarPicker();
                break;
            case R.id.cutOffTimeTXT:
                openCutOffTimePicker();
                break;
            case R.id.changeLogoBTN:
                openFilePicker(CHANGE_LOGO_REQUEST_CODE);
                break;
            case R.id.changeBannerBTN:
                openFilePicker(CHANGE_BANNER_REQUEST_CODE);
                break;
        }

    }

    /**
     * Opens an ImagePickerDialog; the returned file replaces logo and is previewed in logoIV.
     */
    private void changeLogo() {
        ImagePickerDialog.newInstance("", true, new ImagePickerDialog.ImageCallback() {
            @Override
            public void result(File file) {
                logo = file;
                Glide.with(getContext()).load(logo).into(logoIV);
            }
        }).show(getChildFragmentManager(), ImagePickerDialog.TAG);
    }

    /**
     * Same as changeLogo, but it passes false to the dialog and stores the result in banner.
     */
    private void changeBanner() {


        ImagePickerDialog.newInstance("", false, new ImagePickerDialog.ImageCallback() {
            @Override
            public void result(File file) {
                banner = file;
                Glide.with(getContext()).load(banner).into(bannerIV);
            }
        }).show(getChildFragmentManager(), ImagePickerDialog.TAG);
    }

    /**
     * Offers three types anchored to typeTXT. The picked title goes through StringFormatter.first
     * before it becomes the label that save lowercases.
     */
    private void typeMenu() {
        PopupOtherOption popupOtherOption = PopupOtherOption.newInstance(getContext(), typeTXT)
                .setOnEditText(true)
                .addItem(1, "Rave")
                .addItem(2, "Concert")
                .addItem(3, "Event")
                .setOnMenuItemClickListener(new PopupOtherOption.MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        typeTXT.setText(StringFormatter.first(item.getTitle().toString()));
                    }
                });

        popupOtherOption.show();
    }

    /**
     * Builds the model from the current label and field texts and sends it with both image files.
     * The outcome is expected back as an Event.EventShowResponse handled by onResponse.
     */
    private void save() {
        EventModel model = new EventModel();
        // The venue id comes from the host activity's venue data.
        model.venue_id = venueEventActivity.getVenueData().id;
        model.name = nameET.getText().toString();
        model.type = typeTXT.getText().toString().toLowerCase();
        model.short_description = shortDescriptionET.getText().toString();
        model.description = longDescriptionET.getText().toString();
        model.event_date = getStartDate();
        model.event_date_end = getEndDate();
        model.cutoff_date = getCutOffDate();

        Event.getDefault().create(getContext(), model, logo, banner);
    }

    /**
     * Joins the date and time labels and converts them from the display pattern to "yyyy-MM-dd
     * HH:mm" in 24-hour form; for example, 11:00 PM becomes 23:00.
     */
    private String getStartDate() {
        String dateString = startDateTXT.getText().toString() + startTimeTXT.getText().toString();
        return DateFormatter.format(dateString, DATE_FORMAT+"hh:mm a", "yyyy-MM-dd HH:mm");
    }

    /**
     * Same conversion as getStartDate, applied to the end labels.
     */
    private String getEndDate() {
        String dateString = endDateTXT.getText().toString() + endTimeTXT.getText().toString();
        return DateFormatter.format(dateString, DATE_FORMAT+"hh:mm a", "yyyy-MM-dd HH:mm");
    }

    /**
     * Same conversion again, applied to the cut-off labels. All three getters share the patterns,
     * so they must change together.
     */
    private String getCutOffDate() {
        String dateString = cutOffDateTXT.getText().toString() + cutOffTimeTXT.getText().toString();
        return DateFormatter.format(dateString, DATE_FORMAT+"hh:mm a", "yyyy-MM-dd HH:mm");
    }

    @Override
    public int onLayoutSet() {
        // The layout must contain every view id that the binding class looks up.
        return R.layout.fragment_event_create;
    }

    /**
     * The dialog opens on the current label value. After a pick, fixEndTime pushes the end forward
     * if needed.
     */
    private void openStartTimePicker() {
        TimeDialog.newInstance(new TimeDialog.TimePickerListener() {
            @Override
            public void forTimeDisplay(String date) {
                startTimeTXT.setText(date);
                fixEndTime();
            }
        }, startTimeTXT.getText().toString()).show(getChildFragmentManager(), TimeDialog.TAG);
    }

    /**
     * After an end pick it is the start that moves back, through fixStartTime, rather than the end
     * moving forward.
     */
    private void openEndTimePicker() {
        TimeDialog.newInstance(new TimeDialog.TimePickerListener() {
            @Override
            public void forTimeDisplay(String date) {
                endTimeTXT.setText(date);
                fixStartTime();
            }
        }, endTimeTXT.getText().toString()).show(getChildFragmentManager(), TimeDialog.TAG);
    }

    /**
     * Cut-off picks are not compared with start or end.
     */
    private void openCutOffTimePicker() {
        TimeDialog.newInstance(new TimeDialog.TimePickerListener() {
            @Override
            public void forTimeDisplay(String date) {
                cutOffTimeTXT.setText(date);
            }
        }, cutOffTimeTXT.getText().toString()).show(getChildFragmentManager(), TimeDialog.TAG);
    }

    /**
     * The full start and end, date and time together, are compared. If start is after end, the
     * end becomes start plus two hours. For example, 11:00 PM gives 01:00 AM, and the end date
     * moves to the next day.
     */
    private void fixEndTime() {
        Date startTime = getDateTime(startDateTXT.getText().toString(), startTimeTXT.getText().toString());
        Date endTime = getDateTime(endDateTXT.getText().toString(), endTimeTXT.getText().toString());

        // A strict comparison, so an end exactly equal to the start is left unchanged.
        if (startTime.getTime() > endTime.getTime()) {
            Date newEnd = addTime(startTime, MINIMUM_TIME);
            endDateTXT.setText(getDateFormat().format(newEnd.getTime()));
            endTimeTXT.setText(getTimeFormat().format(newEnd.getTime()));
        }
    }


    private void fixStartTime() {
        // Label text that cannot be parsed becomes the current moment, through getDateTime.
        Date startTime = getDateTime(startDateTXT.getText().toString(), startTimeTXT.getText().toString());
        Date endTime = getDateTime(endDateTXT.getText().toString(), endTimeTXT.getText().toString());
        if (startTime.getTime() > endTime.getTime()) {
            // Sets the start to end minus two hours. For example, an end of 01:00 AM gives a start
            // of 11:00 PM on the day before.
            Date newStart = addTime(endTime, -MINIMUM_TIME);
            startDateTXT.setText(getDateFormat().format(newStart.getTime()));
            startTimeTXT.setText(getTimeFormat().format(newStart.getTime()));
        }
    }

    /**
     * Text that cannot be parsed falls back to the current moment instead of throwing.
     */
    private Date getDateTime(String date, String time) {
        try {
            // The pattern matches the joined label texts, for example "hh:mm a" text such as
            // "11:00 PM" right after the date. The formatter uses the default locale for the AM/PM
            // marker.
            return new SimpleDateFormat(DATE_FORMAT + "hh:mm a").parse(date + time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    /**
     * Date pickers only set their label; unlike the time pickers they run no start and end check.
     */
    private void openStartCalendarPicker() {
        CalendarDialog.newInstance(new CalendarDialog.DatePickerListener() {
            @Override
            public void forDateDisplay(String date) {
                startDateTXT.setText(date);
            }
        }, startDateTXT.getText().toString(), DATE_FORMAT).show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void openEndCalendarPicker() {
        CalendarDialog.newInstance(new CalendarDialog.DatePickerListener() {
            @Override
            public void forDateDisplay(String date) {
                endDateTXT.setText(date);
            }
        }, endDateTXT.getText().toString(), DATE_FORMAT).show(getChildFragmentManager(), CalendarDialog.TAG);
    }

    private void openCutOffCalendarPicker() {
        CalendarDialog.newInstance(new CalendarDialog.DatePickerListener() {
            @Override
            public void forDateDisplay(String date) {
                cutOffDateTXT.setText(date);
            }
        }, cutOffDateTXT.getText().toString(), DATE_FORMAT).show(getChildFragmentManager(), CalendarDialog.TAG);
    }


    /**
     * Calendar.add carries into the date, so 11:00 PM plus 2 gives 01:00 AM on the next day. A
     * negative count subtracts, as fixStartTime relies on.
     */
    private Date addTime(Date date, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR, hour);
        return calendar.getTime();
    }

    private SimpleDateFormat getTimeFormat() {
        // "hh" is the 12-hour clock and "a" is the AM/PM marker, matching the time labels and the
        // parse pattern.
        return new SimpleDateFormat("hh:mm a");
    }

    private SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat(DATE_FORMAT);
    }


    /**
     * The picker only opens when both camera and storage permissions are granted. Otherwise Dexter
     * requests them, and on a full grant this method calls itself again, which then finds them
     * granted. If any permission is permanently denied, or not all are granted, nothing opens.
     */
    private void openFilePicker(int requestCode) {

        if ((ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED)) {

            MediaOptions.Builder builder = new MediaOptions.Builder();

            builder.selectPhoto().setIsCropped(true);
            // The banner is cropped at 16:9 and the logo at 1:1.
            if (requestCode == CHANGE_BANNER_REQUEST_CODE) {
                builder.setAspectX(16).setAspectY(9);
            } else {
                builder.setAspectX(1).setAspectY(1);
            }

            MediaOptions options = builder.setFixAspectRatio(false).build();
            // Picked images are written as JPEG.
            options.setCompressFormat(Bitmap.CompressFormat.JPEG);
            MediaPickerActivity.open(this, requestCode, options);

        } else {
            try {
                Dexter.withActivity(getActivity())
                        .withPermissions(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // check if all permissions are granted
                                if (!report.isAnyPermissionPermanentlyDenied()) {

                                    if (report.areAllPermissionsGranted()) {
                                        openFilePicker(requestCode);
                                    }
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions,
                                                                           PermissionToken token) {
                                // Continues to the system permission prompt without showing a
                                // rationale of our own.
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


        if (requestCode == CHANGE_LOGO_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList.size() > 0) {
                    try {
                        // If reading the file throws, the exception is printed and the logo field
                        // keeps its value only when getFile failed before the assignment.
                        logo = mMediaSelectedList.get(0).getFile(getActivity());
                        // The logo is fitted inside the view, while the banner below is
                        // center-cropped.
                        GlideApp.with(getActivity()).load(logo).fitCenter().into(logoIV);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        } else if (requestCode == CHANGE_BANNER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                List<MediaItem> mMediaSelectedList = MediaPickerActivity.getMediaItemSelected(data);
                if (mMediaSelectedList.size() > 0) {
                    try {
                        // Same handling as the logo branch, storing into banner.
                        banner = mMediaSelectedList.get(0).getFile(getActivity());
                        GlideApp.with(getActivity()).load(banner).centerCrop().into(bannerIV);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
