/*
 * Issues receipt API calls for a booking: listing its receipts, creating or editing one, and
 * deleting. Each method builds an anonymous APIRequest whose onCreateCall picks the Retrofit call
 * and whose onResponse posts a typed response on the default EventBus. Writes go as POST bodies
 * through requestReceipt, while the list goes as GET query parameters through requestReceiptAll.
 * all returns its request without executing it, so the caller must run it; createOrUpdate and
 * delete execute at once.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.ReceiptModel;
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

public class Receipt
{
    public class ReceiptShowResponse extends APIResponse<SingleTransformer<ReceiptModel>>
    {
        public ReceiptShowResponse(APIRequest request)
        {
            super(request);
        }
    }

    public class ReceiptAllResponse extends APIResponse<CollectionTransformer<ReceiptModel>>
    {
        public ReceiptAllResponse(APIRequest request)
        {
            super(request);
        }
    }

    public class ReceiptDeleteResponse extends APIResponse<SingleTransformer<ReceiptModel>>
    {
        public ReceiptDeleteResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * The path is inserted encoded, so the Url values are used as they are. requestReceipt serves
     * create, edit and delete alike, differing only in path and parameter map.
     */
    public interface RequestService
    {
        @POST("{p}")
        Call<SingleTransformer<ReceiptModel>> requestReceipt(@Path(value = "p", encoded = true) String path,
                                                             @Header("Authorization") String authorization, @Body HashMap<String, String> parameter
        );

        /**
         * The map is sent as query-string entries, since this GET carries no body.
         */
        @GET("{p}")
        Call<CollectionTransformer<ReceiptModel>> requestReceiptAll(@Path(value = "p", encoded = true) String path,
                                                                    @Header("Authorization") String authorization, @QueryMap HashMap<String, String> fillers
        );

    }

    /**
     * Returns a new instance on each call; Receipt keeps no state.
     */
    public static Receipt getDefault()
    {
        return new Receipt();
    }

    /**
     * Prepares, but does not execute, the receipt list for bookingId, with refresh progress tied
     * to pageLayout. The caller keeps the returned request and calls execute when it wants the
     * load.
     */
    public APIRequest all(Context context, SwipeRefreshLayout pageLayout, int bookingId)
    {
        return new APIRequest<CollectionTransformer<ReceiptModel>>(context)
        {
            @Override
            public Call<CollectionTransformer<ReceiptModel>> onCreateCall()
            {
                return this.getRetrofit().create(Receipt.RequestService.class).requestReceiptAll(Url.getReceiptAll(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Receipt.ReceiptAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("booking_id", bookingId).setSwipeRefreshLayout(pageLayout);
    }

    /**
     * Chooses create or edit from receiptModel.id. For id 12 the call goes to the edit URL with
     * receipt_id=12, while an id of 0 or below goes to the create URL with booking_id. code and
     * amount are sent in both cases.
     */
    public void createOrUpdate(Context context, final ReceiptModel receiptModel)
    {
        APIRequest<SingleTransformer<ReceiptModel>> set = new APIRequest<SingleTransformer<ReceiptModel>>(context)
        {
            @Override
            public Call<SingleTransformer<ReceiptModel>> onCreateCall()
            {
                // This id test is repeated when choosing the parameters below. The two must stay
                // in step so that the edit URL gets receipt_id and the create URL gets booking_id.
                // receiptModel is final so the anonymous class can read it.
                return this.getRetrofit().create(Receipt.RequestService.class).requestReceipt(
                        receiptModel.id > 0 ? Url.getReceiptEdit() : Url.getReceiptCreate(), this.getAuthorization(), this.getParameter());
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Receipt.ReceiptShowResponse(this));
            }
        };

        if (receiptModel.id > 0)
        {
            set.addParameter("receipt_id", receiptModel.id);
        }
        else
        {
            set.addParameter("booking_id", receiptModel.booking_id);
        }
        set.addAuthorization(UserData.getString("authorization")).addParameter("code",
                                                                               receiptModel.code).addParameter("amount",
                                                                                                               receiptModel.amount).showLoadingDialog(
                context).execute();
    }

    /**
     * Sends booking_id, keyed by the booking rather than a receipt id, to the delete URL and posts
     * ReceiptDeleteResponse.
     */
    public void delete(Context context, int bookingId)
    {
        new APIRequest<SingleTransformer<ReceiptModel>>(context)
        {
            @Override
            public Call<SingleTransformer<ReceiptModel>> onCreateCall()
            {
                return this.getRetrofit().create(Receipt.RequestService.class).requestReceipt(Url.getReceiptDelete(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Receipt.ReceiptDeleteResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("booking_id", bookingId).showLoadingDialog(
                context).execute();
    }
}
