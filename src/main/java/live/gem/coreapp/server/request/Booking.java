/*
 * Wraps the booking endpoints for venue staff. Each method builds an anonymous APIRequest whose
 * onCreateCall picks a RequestService call and a Url endpoint. The method attaches the stored
 * authorization token and its parameters, then runs the request. Results reach the UI only as
 * EventBus events whose class identifies the action. Several actions share an event class: info,
 * create, getBookingDetails and confirmEditBooking all post BookingShowResponse, and confirm posts
 * BookingCheckInResponse. A subscriber to one of those classes therefore also receives the others.
 * Progress shows either as a loading dialog or as a swipe-refresh spinner.
 */
package live.gem.coreapp.server.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.GuestListModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.base.AndroidModel;
import live.gem.coreapp.vendor.android.java.Log;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Booking {

	/**
	 * Relations the server is asked to embed. info, getBookingDetails and confirmEditBooking
	 * append ",edit", giving "details,event,table,admin,logs,receipts,venue,edit". The other
	 * methods spell the same list inline without edit.
	 */
	private static final String INCLUDE = "details," +
			"event," +
			"table," +
			"admin," +
			"logs," +
			"receipts," +
			"venue";

	/**
	 * Booking holds no state, so a fresh instance per call is fine; it also serves as the
	 * enclosing instance the inner response classes require.
	 */
	public static Booking getDefault() {

		return new Booking();
	}

	/**
	 * This only builds the request and returns it without execute(), so the caller must run it. A
	 * null swipeRefreshLayout is simply not attached. isGem is sent as "is_gem". The reply is
	 * posted as a BookingAllResponse.
	 */
	public APIRequest all(Context context,
	                      final SwipeRefreshLayout swipeRefreshLayout,
	                      int venueId,
	                      String date,
	                      String keyword,
	                      String status,
	                      String isGem) {

		// The anonymous subclass only supplies the Retrofit call and the event to post; nothing is
		// sent until the caller runs the returned request.
		APIRequest request = new APIRequest<CollectionTransformer<BookingModel>>(
				context) {

			@Override
			public Call<CollectionTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBookingAll(Url.getBookingAll(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingAllResponse(this));
			}
		};

		// Only the keyword is logged, before any parameter is attached.
		Log.dd("keyword", keyword);

		if(swipeRefreshLayout != null) {
			request.setSwipeRefreshLayout(swipeRefreshLayout);
		}

		// Unlike the other methods, the list embeds admin, table and user. requestBookingAll sends
		// these parameters as a GET query map.
		return request
				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "admin,table,user")
				.addParameter("venue_id", venueId)
				.addParameter("date", date)
				.addParameter("keyword", keyword)
				.addParameter("status", status)
				.addParameter("is_gem", isGem);
	}

	/**
	 * Loads one booking by id with a GET. The swipe-refresh spinner is attached and shown at once,
	 * and it is passed through without the null check that all performs.
	 */
	public void info(Context context, final SwipeRefreshLayout swipeRefreshLayout,
	                 int id) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBookingGET(Url.getBookingShow(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingShowResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", INCLUDE + ",edit")
				.addParameter("booking_id", id)

				.setSwipeRefreshLayout(swipeRefreshLayout)
				.showSwipeRefreshLayout(true)
				.execute();
	}

	/**
	 * Reports served quantities for a booking's package items. The reply arrives as
	 * BookingPackageResponse.
	 */
	public void packageFulfill(Context context, int id,
							   List<BookingModel.Details.Data> items) {

		APIRequest request = new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingFulfillOrders(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingPackageResponse(this));
			}
		};

		// Every row is sent, not only the selected ones, so the server gets an explicit zero for
		// each row that was not picked.
		List<Package> model = new ArrayList<>();

		for(BookingModel.Details.Data data : items) {
			// For example, a selected row with qty 2 and an unselected row with qty 1 produce
			// Package entries with qty_served 2 and 0.
			if(data.isSelected) {
				model.add(new Package(data.id, data.qty));
			}
			else {
				model.add(new Package(data.id, 0));
			}
		}

		// The list is serialized twice, once for this log line and again for the parameter below.
		Log.dd("booking_details", new Gson().toJson(model));

		// booking_details travels as one JSON string parameter, and requestBooking places it in
		// the query map of a POST rather than in a body.
		request.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs,receipts,venue")
				.addParameter("booking_id", id)
				.addParameter("booking_details", new Gson().toJson(model))
				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Checks in a booking by its id and posts BookingCheckInResponse.
	 */
	public void checkIn(Context context, int id) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingCheckIn(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingCheckInResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs,receipts,venue")
				.addParameter("booking_id", id)

				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Checks in from a scanned QR code instead of a booking id. Its result is a GuestListModel,
	 * posted as BookingCheckInQRResponse. requestGuestList sends the parameters as a JSON body,
	 * unlike the query-map POSTs elsewhere in this class.
	 */
	public void checkIn(Context context, String code) {

		new APIRequest<SingleTransformer<GuestListModel>>(context) {

			@Override
			public Call<SingleTransformer<GuestListModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestGuestList(Url.getBookingCheckInQR(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingCheckInQRResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "recipient.membership," +
						"customer.statistics," +
						"booking.table,venue")
				.addParameter("qr_code", code)

				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Cancels without a reason; the overload below adds cancellation_reason, and both post
	 * BookingCancelResponse.
	 */
	public void cancel(Context context, int id) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingCancel(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingCancelResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs,receipts,venue")
				.addParameter("booking_id", id)

				.showLoadingDialog(context)
				.execute();
	}

	public void cancel(Context context, int id, String reason) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingCancel(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingCancelResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs," +
						"receipts,venue")
				.addParameter("booking_id", id)
				.addParameter("cancellation_reason", reason)
				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Closes the booking's table through its own endpoint and posts BookingCloseTableResponse.
	 */
	public void closeTable(Context context, int id) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingCloseTable(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingCloseTableResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs,receipts,venue")
				.addParameter("booking_id", id)

				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Creates a booking from the given venue, event, table and customer. The arguments paxUnis,
	 * paxFemale and paxMales map to unisex_pax, female_pax and male_pax. Only "info" is embedded
	 * in the reply, which is posted as BookingShowResponse, so info subscribers also see it.
	 */
	public void create(Context context,
	                   int venueId,
	                   int eventId,
	                   int tableId,
	                   int customerId,
	                   String bookingDate,
	                   String arrivalTime,
	                   String minimumSpend,
	                   String minimumBottles,
	                   int paxUnis,
	                   int paxFemale,
	                   int paxMales,
	                   String notes,
	                   String paymentBy) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingCreate(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingShowResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "info")
				.addParameter("venue_id", venueId)
				.addParameter("table_id", tableId)
				.addParameter("customer_id", customerId)
				.addParameter("event_id", eventId)
				.addParameter("booking_date", bookingDate)
				.addParameter("arrival_time", arrivalTime)
				.addParameter("minimum_bottles", minimumBottles)
				.addParameter("minimum_spend", StringFormatter.clean(minimumSpend,"0"))
				.addParameter("unisex_pax", paxUnis)
				.addParameter("female_pax", paxFemale)
				.addParameter("male_pax", paxMales)
				.addParameter("notes", notes)
				.addParameter("payment_by", paymentBy)

				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * The pax arguments come in the order unisex, male, female, which differs from create. Callers
	 * must match this order or the male and female counts swap. The result is posted as
	 * BookingUpdateResponse.
	 */
	public void update(Context context,
	                   int id,
	                   int event_id,
	                   int table_id,
	                   int pax_unis,
	                   int pax_male,
	                   int pax_female,
	                   String minimum_spend,
	                   String minimum_bottles,
	                   String payment_by,
	                   String notes) {

		APIRequest request = new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingEdit(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingUpdateResponse(this));
			}
		};

		// These logs mirror the parameters sent below, except event_id.
		Log.dd("include", "details,event,table,admin,logs,receipts,venue");
		Log.dd("booking_id", id);
		Log.dd("minimum_bottles", minimum_bottles);
		Log.dd("minimum_spend", minimum_spend);
		Log.dd("unisex_pax", pax_unis);
		Log.dd("female_pax", pax_female);
		Log.dd("male_pax", pax_male);
		Log.dd("notes", notes);
		Log.dd("payment_by", payment_by);
		Log.dd("table_id", table_id);

		request.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs,receipts,venue")
				.addParameter("booking_id", id)
				.addParameter("minimum_bottles", minimum_bottles)
				.addParameter("minimum_spend", TextUtils.isEmpty(minimum_spend) ? 0 : minimum_spend)
				.addParameter("unisex_pax", pax_unis)
				.addParameter("female_pax", pax_female)
				.addParameter("male_pax", pax_male)
				.addParameter("notes", notes)
				.addParameter("payment_by", payment_by)
				.addParameter("event_id", event_id)
				.addParameter("table_id", table_id)
				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Confirms a booking. The result reuses BookingCheckInResponse, so check-in subscribers also
	 * receive confirmations.
	 */
	public void confirm(Context context, int id) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getConfirmBooking(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingCheckInResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("include", "details,event,table,admin,logs,receipts,venue")
				.addParameter("booking_id", id)
				.showLoadingDialog(context)
				.execute();
	}

	/**
	 * Looks up the booking linked to a chat channel by its channel_url with a GET. The result is
	 * posted as BookingShowResponse, the same event class that info uses.
	 */
	public void getBookingDetails(Context context, String channelUrl,
								  final SwipeRefreshLayout swipeRefreshLayout) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBookingGET(Url.getSendBirdBookingDetails(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingShowResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("channel_url", channelUrl)
				.addParameter("include", INCLUDE + ",edit")

				.setSwipeRefreshLayout(swipeRefreshLayout)
				.showSwipeRefreshLayout(true)
				.execute();
	}

	/**
	 * Sends an accept or reject status for a pending booking edit, shown with the swipe-refresh
	 * spinner instead of a dialog, and posts BookingShowResponse.
	 */
	public void confirmEditBooking(Context context, int id, String status,
							   final SwipeRefreshLayout swipeRefreshLayout) {

		new APIRequest<SingleTransformer<BookingModel>>(context) {

			@Override
			public Call<SingleTransformer<BookingModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestBooking(Url.getBookingEditConfirm(),
								getAuthorization(), getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new BookingShowResponse(this));
			}
		}

				.addAuthorization(UserData.getString(UserData.AUTHORIZATION))
				.addParameter("booking_id", id)
				.addParameter("status", status)
				.addParameter("include", INCLUDE + ",edit")

				.setSwipeRefreshLayout(swipeRefreshLayout)
				.showSwipeRefreshLayout(true)
				.execute();
	}

	/**
	 * The endpoint string fills {p}, and encoded = true keeps its slashes from being escaped. The
	 * Authorization header carries the value given to addAuthorization. The GET and requestBooking
	 * POST calls send parameters as query strings; only requestGuestList sends a JSON body.
	 */
	public interface RequestService {

		@GET("{p}")
		Call<CollectionTransformer<BookingModel>> requestBookingAll(
				@Path(value = "p", encoded = true) String v,
				@Header("Authorization") String authorization,
				@QueryMap HashMap<String, String> parameter);

		@GET("{p}")
		Call<SingleTransformer<BookingModel>> requestBookingGET(
				@Path(value = "p", encoded = true) String v,
				@Header("Authorization") String authorization,
				@QueryMap HashMap<String, String> parameter);


		@POST("{p}")
		Call<SingleTransformer<BookingModel>> requestBooking(
				@Path(value = "p", encoded = true) String v,
				@Header("Authorization") String authorization,
				@QueryMap HashMap<String, String> parameter);

		@POST("{p}")
		Call<SingleTransformer<GuestListModel>> requestGuestList(
				@Path(value = "p", encoded = true) String v,
				@Header("Authorization") String authorization,
				@Body HashMap<String, String> parameter);

	}

	/**
	 * One entry of the booking_details JSON; id comes from AndroidModel, and qty_served is
	 * serialized under that exact name.
	 */
	public class Package extends AndroidModel {

		@SerializedName("qty_served")
		int qty_served;

		public Package(int id, int qty_served) {

			this.id = id;
			this.qty_served = qty_served;
		}
	}

	/**
	 * Each response class wraps the finished request, and subscribers pick results by class; this
	 * one carries the booking list from all.
	 */
	public class BookingAllResponse
			extends APIResponse<CollectionTransformer<BookingModel>> {

		public BookingAllResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Posted by info, create, getBookingDetails and confirmEditBooking.
	 */
	public class BookingShowResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingShowResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Posted only by update.
	 */
	public class BookingUpdateResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingUpdateResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Posted by both cancel overloads.
	 */
	public class BookingCancelResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingCancelResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Posted only by closeTable.
	 */
	public class BookingCloseTableResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingCloseTableResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Posted by the id-based checkIn and by confirm.
	 */
	public class BookingCheckInResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingCheckInResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Posted only by packageFulfill.
	 */
	public class BookingPackageResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingPackageResponse(APIRequest request) {

			super(request);
		}
	}

	/**
	 * Carries a GuestListModel rather than a BookingModel, from the QR checkIn.
	 */
	public class BookingCheckInQRResponse
			extends APIResponse<SingleTransformer<GuestListModel>> {

		public BookingCheckInQRResponse(APIRequest request) {

			super(request);
		}
	}

	public class BookingTicketResponse
			extends APIResponse<SingleTransformer<BookingModel>> {

		public BookingTicketResponse(APIRequest request) {

			super(request);
		}
	}
}
