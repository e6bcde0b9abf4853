/*
 * Builds the server calls for customers: listing them, loading one customer's booking history,
 * creating or editing one, exporting, and deleting. Each method makes an anonymous APIRequest
 * subclass whose onCreateCall picks a RequestService endpoint, passing the stored authorization
 * and the collected parameters. Its onResponse posts a typed response object to the default
 * EventBus, so screens get results by subscribing to the inner response classes, not from a return
 * value. The list and history methods return the configured request without executing it. The
 * write methods call execute themselves, behind a loading dialog.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.BookingModel;
import live.gem.coreapp.data.model.api.CustomerModel;
import live.gem.coreapp.data.preference.UserData;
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

public class Customer {

    /**
     * A fresh instance is returned on every call; the class keeps no fields, so any instance
     * behaves the same.
     */
    public static Customer getDefault(){
        return new Customer();
    }

    /**
     * Filters the customer list by venue, keyword, liquor preference and the is_gem flag, which is
     * sent as 1 for true and 0 for false. Results are paged 10 at a time. The returned request is
     * tied to the given SwipeRefreshLayout and shows its spinner, but it is not executed here, so
     * the caller must run it.
     */
    public APIRequest all(Context context, SwipeRefreshLayout view, int venue_id, String keyword,  String liquor_preference, boolean is_gem){
        return new APIRequest<CollectionTransformer<CustomerModel>>(context) {
            @Override
            public Call<CollectionTransformer<CustomerModel>> onCreateCall() {
                // Because the path parameter is declared encoded, the relative path from
                // Url.getCustomerAll is inserted into the request as is, without escaping its
                // slashes.
                return getRetrofit().create(RequestService.class).requestCustomerAll(Url.getCustomerAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                // The request itself is handed to the event, so a subscriber receives the request
                // that produced the result.
                EventBus.getDefault().post(new CustomerAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "user.membership,statistics")
                .addParameter("venue_id", venue_id)
                .addParameter("keyword", keyword)
                .addParameter("is_gem", is_gem?1:0)
                .addParameter("liquor_preference", liquor_preference)
                .setPerPage(10)
                .setSwipeRefreshLayout(view)
                .showSwipeRefreshLayout(true);
    }

    /**
     * Uses the same builder pattern as all, but pages 100 bookings at a time and filters by both
     * customer and venue. It is also returned unexecuted.
     */
    public APIRequest history(Context context, SwipeRefreshLayout view, int customer_id, int venue_id){
        return new APIRequest<CollectionTransformer<BookingModel>>(context) {
            @Override
            public Call<CollectionTransformer<BookingModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestHistoryAll(Url.getCustomeHistory(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CustomerHistoryResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("include", "event,venue,customer")
                .addParameter("customer_id", customer_id)
                .addParameter("venue_id", venue_id)
                .setPerPage(100)
                .setSwipeRefreshLayout(view)
                .showSwipeRefreshLayout(true);
    }

    public void createOrUpdate(Context context, CustomerModel customerModel){
        APIRequest<SingleTransformer<CustomerModel>> apiRequest = new APIRequest<SingleTransformer<CustomerModel>>(context) {
            @Override
            public Call<SingleTransformer<CustomerModel>> onCreateCall() {
                // A positive id selects the edit endpoint and anything else selects create; for
                // example, id 0 goes to create. This test must stay in step with the branch below,
                // which picks the matching identifying parameter.
                return getRetrofit().create(RequestService.class).requestCustomer(customerModel.id>0 ? Url.getCustomerEdit() : Url.getCustomerCreate(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CustomerShowResponse(this));
            }
        };

        // An existing customer is identified by customer_id, while a new one is attached to its
        // venue through venue_id. Only one of the two is ever sent.
        if(customerModel.id>0){
            apiRequest.addParameter("customer_id", customerModel.id);
        }else{
            apiRequest.addParameter("venue_id", customerModel.venue_id);
        }

        // The contact field goes out under both the contact and contact_number keys. The liquor
        // preference list is joined into one comma-separated string by StringFormatter.implode
        // before sending.
        apiRequest.addAuthorization(UserData.getString("authorization"))
                .addParameter("name", customerModel.name)
                .addParameter("email", customerModel.email)
                .addParameter("contact", customerModel.contact)
                .addParameter("contact_iso", customerModel.contact_iso)
                .addParameter("contact_country", customerModel.contact_country)
                .addParameter("contact_number", customerModel.contact)
                .addParameter("birthdate", customerModel.birthdate)
                .addParameter("gender", customerModel.gender)
                .addParameter("is_vip", customerModel.is_vip)
                .addParameter("liquor_preference", StringFormatter.implode(customerModel.liquor_preference, ","))
                .addParameter("notes", customerModel.notes)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Sends nothing but the authorization header. Its result is posted as CustomerShowResponse,
     * the same event type that createOrUpdate posts, so a subscriber to that type receives both.
     */
    public void export(Context context){
        new APIRequest<SingleTransformer<CustomerModel>>(context){
            @Override
            public Call<SingleTransformer<CustomerModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCustomer(Url.getCustomerExport(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CustomerShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
        .showLoadingDialog(context)
        .execute();
    }

    /**
     * Only the customer id is sent. The outcome arrives as a CustomerDeleteResponse event.
     */
    public void delete(Context context, int id){
        new APIRequest<SingleTransformer<CustomerModel>>(context){
            @Override
            public Call<SingleTransformer<CustomerModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCustomer(Url.getCustomerDelete(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CustomerDeleteResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("customer_id", id)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Every endpoint takes its full relative path at call time from Url and its authorization as a
     * header. The GET methods put the parameter map in the query string, while the POST method
     * sends it as the request body.
     */
    public interface RequestService{
        @GET("{p}")
        Call<CollectionTransformer<CustomerModel>> requestCustomerAll(@Path(value = "p", encoded = true) String url, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> params);

        @GET("{p}")
        Call<CollectionTransformer<BookingModel>> requestHistoryAll(@Path(value = "p", encoded = true) String url, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> params);

        /**
         * This one POST signature is shared by create, edit, export and delete, since all of them
         * expect a single CustomerModel wrapper back.
         */
        @POST("{p}")
        Call<SingleTransformer<CustomerModel>> requestCustomer(@Path(value = "p", encoded = true) String url, @Header("Authorization") String authorization, @Body HashMap<String, String> params);

    }


    /**
     * These are non-static inner classes, so each instance holds a reference to the enclosing
     * Customer. Their separate types are what let EventBus subscribers tell each call's results
     * apart.
     */
    public class CustomerAllResponse extends APIResponse<CollectionTransformer<CustomerModel>> {

        public CustomerAllResponse(APIRequest request) {
            super(request);
        }
    }

    public class CustomerHistoryResponse extends APIResponse<CollectionTransformer<BookingModel>> {

        public CustomerHistoryResponse(APIRequest request) {
            super(request);
        }
    }

    public class CustomerShowResponse extends APIResponse<SingleTransformer<CustomerModel>> {

        public CustomerShowResponse(APIRequest request) {
            super(request);
        }
    }

    public class CustomerDeleteResponse extends APIResponse<SingleTransformer<CustomerModel>> {

        public CustomerDeleteResponse(APIRequest request) {
            super(request);
        }
    }


}
