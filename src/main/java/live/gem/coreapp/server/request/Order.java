/*
 * Wraps the order endpoints. They list a venue's orders with a sort type and keyword, read one
 * receipt's detail, mark a booking detail as delivered and fetch a pending-order count. Each
 * method builds an anonymous APIRequest. Its onCreateCall picks the endpoint from Url and calls
 * the matching RequestService method with the stored authorization and parameters, and its
 * onResponse posts one inner event class on the default EventBus. all and detail return their
 * requests unstarted with a swipe layout attached. deliverOrder and pendingOrderCount show a
 * loading dialog and call execute themselves.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.OrderModel;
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

public class Order {
    public static Order getDefault() {
        return new Order();
    }

    //============================================================= Request Catalog ======================================================

    public interface RequestService {
        /**
         * All three methods take the endpoint as an encoded path, so it is inserted unescaped. The
         * two GET methods send the payload as query parameters, and the POST sends it as a body.
         */
        @GET("{p}")
        Call<CollectionTransformer<OrderModel>> requestOrderItemAll(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);

        /**
         * Also used by pendingOrderCount, whose reply is therefore parsed into the same single
         * OrderModel wrapper.
         */
        @GET("{p}")
        Call<SingleTransformer<OrderModel>> requestOrderDetail(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);

        @POST("{p}")
        Call<SingleTransformer<OrderModel>> requestOrderPOST(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @Body HashMap<String, String> payload);
    }

    //============================================================= Request Services ======================================================

    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, int venueId, String sortType, String keyword) {
        // sortType, venueId and keyword are passed to addParameter as given. No page size is set,
        // and the caller starts the request.
        return new APIRequest<CollectionTransformer<OrderModel>>(context) {
            @Override
            public Call<CollectionTransformer<OrderModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestOrderItemAll(Url.getOrderAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new OrderItemAll(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("sort_type", sortType)
                .addParameter("venue_id", venueId)
                .addParameter("keyword", keyword)
                .setSwipeRefreshLayout(swipeRefreshLayout);
    }

    public APIRequest detail(Context context, SwipeRefreshLayout swipeRefreshLayout, int receipt_id) {
        // Unstarted like all; the caller runs it and receives OrderItemDetail. The receipt is
        // identified by receipt_id.
        return new APIRequest<SingleTransformer<OrderModel>>(context) {
            @Override
            public Call<SingleTransformer<OrderModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestOrderDetail(Url.getOrderDetails(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new OrderItemDetail(this));
            }
        }
                .addParameter("receipt_id", receipt_id)
                .addAuthorization(UserData.getString("authorization"))
                .setSwipeRefreshLayout(swipeRefreshLayout);
    }

    /**
     * detailId names one booking detail, sent as booking_detail_id, and is posted to the deliver
     * endpoint. The reply arrives as DeliveredOrder.
     */
    public void deliverOrder(Context context, int detailId) {
        new APIRequest<SingleTransformer<OrderModel>>(context) {

            @Override
            public Call<SingleTransformer<OrderModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestOrderPOST(Url.deliverOrder(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new DeliveredOrder(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("booking_detail_id", detailId)
                .showLoadingDialog(context)
                .execute();
    }
    
    /**
     * Reuses the detail GET method, so the count comes back inside a SingleTransformer of
     * OrderModel and is delivered as PendingOrderCount. A loading dialog is shown while it runs.
     */
    public void pendingOrderCount(Context context, int venueId) {
        new APIRequest<SingleTransformer<OrderModel>>(context) {
            @Override
            public Call<SingleTransformer<OrderModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestOrderDetail(Url.getPendingOrderCount(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new PendingOrderCount(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venueId)
                .showLoadingDialog(context)
                .execute();
    }
    
    //============================================================= Response Access ======================================================

    public class OrderItemAll extends APIResponse<CollectionTransformer<OrderModel>> {
        /**
         * Subscribers choose replies by event class, so each of these four classes marks one kind
         * of order reply and wraps the request that produced it.
         */
        public OrderItemAll(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    public class OrderItemDetail extends APIResponse<SingleTransformer<OrderModel>> {
        public OrderItemDetail(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    public class DeliveredOrder extends APIResponse<SingleTransformer<OrderModel>> {
        public DeliveredOrder(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    /**
     * Carries the pending-count reply, typed the same as the detail reply.
     */
    public class PendingOrderCount extends APIResponse<SingleTransformer<OrderModel>> {
        public PendingOrderCount(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
}
