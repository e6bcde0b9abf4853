/*
 * Reads and edits the company profile on the server. The two info overloads hit the same show URL
 * and post the same CompanyShowResponse. They differ only in showing progress in a
 * SwipeRefreshLayout or in a loading dialog. update sends the profile fields, plus a logo file
 * when one is given, as a multipart POST and posts CompanyUpdateResponse. Every request carries
 * the stored authorization value and reports its result only through the default EventBus.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.CompanyModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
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

public class Company {

    /**
     * Returns a new instance per call; no state is shared between requests.
     */
    public static Company getDefault(){
        return new Company();
    }

    /**
     * Overload for pull-to-refresh screens: progress appears in the given layout rather than a
     * dialog, and no query parameters are added.
     */
    public void info(Context context, SwipeRefreshLayout swipeRefreshLayout){
        new APIRequest<SingleTransformer<CompanyModel>>(context) {
            @Override
            public Call<SingleTransformer<CompanyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCompany(Url.getCompanyShow(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CompanyShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).setSwipeRefreshLayout(swipeRefreshLayout).showSwipeRefreshLayout(true).execute();
    }

    /**
     * Same endpoint and event as the overload above, but with a loading dialog on the context.
     */
    public void info(Context context){
        new APIRequest<SingleTransformer<CompanyModel>>(context) {
            @Override
            public Call<SingleTransformer<CompanyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestCompany(Url.getCompanyShow(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CompanyShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).showLoadingDialog(context).execute();
    }

    /**
     * Sends name, email address, contact and address, and always include=info. A logo part is
     * added only when a file is given, so a null logo sends no logo part.
     */
    public void update(Context context, String name, String email_address, String contact, String address, File logo){
        APIRequest<SingleTransformer<CompanyModel>> companyModelAPIRequest = new APIRequest<SingleTransformer<CompanyModel>>(context) {
            @Override
            public Call<SingleTransformer<CompanyModel>> onCreateCall() {
                // Passing getMultipartBody here, rather than getParameter, is what selects the
                // multipart POST overload of requestCompany. The info methods pass getParameter
                // and so get the GET overload.
                return getRetrofit().create(RequestService.class).requestCompany(Url.getCompanyEdit(),getAuthorization(),getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new CompanyUpdateResponse(this));
            }
        };

        if(logo != null){
            companyModelAPIRequest.addParameter("logo",logo);
        }
        companyModelAPIRequest.addAuthorization(UserData.getString("authorization")).addParameter("include","info").addParameter("name",name)
                .addParameter("email_address",email_address).addParameter("contact",contact).addParameter("address",address).showLoadingDialog(context).execute();
    }

    /**
     * Both methods share the name requestCompany. Java picks between them by the type of the last
     * argument: a query map selects the GET version and a part list the multipart POST.
     */
    public interface RequestService {
        @GET("{p}")
        Call<SingleTransformer<CompanyModel>> requestCompany(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token, @QueryMap HashMap<String,String> parameter);
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<CompanyModel>> requestCompany(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token, @Part List<MultipartBody.Part> multipartBodies);
    }

    /**
     * Posted by update once the multipart request completes.
     */
    public class CompanyUpdateResponse extends APIResponse<SingleTransformer<CompanyModel>> {
        public CompanyUpdateResponse(APIRequest request) {
            super(request);
        }
    }


    /**
     * Posted by both info overloads, so a subscriber handles refresh and dialog loads the same
     * way.
     */
    public class CompanyShowResponse extends APIResponse<SingleTransformer<CompanyModel>> {
        public CompanyShowResponse(APIRequest request) {
            super(request);
        }
    }

}
