/*
 * Wraps the server's menu-item endpoints. They list a venue's items and categories, create or edit
 * one item, and delete one. Each public method builds an anonymous APIRequest. Its onCreateCall
 * picks an endpoint from Url and calls the matching RequestService method, passing the stored
 * authorization and the parameters added through the builder chain. Its onResponse posts one of
 * the inner response classes on the default EventBus, wrapping the request itself, so screens
 * subscribe by event class rather than by callback. The two list methods return their request
 * unstarted, while createOrUpdate and delete call execute themselves.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.CategorizedMenuModel;
import live.gem.coreapp.data.model.api.MenuItemModel;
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

public class MenuItem {

    /**
     * Returns a fresh instance on every call rather than a shared one. The class has no fields, so
     * instances differ only as the enclosing object of the events they create.
     */
    public static MenuItem getDefault() {
        return new MenuItem();
    }

    /*
     * Request
     */

    public interface RequestService {
        /**
         * Each endpoint is passed whole as p with encoded set, so Retrofit inserts it without
         * percent-encoding and any slashes in it stay path separators. The GET methods send the
         * payload as query parameters; the POST method sends it as a request body.
         */
        @GET("{p}")
        Call<CollectionTransformer<MenuItemModel>> requestMenuItemAll(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);

        @GET("{p}")
        Call<CollectionTransformer<CategorizedMenuModel>> requestCategoryAll(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);

        /**
         * Shared by create, edit and delete; only the endpoint argument decides which server
         * action runs.
         */
        @POST("{p}")
        Call<SingleTransformer<MenuItemModel>> requestMenuItem(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @Body HashMap<String, String> payload);
    }

    /*
     * Request Service
     */

    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, int venueId) {
        // Returned without execute, so the caller must start it. A page size of 100 is requested
        // and the swipe layout is attached to the request.
        return new APIRequest<CollectionTransformer<MenuItemModel>>(context) {
            @Override
            public Call<CollectionTransformer<MenuItemModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestMenuItemAll(Url.getMenuItemAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                // Hands this finished request to the event, so subscribers reach the result
                // through the MenuItemAllResponse they receive.
                EventBus.getDefault().post(new MenuItemAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venueId)
                .setPerPage(100)
                .setSwipeRefreshLayout(swipeRefreshLayout);
    }
    
    /**
     * Same shape as all, but it reads the category endpoint, yields CategorizedMenuModel entries
     * and is delivered as MenuItemCategoryResponse.
     */
    public APIRequest categoryAll(Context context, SwipeRefreshLayout swipeRefreshLayout, int venueId) {
        return new APIRequest<CollectionTransformer<CategorizedMenuModel>>(context) {
            @Override
            public Call<CollectionTransformer<CategorizedMenuModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCategoryAll(Url.getMenuItemCategory(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new MenuItemCategoryResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venueId)
                .setPerPage(100)
                .setSwipeRefreshLayout(swipeRefreshLayout);
    }

    /**
     * An id greater than zero means the item already exists. Example: id 0 with venue_id 5 goes to
     * the create endpoint carrying venue_id=5, while id 12 goes to the edit endpoint carrying
     * item_id=12 and no venue_id. Either way name, price and category follow.
     */
    public void createOrUpdate(Context context, MenuItemModel menuItemModel) {
        APIRequest<SingleTransformer<MenuItemModel>> request = new APIRequest<SingleTransformer<MenuItemModel>>(context) {
            @Override
            public Call<SingleTransformer<MenuItemModel>> onCreateCall() {
                // The endpoint test repeats the id check below, reading the captured model when
                // the call is built, so both must change together if the rule changes.
                return getRetrofit().create(RequestService.class)
                        .requestMenuItem(menuItemModel.id > 0 ? Url.getMenuItemEdit() : Url.getMenuItemCreate(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new MenuItemShowResponse(this));
            }
        };
        if (menuItemModel.id > 0) {
            request.addParameter("item_id", menuItemModel.id);
        } else {
            request.addParameter("venue_id", menuItemModel.venue_id);
        }
        // The loading dialog is set up and the request started here, so callers get nothing back
        // and learn the outcome only from MenuItemShowResponse.
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("name", menuItemModel.name)
                .addParameter("price", menuItemModel.price)
                .addParameter("category", menuItemModel.category)
                .showLoadingDialog(context)
                .execute();
    }

    //Delete Menu Item
    public void delete(Context context, int itemId) {
        // Uses the same POST method as create and edit, told apart only by the delete endpoint and
        // the single item_id parameter.
        new APIRequest<SingleTransformer<MenuItemModel>>(context) {
            @Override
            public Call<SingleTransformer<MenuItemModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestMenuItem(Url.getMenuItemDelete(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new MenuItemDeleteResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("item_id", itemId)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Create: Event Bus Classes
     */

    //============================================================= Response Access ======================================================

    public class MenuItemDeleteResponse extends APIResponse<SingleTransformer<MenuItemModel>> {
        //Delete menu item
        public MenuItemDeleteResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * Posted for both create and edit, so a subscriber cannot tell the two apart by event type
     * alone.
     */
    public class MenuItemShowResponse extends APIResponse<SingleTransformer<MenuItemModel>> {
        //Insert, Update Response
        public MenuItemShowResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }

    /**
     * As non-static inner classes, these events can only be built through an enclosing MenuItem
     * instance, here the one whose method started the request.
     */
    public class MenuItemAllResponse extends APIResponse<CollectionTransformer<MenuItemModel>> {
        //Fetch all Menu item
        public MenuItemAllResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    public class MenuItemCategoryResponse extends APIResponse<CollectionTransformer<CategorizedMenuModel>> {
        //Fetch all Menu categories
        public MenuItemCategoryResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
}
