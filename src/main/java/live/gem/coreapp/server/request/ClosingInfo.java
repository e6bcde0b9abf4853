/*
 * Loads and submits a venue's closing information for a date. getForm fetches the form with a GET
 * query and drives a SwipeRefreshLayout. submitForm posts the filled-in fields back while showing
 * a loading dialog. Each result is posted on the default EventBus as ClosingInfoShowResponse or
 * ClosingInfoCreateResponse. Both methods send the same venue_id and date keys.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.ClosingInfoModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class ClosingInfo {

    /**
     * Returns a new instance each time; the class holds no state.
     */
    public static ClosingInfo getDefault(){
        return new ClosingInfo();
    }

    /**
     * The date string is passed unchanged as the date query value, so its format is whatever the
     * caller supplies. Progress shows in the given layout rather than a dialog.
     */
    public void getForm(Context context, SwipeRefreshLayout swipeRefreshLayout,int venueId,String date){
        new APIRequest<SingleTransformer<ClosingInfoModel>>(context) {

            @Override
            public Call<SingleTransformer<ClosingInfoModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestClosingInfo(Url.getClosingInfo(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new ClosingInfoShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("venue_id",venueId).addParameter("date",date).setSwipeRefreshLayout(swipeRefreshLayout).showSwipeRefreshLayout(true).execute();

    }

    /**
     * The list is not sent as structured data: closingInfoFields.toString() goes into the body map
     * under fields, so the server gets whatever text the field class's toString produces. A null
     * list throws NullPointerException before execute runs, and an empty list still sends a fields
     * value.
     */
    public void submitForm(Context context,int venueId, String date, List<ClosingInfoModel.ClosingInfoFields> closingInfoFields){
        new APIRequest<SingleTransformer<ClosingInfoModel>>(context){
            @Override
            public Call<SingleTransformer<ClosingInfoModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCreateClosingInfo(Url.submitClosingInfo(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new ClosingInfoCreateResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("venue_id",venueId).addParameter("date",date).addParameter("fields",closingInfoFields.toString())
        .showLoadingDialog(context).execute();
    }



    /**
     * The GET carries the map as a query string, and the POST serializes the same kind of map as
     * the body.
     */
    public interface RequestService{
        @GET("{p}")
        Call<SingleTransformer<ClosingInfoModel>> requestClosingInfo(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token, @QueryMap HashMap<String,String> parameter);
        @POST("{p}")
        Call<SingleTransformer<ClosingInfoModel>> requestCreateClosingInfo(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token, @Body HashMap<String,String> parameter);
    }
    /**
     * Event posted by getForm with the loaded ClosingInfoModel.
     */
    public class ClosingInfoShowResponse extends APIResponse<SingleTransformer<ClosingInfoModel>> {

        public ClosingInfoShowResponse(APIRequest request) {
            super(request);
        }
    }
    /**
     * Event posted by submitForm after the fields are sent.
     */
    public class ClosingInfoCreateResponse extends APIResponse<SingleTransformer<ClosingInfoModel>> {
        public ClosingInfoCreateResponse(APIRequest request) {
            super(request);
        }
    }
}
