/*
 * Wraps the backend's floor plan endpoints. Each method subclasses APIRequest, points onCreateCall
 * at one RequestService method and Url path, adds the stored authorization token and its
 * parameters, and posts a typed response wrapper on the default EventBus from onResponse. Every
 * list call passes a page size of 30 and sends its parameters as a GET query string. Every change
 * goes out as a POST body. List and create calls take a key string and an int value, which are
 * passed through unchanged as parameters. One getRelatedFloorPlans overload returns its request
 * unexecuted; every other method executes at once.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.preference.UserData;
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

public class FloorPlan {
    /**
     * Builds a new instance each time; the class has no fields, so instances are interchangeable.
     */
    public static FloorPlan getDefault() {
        return new FloorPlan();
    }

    /**
     * Each method takes its endpoint path as an encoded path segment, keeping slashes in the Url
     * string unescaped, and sends the token as the Authorization header.
     */
    public interface RequestService {
        /**
         * List fetch: the map becomes URL query parameters, and the reply is read as a collection
         * of floor plans.
         */
        @GET("{p}")
        Call<CollectionTransformer<FloorPlanModel>> requestFloorPlanAll(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> request);

        /**
         * Single floor plan fetch over GET, with parameters in the query string.
         */
        @GET("{p}")
        Call<SingleTransformer<FloorPlanModel>> requestFloorPlanGET(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> request);

        /**
         * Single floor plan change over POST; the map is sent as the request body.
         */
        @POST("{p}")
        Call<SingleTransformer<FloorPlanModel>> requestFloorPlan(@Path(value = "p", encoded = true) String action, @Header("Authorization") String authorization, @Body HashMap<String, String> request);
    }

    /**
     * Lists the floor plans matching key and value, with elements included and a page size of 30,
     * under a loading dialog.
     */
    public void all(Context context, String key, int value) {
        new APIRequest<CollectionTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<CollectionTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlanAll(Url.getFloorPlanAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                // The list result is posted as FloorPlanAllResponse, the type also used by the
                // dated overload and both getRelatedFloorPlans calls.
                EventBus.getDefault().post(new FloorPlanAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("key", key)
                .addParameter("value", value)
                .setPerPage(30)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Same list plus a date parameter, with include widened to elements.table_reservation so each
     * element's table_reservation is requested as well.
     */
    public void all(Context context, String key, int value, String date) {
        new APIRequest<CollectionTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<CollectionTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlanAll(Url.getFloorPlanAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements.table_reservation")
                .addParameter("key", key)
                .addParameter("value", value)
                .addParameter("date", date)
                .setPerPage(30)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Takes the same parameters as the dated all overload but hits the related floor plan path. It
     * posts the same FloorPlanAllResponse, so subscribers get both kinds of list under one type.
     */
    public void getRelatedFloorPlans(Context context, String key, int value, String date) {
        new APIRequest<CollectionTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<CollectionTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlanAll(Url.getRelatedFloorPlan(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements.table_reservation")
                .addParameter("key", key)
                .addParameter("value", value)
                .addParameter("date", date)
                .setPerPage(30)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Unexecuted form of the related query: nothing is sent until the caller calls execute() on
     * the returned request. Progress then shows on the given SwipeRefreshLayout rather than a
     * dialog.
     */
    public APIRequest getRelatedFloorPlans(Context context, SwipeRefreshLayout swipeRefreshLayout, String key, int value, String date) {
        APIRequest<CollectionTransformer<FloorPlanModel>> request = new APIRequest<CollectionTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<CollectionTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlanAll(Url.getRelatedFloorPlan(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanAllResponse(this));
            }
        };
        // Configured after construction so the typed variable can be returned; the builder chain's
        // result is not used.
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements.table_reservation")
                .addParameter("key", key)
                .addParameter("value", value)
                .addParameter("date", date)
                .setPerPage(30)
                .setSwipeRefreshLayout(swipeRefreshLayout)
                .showSwipeRefreshLayout(true);
        return request;
    }

    /**
     * Result type for every list call in this class.
     */
    public class FloorPlanAllResponse extends APIResponse<CollectionTransformer<FloorPlanModel>> {
        public FloorPlanAllResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Saves a floor plan. Only id and available_days are taken from the model, and the layout
     * comes from the separate data string, so changes to other model fields are not sent.
     */
    public void edit(Context context, FloorPlanModel model, String data) {
        new APIRequest<SingleTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<SingleTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlan(Url.getFloorPlanEdit(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                // Posts FloorPlanShowResponse, the same type as both info overloads, so one
                // subscriber receives the plan from any of these three calls.
                EventBus.getDefault().post(new FloorPlanShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("floor_plan_id", model.id)
                .addParameter("available_days", model.available_days)
                .addParameter("data", data)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Single floor plan result shared by edit and the info overloads.
     */
    public class FloorPlanShowResponse extends APIResponse<SingleTransformer<FloorPlanModel>> {
        public FloorPlanShowResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Updates only available_days through the same edit path and sends no data parameter. It posts
     * its own response type, so its reply is not mistaken for a full edit.
     */
    public void editAvailableDays(Context context, int floor_plan_id, String available_days) {
        new APIRequest<SingleTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<SingleTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlan(Url.getFloorPlanEdit(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanEditAvailableDaysResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("floor_plan_id", floor_plan_id)
                .addParameter("available_days", available_days)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Result type for the available_days update alone.
     */
    public class FloorPlanEditAvailableDaysResponse extends APIResponse<SingleTransformer<FloorPlanModel>> {
        public FloorPlanEditAvailableDaysResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Fetches a single floor plan by venue_id with info, events and statistics included. Progress
     * shows on the given SwipeRefreshLayout, and the request executes at once.
     */
    public void info(Context context, SwipeRefreshLayout swipeRefreshLayout, int venue_id) {
        new APIRequest<SingleTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<SingleTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlanGET(Url.getFloorPlanShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "info,events,statistics")
                .addParameter("venue_id", venue_id)
                .setSwipeRefreshLayout(swipeRefreshLayout)
                .showSwipeRefreshLayout(true)
                .execute();
    }

    /**
     * Fetches one floor plan with its elements by floor_plan_id, showing neither a loading dialog
     * nor a refresh indicator while it runs.
     */
    public void info(Context context, int floor_plan_id) {
        new APIRequest<SingleTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<SingleTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlanGET(Url.getFloorPlanShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("floor_plan_id", floor_plan_id)
                .execute();
    }

    /**
     * Creates a named floor plan for the key and value, with data set to the literal [] so the new
     * plan starts with an empty JSON array as its data. The reply is posted as
     * FloorPlanCreateResponse.
     */
    public void create(Context context, String key, int value, String name) {
        new APIRequest<SingleTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<SingleTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlan(Url.getFloorPlanCreate(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanCreateResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("key", key)
                .addParameter("value", value)
                .addParameter("name", name)
                .addParameter("data", "[]")
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Result type posted only by create.
     */
    public class FloorPlanCreateResponse extends APIResponse<SingleTransformer<FloorPlanModel>> {
        public FloorPlanCreateResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Activates a floor plan by id through a POST body and asks for its elements in the reply,
     * which is posted as FloorPlanActivateResponse.
     */
    public void activate(Context context, int floor_plan_id) {
        new APIRequest<SingleTransformer<FloorPlanModel>>(context) {
            @Override
            public Call<SingleTransformer<FloorPlanModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestFloorPlan(Url.getFloorPlanActivate(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new FloorPlanActivateResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements")
                .addParameter("floor_plan_id", floor_plan_id)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Result type posted only by activate.
     */
    public class FloorPlanActivateResponse extends APIResponse<SingleTransformer<FloorPlanModel>> {
        public FloorPlanActivateResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

}
