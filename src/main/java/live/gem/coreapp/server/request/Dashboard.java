/*
 * Builds the dashboard server calls: the initial dashboard, a second dashboard load under its own
 * event, event lists, check-in statistics and sales statistics. Each method makes an anonymous
 * APIRequest whose onCreateCall chooses a GET endpoint in RequestService with the stored
 * authorization and the query parameters. Its onResponse posts a response type specific to that
 * method on the default EventBus. Every request here is executed immediately behind a loading
 * dialog, so results reach the app only through EventBus subscribers.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.DashboardModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.transformer.CheckInTransformer;
import live.gem.coreapp.server.transformer.SalesTransformer;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Dashboard {

    /**
     * Returns a new instance each time; the class keeps no state between calls.
     */
    public static Dashboard getDefault(){
        return new Dashboard();
    }

    /**
     * Convenience overload that delegates with show_today set to false.
     */
    public void initial(Context context, int venue_id, int event_id, int floor_id, String date) {
        initial(context, venue_id, event_id, floor_id, date, false);
    }

    /**
     * Sends venue, event, floor, date and the show_today flag, and asks the server to include
     * elements.table_reservation.
     */
    public void initial(Context context, int venue_id, int event_id, int floor_id, String date, boolean show_today) {
        new APIRequest<SingleTransformer<DashboardModel>>(context) {
            @Override
            public Call<SingleTransformer<DashboardModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestDashboard(Url.getDashboardInitialDashboard(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new DashboardShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements.table_reservation")
                .addParameter("venue_id", venue_id)
                .addParameter("event_id", event_id)
                .addParameter("floor_id", floor_id)
                .addParameter("show_today", show_today)
                .addParameter("date", date)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Hits the same endpoint with the same include as initial, but sends no show_today. It posts
     * DashboardShowSubResponse, so subscribers of DashboardShowResponse do not receive these
     * results.
     */
    public void initialSub(Context context, int venue_id, int event_id, int floor_id, String date) {
        new APIRequest<SingleTransformer<DashboardModel>>(context) {
            @Override
            public Call<SingleTransformer<DashboardModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestDashboard(Url.getDashboardInitialDashboard(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new DashboardShowSubResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "elements.table_reservation")
                .addParameter("venue_id", venue_id)
                .addParameter("event_id", event_id)
                .addParameter("floor_id", floor_id)
                .addParameter("date", date)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Uses Url.getDashboardInitial rather than the endpoint used by initial, and sends no include
     * parameter. It still expects a DashboardModel wrapper, posted as DashboardEventListResponse.
     */
    public void getEventLists(Context context, int venue_id, int event_id, int floor_id, String date) {
        new APIRequest<SingleTransformer<DashboardModel>>(context) {
            @Override
            public Call<SingleTransformer<DashboardModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestDashboard(Url.getDashboardInitial(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new DashboardEventListResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venue_id)
                .addParameter("event_id", event_id)
                .addParameter("floor_id", floor_id)
                .addParameter("date", date)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * key and id are sent under the server keys key and value.
     */
    public void checkIns(Context context, String key, int id, String frequency){
        // Parses the reply with CheckInTransformer and posts it as DashboardCheckInResponse.
        new APIRequest<CheckInTransformer>(context) {
            @Override
            public Call<CheckInTransformer> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCheckIn(Url.getDashboardCheckIns(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new DashboardCheckInResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("key", key)
                .addParameter("value", id)
                .addParameter("frequency", frequency)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Takes the same key, id and frequency inputs as checkIns and sends id under the value key in
     * the same way. It calls the sales endpoint instead, parsing with SalesTransformer.
     */
    public void sales(Context context, String key, int id, String frequency){
        new APIRequest<SalesTransformer>(context) {
            @Override
            public Call<SalesTransformer> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestSales(Url.getDashboardSales(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new DashboardSalesResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("key", key)
                .addParameter("value", id)
                .addParameter("frequency", frequency)
                .showLoadingDialog(context)
                .execute();
    }


    /**
     * All three endpoints are GET requests whose relative path is supplied at call time, unescaped
     * because it is declared encoded. Their parameters travel as a query map, and the methods
     * differ only in the wrapper type they parse.
     */
    public interface RequestService{
        @GET("{p}")
        Call<SingleTransformer<DashboardModel>> requestDashboard(@Path(value = "p", encoded = true) String url, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> params);
        @GET("{p}")
        Call<SalesTransformer> requestSales(@Path(value = "p", encoded = true) String url, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> params);
        @GET("{p}")
        Call<CheckInTransformer> requestCheckIn(@Path(value = "p", encoded = true) String url, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> params);
    }

    /**
     * Each response class only passes the request to APIResponse. Its separate type is what lets
     * EventBus route results to the subscriber for that call.
     */
    public class DashboardShowResponse extends APIResponse<SingleTransformer<DashboardModel>>{
        public DashboardShowResponse(APIRequest request) {
            super(request);
        }
    }

    public class DashboardEventListResponse extends APIResponse<SingleTransformer<DashboardModel>>{
        public DashboardEventListResponse(APIRequest request) {
            super(request);
        }
    }

    public class DashboardShowSubResponse extends APIResponse<SingleTransformer<DashboardModel>>{
        public DashboardShowSubResponse(APIRequest request) {
            super(request);
        }
    }

    public class DashboardCheckInResponse extends APIResponse<CheckInTransformer>{
        public DashboardCheckInResponse(APIRequest request) {
            super(request);
        }
    }

    public class DashboardSalesResponse extends APIResponse<SalesTransformer>{
        public DashboardSalesResponse(APIRequest request) {
            super(request);
        }
    }
}
