/*
 * Prepares a request for the settlement list and hands it back without executing it, so the caller
 * decides when it runs. The anonymous APIRequest uses the token stored in UserData and posts
 * SettlementAllResponse on the default EventBus when a reply arrives.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.SettlementModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.CollectionTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public class Settlement
{
    public static Settlement getDefault()
    {
        return new Settlement();
    }

    public class SettlementAllResponse extends APIResponse<CollectionTransformer<SettlementModel>>
    {
        public SettlementAllResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * requestBillingAll takes only the path and the header. Any parameters added to the request
     * would therefore not be sent.
     */
    public interface RequestService
    {
        @GET("{p}")
        Call<CollectionTransformer<SettlementModel>> requestBillingAll(@Path(value = "p", encoded = true) String path,
                                                                       @Header("Authorization") String authorization
        );
    }

    /**
     * Binds pageLayout for refresh progress. Nothing calls execute here, so the caller must
     * execute the returned request.
     */
    public APIRequest all(Context context, SwipeRefreshLayout pageLayout)
    {
        return new APIRequest<CollectionTransformer<SettlementModel>>(context)
        {
            @Override
            public Call<CollectionTransformer<SettlementModel>> onCreateCall()
            {
                return this.getRetrofit().create(RequestService.class).requestBillingAll(Url.getSettlementAll(), this.getAuthorization());
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new SettlementAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).setSwipeRefreshLayout(pageLayout);
    }
}
