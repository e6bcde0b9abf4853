/*
 * Builds and sends the venue API calls: listing, showing, creating and editing venues, plus
 * editing booking options. Each method makes an anonymous APIRequest whose onCreateCall selects a
 * RequestService endpoint from Url and whose onResponse posts a response event on the default
 * EventBus. Show, create and both edit calls all post VenueShowResponse, so one subscriber can
 * refresh a venue screen after any of them. Parameters and the stored Authorization value are
 * attached through the fluent chain before execute; all() returns its request unstarted. The edit
 * flow flattens a VenueModel, including its per-day business hours, into form fields for a
 * multipart POST.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.BusinessHourModel;
import live.gem.coreapp.data.model.api.VenueModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.java.Log;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Venue {
    /**
     * Creates a new instance on each call; Venue holds no state.
     */
    public static Venue getDefault() {
        return new Venue();
    }

    /**
     * Returns the list request without executing it, leaving the caller to start it. include=info
     * is sent as a query parameter.
     */
    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout) {
        return new APIRequest<CollectionTransformer<VenueModel>>(context) {
            @Override
            public Call<CollectionTransformer<VenueModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestVenueAll(Url.getVenueAll(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new VenueAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "info").setSwipeRefreshLayout(swipeRefreshLayout);
    }

    /**
     * Pull-to-refresh variant of the show request. include asks for three relations in one
     * comma-separated value.
     */
    public void info(Context context,SwipeRefreshLayout swipeRefreshLayout, int venue_id) {
        new APIRequest<SingleTransformer<VenueModel>>(context) {
            @Override
            public Call<SingleTransformer<VenueModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestVenue(Url.getVenueShow(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new VenueShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include","info,events,statistics").addParameter("venue_id", venue_id).setSwipeRefreshLayout(swipeRefreshLayout).showSwipeRefreshLayout(true).execute();
    }

    /**
     * Same show request with a loading dialog instead of the refresh indicator.
     */
    public void info(Context context, int venue_id) {
        new APIRequest<SingleTransformer<VenueModel>>(context) {
            @Override
            public Call<SingleTransformer<VenueModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestVenue(Url.getVenueShow(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new VenueShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include","info,events,statistics").addParameter("venue_id", venue_id).showLoadingDialog(context).execute();
    }

    /**
     * Sends booking_options and pre_authorized_price as strings through the multipart overload,
     * then answers with a VenueShowResponse carrying the updated venue.
     */
    public void editBookingOption(Context context, int venue_id, String booking_options, String pre_authorized_price) {
        new APIRequest<SingleTransformer<VenueModel>>(context) {
            @Override
            public Call<SingleTransformer<VenueModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestVenue(Url.getVenueEditBookingOptions(), getAuthorization(), getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new VenueShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "info").addParameter("venue_id", venue_id).addParameter("pre_authorized_price", pre_authorized_price).addParameter("booking_options", booking_options).showLoadingDialog(context).execute();
    }

    /**
     * Flattens the whole VenueModel into form fields. venue_model.info.data and its business_hours
     * list are dereferenced directly, so if either is null a NullPointerException is thrown before
     * the request is sent.
     */
    public void edit(Context context, VenueModel venue_model,File logo,File banner) {
        APIRequest<SingleTransformer<VenueModel>> request=new APIRequest<SingleTransformer<VenueModel>>(context) {
            @Override
            public Call<SingleTransformer<VenueModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestVenue(Url.getVenueEdit(),getAuthorization(),getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new VenueShowResponse(this));
            }
        };
        // Logo and banner are optional; a null file adds no part, so only the images being
        // replaced are uploaded.
        if(logo!=null)
        {
            request.addParameter("logo",logo);
        }
        if(banner!=null)
        {
            request.addParameter("banner",banner);
        }
        Log.dd("Slot",venue_model.dining_slot_interval);
        Log.dd("camapcity",venue_model.max_seating_capacity);
        Log.dd("holding",venue_model.table_holding_time);
        // Each business-hour entry becomes three fields whose names are built from the entry name.
        for (BusinessHourModel businessHourModel : venue_model.info.data.business_hours) {
            // Spaces become underscores. For example, a name "A B" yields the keys A_B_enabled,
            // A_B_opening and A_B_closing.
            String name = businessHourModel.name.replace(" ", "_");
            String enabled = name + "_enabled";
            String opening = name + "_opening";
            String closing = name + "_closing";
            // Opening and closing times pass through StringFormatter.lowerCase before they are
            // sent.
            request.addParameter(enabled, businessHourModel.enabled).addParameter(opening, StringFormatter.lowerCase(businessHourModel.opening)).addParameter(closing, StringFormatter.lowerCase(businessHourModel.closing));
            Log.e(enabled, businessHourModel.enabled);
            Log.e(opening, StringFormatter.lowerCase(businessHourModel.opening));
            Log.e(closing, StringFormatter.lowerCase(businessHourModel.closing));
        }
        // timezone and default_cutoff_time come from info.data rather than from the top-level
        // model.
        request.addParameter("timezone", venue_model.info.data.timezone).addParameter("default_cutoff_time", venue_model.info.data.default_cutoff_time);
        // dress_code, music and crowd are joined with commas, then every ", " is collapsed to ",".
        // For example, "Casual, Smart" becomes "Casual,Smart". dining_slot_interval,
        // max_seating_capacity and table_holding_time come from the top-level model.
        request.addAuthorization(UserData.getString("authorization")).addParameter("include", "info").addParameter("venue_id", venue_model.id).addParameter("name", venue_model.venue_name).addParameter("geo_lat", venue_model.info.data.geo_lat).addParameter("geo_long", venue_model.info.data.geo_long).addParameter("street_address", venue_model.info.data.street_address).addParameter("city", venue_model.info.data.city).addParameter("state", venue_model.info.data.state).addParameter("country", venue_model.info.data.country).addParameter("postal_code", venue_model.info.data.postal_code).addParameter("email", venue_model.info.data.email).addParameter("mobile", venue_model.info.data.mobile).addParameter("facebook_url", venue_model.info.data.facebook_url).addParameter("twitter_url", venue_model.info.data.twitter_url).addParameter("instagram_url", venue_model.info.data.instagram_url).addParameter("type", venue_model.type).addParameter("short_description", venue_model.info.data.short_description).addParameter("description", venue_model.info.data.description).addParameter("dress_code", StringFormatter.implode(venue_model.info.data.dress_code,",").replace(", ",",")).addParameter("music", StringFormatter.implode(venue_model.info.data.music,",").replace(", ",",")).addParameter("crowd", StringFormatter.implode(venue_model.info.data.crowd,",").replace(", ",",")).addParameter("default_min_age", venue_model.info.data.default_min_age).addParameter("livestream", venue_model.info.data.livestream).addParameter("dining_slot_interval", venue_model.dining_slot_interval).addParameter("max_seating_capacity", venue_model.max_seating_capacity).addParameter("table_holding_time", venue_model.table_holding_time).showLoadingDialog(context).execute();
    }

    /**
     * Creation sends a smaller field set than edit: one opening and one closing value instead of
     * per-day hours. It also sends an optional document file.
     */
    public void create(Context context, VenueModel venueModel,File document) {
        APIRequest<SingleTransformer<VenueModel>> request=new APIRequest<SingleTransformer<VenueModel>>(context) {
            @Override
            public Call<SingleTransformer<VenueModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestVenue(Url.getVenueCreate(),getAuthorization(),getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new VenueShowResponse(this));
            }
        };
        // The document part is added only when a file is given.
        if(document!=null)
        {
            request.addParameter("document",document);
        }
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("include","info")
                .addParameter("name",venueModel.venue_name)
                .addParameter("type",venueModel.type)
                .addParameter("geo_lat",venueModel.info.data.geo_lat)
                .addParameter("geo_long",venueModel.info.data.geo_long)
                .addParameter("street_address",venueModel.info.data.street_address)
                .addParameter("city",venueModel.info.data.city)
                .addParameter("state",venueModel.info.data.state)
                .addParameter("country",venueModel.info.data.country)
                .addParameter("postal_code",venueModel.info.data.postal_code)
                .addParameter("opening",venueModel.info.data.opening)
                .addParameter("closing",venueModel.info.data.closing).showLoadingDialog(context).execute();
    }

    /**
     * Retrofit interface for venues. The path comes in encoded as {p} and the Authorization header
     * is passed per call.
     */
    public interface RequestService {
        @GET("{p}")
        Call<CollectionTransformer<VenueModel>> requestVenueAll(@Path(value = "p", encoded = true) String path,
                                                  @Header("Authorization") String authorization,
                                                  @QueryMap HashMap<String, String> map);
        /**
         * GET overload of requestVenue, chosen when getParameter() supplies a map; the map becomes
         * query parameters.
         */
        @GET("{p}")
        Call<SingleTransformer<VenueModel>> requestVenue(@Path(value = "p", encoded = true) String path,
                                           @Header("Authorization") String authorization,
                                           @QueryMap HashMap<String, String> map);
        /**
         * Multipart POST overload of requestVenue, used by the create and both edit calls through
         * getMultipartBody().
         */
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<VenueModel>> requestVenue(@Path(value = "p", encoded = true) String path, @Header("Authorization") String authorization, @Part List<MultipartBody.Part> parts);
    }

    /**
     * Event types posted on EventBus, each wrapping the APIRequest that produced it. As inner
     * classes, each instance is bound to the Venue instance that created it.
     */
    public class VenueAllResponse extends APIResponse<CollectionTransformer<VenueModel>> {
        public VenueAllResponse(APIRequest request) {
            super(request);
        }
    }

    public class VenueShowResponse extends APIResponse<SingleTransformer<VenueModel>> {
        public VenueShowResponse(APIRequest request) {
            super(request);
        }
    }

    public class VenueSearchResponse extends APIResponse<CollectionTransformer<VenueModel>> {
        public VenueSearchResponse(APIRequest request) {
            super(request);
        }
    }
}
