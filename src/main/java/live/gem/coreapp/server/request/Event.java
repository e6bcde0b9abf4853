/*
 * Wraps the backend's event endpoints. Each public method builds an anonymous APIRequest subclass
 * whose onCreateCall chooses a RequestService method and a Url path. The method then adds the
 * stored authorization token and the parameters through a builder chain, and either executes the
 * request at once or returns it unexecuted. Results are not handed back through return values:
 * each request's onResponse posts a typed response wrapper on the default EventBus, so a screen
 * must be a registered subscriber for the matching inner class. Several methods post the same
 * wrapper type. The class has no fields, so no state is shared between calls.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.EventCalendarModel;
import live.gem.coreapp.data.model.api.EventModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Event {

    /**
     * Builds a fresh instance on every call instead of handing out a shared one; since the class
     * has no fields, any two instances behave the same.
     */
    public static Event getDefault() {
        return new Event();
    }

    /**
     * Retrofit interface. Each method takes the endpoint path as an encoded path segment, so the
     * string from Url is inserted without percent-encoding and any slashes in it stay path
     * separators. The authorization string is sent as the Authorization header.
     */
    public interface RequestService {
        /**
         * List query: the map's entries go out as URL query parameters, and the reply is read as a
         * collection of events.
         */
        @GET("{p}")
        Call<CollectionTransformer<EventModel>> requestEventAll(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> request);

        /**
         * Same GET shape as the event list, but the reply is read as a collection of calendar
         * entries.
         */
        @GET("{p}")
        Call<CollectionTransformer<EventCalendarModel>> requestEventCalendar(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> request);

        /**
         * The two requestEvent overloads share a name, and Java chooses between them at compile
         * time from the type of the last argument. This one sends a map as the request body.
         */
        @POST("{p}")
        Call<SingleTransformer<EventModel>> requestEvent(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @Body HashMap<String, String> request);

        /**
         * The multipart overload of requestEvent: each list element becomes one part of a
         * multipart form, which lets files travel alongside text fields.
         */
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<EventModel>> requestEvent(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @Part List<MultipartBody.Part> request);

        /**
         * Single-event fetch over GET, with parameters in the query string rather than a body.
         */
        @GET("{p}")
        Call<SingleTransformer<EventModel>> requestEventGET(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> request);
    }

    /**
     * Fetches calendar data for one venue, month and year under a blocking loading dialog, and
     * posts EventCalendarResponse when the reply arrives. Month and year are passed on as the
     * caller's strings without checks.
     */
    public void calendar(Context context, final String month, final String year, final int venue_id) {
        new APIRequest<CollectionTransformer<EventCalendarModel>>(context) {
            @Override
            public Call<CollectionTransformer<EventCalendarModel>> onCreateCall() {
                // Reads the token and parameters set by the builder chain below, all of which is
                // applied before execute() is reached.
                return getRetrofit().create(RequestService.class).requestEventCalendar(Url.getEventCalendar(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                // this is the anonymous APIRequest, so the wrapper carries the request that
                // produced it.
                EventBus.getDefault().post(new EventCalendarResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venue_id)
                .addParameter("month", month)
                .addParameter("year", year)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Event type for calendar results. As a non-static inner class it can only be built with an
     * enclosing Event instance, which the anonymous requests inside Event's methods supply
     * implicitly.
     */
    public class EventCalendarResponse extends APIResponse<CollectionTransformer<EventCalendarModel>> {
        public EventCalendarResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Loads a venue's events for one date, passing a page size of 100, with floor_plan.elements
     * included, under a loading dialog. The list arrives as EventAllResponse.
     */
    public void all(Context context, int venue_id, String date) {
        new APIRequest<CollectionTransformer<EventModel>>(context) {
            @Override
            public Call<CollectionTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestEventAll(Url.getEventAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "floor_plan.elements")
                .addParameter("venue_id", venue_id)
                .addParameter("date", date)
                .setPerPage(100)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Builds the same venue-and-date query but does not execute it; the caller must call execute()
     * on the returned request. Unlike the dialog version, it asks for elements instead of
     * floor_plan.elements, sets no page size, and shows progress on the given SwipeRefreshLayout.
     */
    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, int venue_id, String date) {
        APIRequest<CollectionTransformer<EventModel>> request = new APIRequest<CollectionTransformer<EventModel>>(context) {
            @Override
            public Call<CollectionTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestEventAll(Url.getEventAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventAllResponse(this));
            }
        };
        // Configured after construction rather than chained onto new, so the typed variable itself
        // can be returned. The chain's own return value is discarded.
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("venue_id", venue_id)
                .addParameter("date", date)
                .setSwipeRefreshLayout(swipeRefreshLayout)
                .showSwipeRefreshLayout(true);
        return request;
    }

    /**
     * Unexecuted list filtered by a timeframe string instead of a venue and date. It sends an
     * empty include value and a page size of 100, and the caller runs it with execute().
     */
    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, String timeframe) {
        APIRequest<CollectionTransformer<EventModel>> request = new APIRequest<CollectionTransformer<EventModel>>(context) {
            @Override
            public Call<CollectionTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestEventAll(Url.getEventAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventAllResponse(this));
            }
        };
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "")
                .addParameter("timeframe", timeframe)
                .setPerPage(100)
                .setSwipeRefreshLayout(swipeRefreshLayout)
                .showSwipeRefreshLayout(true);
        return request;
    }

    /**
     * Posted by all three all overloads, so a subscriber cannot tell from the type alone which
     * query produced the list.
     */
    public class EventAllResponse extends APIResponse<CollectionTransformer<EventModel>> {
        public EventAllResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /*
    * Create New Event
    * */
    public void create(Context context, EventModel model, File logo, File banner) {
        // Creates an event from the model's fields plus an optional logo and banner. Everything is
        // sent as one multipart form through getMultipartBody under a loading dialog. model must
        // not be null, since its fields are read directly.
        APIRequest<SingleTransformer<EventModel>> request = new APIRequest<SingleTransformer<EventModel>>(context) {
            @Override
            public Call<SingleTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class)
                        .requestEvent(Url.getEventCreate(), getAuthorization(), getMultipartBody());
            }

            @Override
            public void onResponse() {
                // Posts EventShowResponse, the type also posted by edit, delete and both info
                // overloads, so one subscriber receives the single event returned by any of them.
                EventBus.getDefault().post(new EventShowResponse(this));
            }
        };
        // Each file is added only when present, so passing null for logo or banner leaves that
        // field out of the form.
        if (logo != null)
            request.addParameter("logo", logo);
        if (banner != null)
            request.addParameter("banner", banner);
        // Fields are copied from the model as they stand and the request runs at once. The file
        // parameters added above are in the same request, because they were added before
        // execute().
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", model.venue_id)
                .addParameter("name", model.name)
                .addParameter("type", model.type)
                .addParameter("short_description", model.short_description)
                .addParameter("description", model.description)
                .addParameter("event_date", model.event_date)
                .addParameter("event_date_end", model.event_date_end)
                .addParameter("cutoff_date", model.cutoff_date)
                .showLoadingDialog(context)
                .execute();
    }

    public class EventCreateResponse extends APIResponse<SingleTransformer<EventModel>> {
        public EventCreateResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /*
    * Edit Event
    * */
    public void edit(Context context, EventModel model, File logo, File banner) {
        // Same multipart form as create, plus event_id taken from model.id to select the event
        // being changed, and sent to the edit path.
        APIRequest<SingleTransformer<EventModel>> request = new APIRequest<SingleTransformer<EventModel>>(context) {
            @Override
            public Call<SingleTransformer<EventModel>> onCreateCall() {
                // The multipart overload is chosen here by the argument from getMultipartBody, so
                // files and text fields travel in one form.
                return getRetrofit().create(RequestService.class)
                        .requestEvent(Url.getEventEdit(), getAuthorization(), getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventShowResponse(this));
            }
        };
        // Optional files follow the same rule as in create: a null file adds no part.
        if (logo != null)
            request.addParameter("logo", logo);
        if (banner != null)
            request.addParameter("banner", banner);
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("event_id", model.id)
                .addParameter("venue_id", model.venue_id)
                .addParameter("name", model.name)
                .addParameter("type", model.type)
                .addParameter("short_description", model.short_description)
                .addParameter("description", model.description)
                .addParameter("event_date", model.event_date)
                .addParameter("event_date_end", model.event_date_end)
                .addParameter("cutoff_date", model.cutoff_date)
                .showLoadingDialog(context)
                .execute();
    }

    /*
     * Delete Event
     *
     * @param event_id
     * */
    public void delete(Context context, int event_id) {
        // Deletes by event_id through a POST whose parameter map becomes the request body, and
        // posts EventShowResponse with the reply.
        new APIRequest<SingleTransformer<EventModel>>(context) {
            @Override
            public Call<SingleTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class)
                        .requestEvent(Url.getEventDelete(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "info,events,statistics")
                .addParameter("event_id", event_id)
                .showLoadingDialog(context)
                .showSwipeRefreshLayout(true)
                .execute();
    }

    /**
     * SHOW EVENT
     */

    public void info(Context context, SwipeRefreshLayout swipeRefreshLayout, int event_id) {
        // Loads a single event with info, events and statistics included, sending parameters as a
        // GET query. Progress shows on the given SwipeRefreshLayout, and the request executes
        // immediately.
        new APIRequest<SingleTransformer<EventModel>>(context) {
            @Override
            public Call<SingleTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestEventGET(Url.getEventShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "info,events,statistics")
                .addParameter("venue_id", event_id)
                .setSwipeRefreshLayout(swipeRefreshLayout)
                .showSwipeRefreshLayout(true)
                .execute();
    }

    /**
     * Shared single-event result type for create, edit, delete and both info overloads.
     */
    public class EventShowResponse extends APIResponse<SingleTransformer<EventModel>> {
        public EventShowResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Loads one event by event_id with an empty include value, under a loading dialog.
     */
    public void info(Context context, int event_id) {
        new APIRequest<SingleTransformer<EventModel>>(context) {
            @Override
            public Call<SingleTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestEventGET(Url.getEventShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "")
                .addParameter("event_id", event_id)
                .showLoadingDialog(context)
                .execute();
    }

    /*
    * ATTACH FLOOR PLAN
    * */
    public void attachFloorPlan(Context context, int event_id, int floor_plan_id) {
        // Links floor_plan_id to event_id with a POST body, asking for the floor plan's elements
        // in the returned event. It posts its own wrapper type, so subscribers can tell this
        // result apart from the other single-event replies.
        new APIRequest<SingleTransformer<EventModel>>(context) {
            @Override
            public Call<SingleTransformer<EventModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestEvent(Url.getEventAttachFloorPlan(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new EventAttachFloorPlanResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "floor_plan.elements")
                .addParameter("event_id", event_id)
                .addParameter("floor_plan_id", floor_plan_id)
                .showLoadingDialog(context)
                .execute();
    }

    public class EventAttachFloorPlanResponse extends APIResponse<SingleTransformer<EventModel>> {
        public EventAttachFloorPlanResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

}
