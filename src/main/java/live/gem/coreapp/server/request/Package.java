/*
 * Wraps the package endpoints. They list a venue's packages, list packages related to a selected
 * day, create or edit a package with an optional banner image, and delete one. Each method builds
 * an anonymous APIRequest. Its onCreateCall picks an endpoint from Url and calls a RequestService
 * method with the stored authorization, and its onResponse posts an inner event class on the
 * default EventBus. Only createOrUpdate sends a multipart body, which lets a File travel with the
 * fields; the rest send parameter maps. The first all overload returns its request unstarted,
 * while every other method shows a loading dialog and calls execute itself.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.PackageModel;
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

public class Package {
    
    public static Package getDefault() {
        return new Package();
    }
    
    /*
     * Request
     */
    
    public interface RequestService {
        /**
         * The endpoint goes in as an encoded path, so Retrofit inserts it unescaped, and the
         * payload becomes query parameters.
         */
        @GET("{p}")
        Call<CollectionTransformer<PackageModel>> requestPackageAll(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> payload);
        
        /**
         * The compiler picks between the two requestPackage overloads by the third argument's
         * type. A map goes out as a request body; a list of parts goes out as a multipart form.
         */
        @POST("{p}")
        Call<SingleTransformer<PackageModel>> requestPackage(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @Body HashMap<String, String> payload);
        
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<PackageModel>> requestPackage(
                @Path(value = "p", encoded = true) String endPoint,
                @Header("Authorization") String authorization,
                @Part List<MultipartBody.Part> payload);
    }
    
    /*
     * Request Service
     */
    
    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, int venueId) {
        // Returned unstarted, with a swipe layout attached and a page size of 100. The overload
        // below sends the same parameters but runs at once behind a loading dialog. Both post
        // PackageAllResponse, so one subscriber serves either.
        return new APIRequest<CollectionTransformer<PackageModel>>(context) {
            @Override
            public Call<CollectionTransformer<PackageModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestPackageAll(Url.getPackageAll(), getAuthorization(), getParameter());
            }
            
            @Override
            public void onResponse() {
                EventBus.getDefault().post(new PackageAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venueId)
                .setPerPage(100)
                .setSwipeRefreshLayout(swipeRefreshLayout);
    }
    
    public void all(Context context, int venueId) {
        new APIRequest<CollectionTransformer<PackageModel>>(context) {
            @Override
            public Call<CollectionTransformer<PackageModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestPackageAll(Url.getPackageAll(), getAuthorization(), getParameter());
            }
            
            @Override
            public void onResponse() {
                EventBus.getDefault().post(new PackageAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venueId)
                .setPerPage(100)
                .showLoadingDialog(context)
                .execute();
    }
    
    /**
     * Uses the list GET method on the related-package endpoint. selectedDay is passed as given
     * with venue_id and a page size of 100. The reply comes as RelatedPackageResponse rather than
     * PackageAllResponse.
     */
    public void getRelatedPackages(Context context, int venueId, String selectedDay) {
        new APIRequest<CollectionTransformer<PackageModel>>(context) {
            @Override
            public Call<CollectionTransformer<PackageModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestPackageAll(Url.getRelatedPackage(), getAuthorization(), getParameter());
            }
            
            @Override
            public void onResponse() {
                EventBus.getDefault().post(new RelatedPackageResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("venue_id", venueId)
                .addParameter("selected_day", selectedDay)
                .setPerPage(100)
                .showLoadingDialog(context)
                .execute();
    }
    
    /**
     * An id greater than zero selects the edit endpoint and sends package_id plus banner_delete;
     * otherwise the create endpoint gets venue_id. Example: id 7 with removeBanner true sends
     * package_id=7 and banner_delete=yes. Id 0 sends venue_id and no banner_delete, so
     * removeBanner has no effect on create.
     */
    public void createOrUpdate(Context context, PackageModel packageModel, File cropImage, boolean removeBanner) {
        APIRequest<SingleTransformer<PackageModel>> request = new APIRequest<SingleTransformer<PackageModel>>(context) {
            @Override
            public Call<SingleTransformer<PackageModel>> onCreateCall() {
                // Sends getMultipartBody rather than getParameter, so the request goes out as
                // multipart parts, the only form in which the banner File can be included.
                return getRetrofit().create(RequestService.class).requestPackage(packageModel.id > 0 ? Url.getPackageEdit() : Url.getPackageCreate(), getAuthorization(), getMultipartBody());
            }
            
            @Override
            public void onResponse() {
                EventBus.getDefault().post(new PackageShowResponse(this));
            }
        };
        if (packageModel.id > 0) {
            request.addParameter("package_id", packageModel.id);
            request.addParameter("banner_delete",removeBanner ?"yes" :"no");
        } else {
            request.addParameter("venue_id", packageModel.venue_id);
        }
        // With no cropped image, no banner part is added at all.
        if (cropImage != null) {
            request.addParameter("banner", cropImage);
        }
        // selected_items is sent only for a non-null, non-empty list, as that list's toString
        // text. An empty selection therefore omits the field instead of sending an empty value.
        if (packageModel.menu_items != null && packageModel.menu_items.size() > 0) {
            request.addParameter("selected_items", packageModel.menu_items.toString());
        }
        // The common fields follow the branch-specific ones, then the loading dialog is set and
        // the request started. The caller gets nothing back and waits for PackageShowResponse.
        request.addAuthorization(UserData.getString("authorization"))
                .addParameter("name", packageModel.name)
                .addParameter("price", packageModel.price)
                .addParameter("pax", packageModel.pax)
                .addParameter("available_days", packageModel.available_days)
                .addParameter("inclusions", packageModel.inclusions)
                .addParameter("type", packageModel.type)
                .showLoadingDialog(context)
                .execute();
    }
    
    /**
     * Uses the body-map requestPackage overload with only package_id. The reply arrives as
     * PackageDeleteResponse.
     */
    public void delete(Context context, int packageId) {
        new APIRequest<SingleTransformer<PackageModel>>(context) {
            @Override
            public Call<SingleTransformer<PackageModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestPackage(Url.getPackageDelete(), getAuthorization(), getParameter());
            }
            
            @Override
            public void onResponse() {
                EventBus.getDefault().post(new PackageDeleteResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("package_id", packageId)
                .showLoadingDialog(context)
                .execute();
    }
    
    /*
     * EventBus Class
     */
    
    public class PackageDeleteResponse extends APIResponse<SingleTransformer<PackageModel>> {
        //Delete Package
        public PackageDeleteResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    public class PackageAllResponse extends APIResponse<CollectionTransformer<PackageModel>> {
        //Get All Packages
        public PackageAllResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    /**
     * Posted for both create and edit results, so the event type alone does not tell them apart.
     */
    public class PackageShowResponse extends APIResponse<SingleTransformer<PackageModel>> {
        //Create or Update Response
        public PackageShowResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
    
    /**
     * Kept separate from PackageAllResponse so a screen can handle related packages without also
     * receiving full listings.
     */
    public class RelatedPackageResponse extends APIResponse<CollectionTransformer<PackageModel>> {
        //get Related Packages
        public RelatedPackageResponse(APIRequest apiRequest) {
            super(apiRequest);
        }
    }
}
