/*
 * Wraps the bottle custody endpoints as APIRequest calls. Each method builds an anonymous request:
 * onCreateCall picks a RequestService method and URL, the builder chain adds the stored
 * authorization value and named parameters, and onResponse posts a response event on the default
 * EventBus. Callers get results by subscribing to the inner response classes, not from return
 * values. all is the only method that returns its request, and it does not execute it. GET methods
 * send their map as a query, POST methods as a body, and createOrUpdate as multipart parts so an
 * image file can be attached. The class has no fields, so no state is shared between calls.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.BottleCustodyModel;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.db.CountryLocal;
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

public class BottleCustody {
    /**
     * Returns a new instance on every call rather than a shared one; since the class holds no
     * fields, any instance behaves the same.
     */
    public static BottleCustody getDefault(){
        return new BottleCustody();
    }
    /**
     * Unlike every other method here, this one never calls execute: it returns the configured
     * request, so the caller must execute it and may change it first. It asks for 100 items per
     * page and drives the given SwipeRefreshLayout instead of a loading dialog. The result arrives
     * as BottleCustodyAllResponse.
     */
    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, int venueId, String keyword, String type){
        return new APIRequest<CollectionTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<CollectionTransformer<BottleCustodyModel>> onCreateCall() {
                // GET, so venue_id, keyword and type travel as query parameters.
                return getRetrofit().create(RequestService.class).requestBottleCustodyAll(Url.getBottleAll(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("venue_id",venueId).addParameter("keyword",keyword)
                .addParameter("type",type).setPerPage(100).setSwipeRefreshLayout(swipeRefreshLayout).showSwipeRefreshLayout(true);
    }
    /**
     * Saves a custody record, choosing edit or create from bottle_custody_id. A positive id such
     * as 12 sends only bottle_custody_id=12, quantity and remarks to the edit URL. An id of 0 or
     * below sends the bottle name, customer contact and name, venue and QR code to the create URL.
     * Parameters go out as multipart parts so the optional image can be attached.
     */
    public void createOrUpdate(Context context,BottleCustodyModel bottleCustodyModel, File image){
        APIRequest<SingleTransformer<BottleCustodyModel>> apiRequest = new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                // This URL test must match the if below, since both read bottle_custody_id;
                // changing one without the other would send create fields to the edit URL or the
                // reverse.
                return getRetrofit().create(RequestService.class).requestBottleCustodyImage(bottleCustodyModel.bottle_custody_id > 0 ? Url.getBottleCustodyEdit():Url.getBottleCustodyCreate(),getAuthorization(),getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyCreateResponse(this));
            }
        };
        // The image part is added only when a file is given, so a null image sends no image part
        // at all.
        if(image!=null){
            apiRequest.addParameter("image",image);
        }
        if(bottleCustodyModel.bottle_custody_id >0){
            apiRequest.addParameter("bottle_custody_id",bottleCustodyModel.bottle_custody_id);
        }else{
            // Model fields go out under different key names: customer_contact as
            // customer_contact_number and bottle_qr as qr_code.
            apiRequest.addParameter("bottle_name",bottleCustodyModel.bottle_name).addParameter("customer_contact_number",bottleCustodyModel.customer_contact)
            .addParameter("customer_name",bottleCustodyModel.customer_name).addParameter("venue_id",bottleCustodyModel.venue_id).addParameter("qr_code",bottleCustodyModel.bottle_qr);
        }
        // Sent in both branches: bottle_volume under the key quantity, plus remarks.
        apiRequest.addAuthorization(UserData.getString("authorization"))
                .addParameter("quantity",bottleCustodyModel.bottle_volume)
                .addParameter("remarks",bottleCustodyModel.remarks)
                .showLoadingDialog(context)
                .execute();
    }

    /**
     * Posts only bottle_custody_id to the redeem URL; unlike claimManual, no contact number or
     * code is sent.
     */
    public void claim(Context context,int bottleCustodyId){
        new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestBottleCustody(Url.getBottleCustodyRedeem(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyClaimResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("bottle_custody_id",bottleCustodyId).showLoadingDialog(context).execute();
    }
    /**
     * The code passed as tacCode is sent under the key tac_code alongside the contact number, so
     * the TAC from sendTAC must be supplied here.
     */
    public void claimManual(Context context,int bottleCustodyId,String tacCode,String contactNumber){
        new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                // Same POST body shape as claim, sent to the manual claim URL with the two extra
                // keys.
                return getRetrofit().create(RequestService.class).requestBottleCustody(Url.getBottleCustodyClaimManual(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyClaimManualResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("bottle_custody_id",bottleCustodyId).addParameter("tac_code",tacCode).addParameter("contact_number",contactNumber).showLoadingDialog(context).execute();
    }
    /**
     * Looks up a user by phone through a GET. The country's iso and contact code are sent as
     * separate strings. contact_number is the contact code with the number appended as text, so a
     * code of 60 and a number of 123456 give 60123456. A null countryLocal throws
     * NullPointerException while the parameters are being added, before execute runs.
     */
    public void info(Context context, CountryLocal countryLocal,String contactNumber){
        new APIRequest<SingleTransformer<UserModel>>(context){
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestUser(Url.getBottleCustodyCheckUserContact(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new UserShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization"))
                .addParameter("contact_iso",String.valueOf(countryLocal.iso)).addParameter("contact_country",String.valueOf(countryLocal.contact_code))
                .addParameter("contact_number",countryLocal.contact_code+contactNumber).showLoadingDialog(context).execute();
    }
    /**
     * Fetches a single record by id through a GET query and answers with
     * BottleCustodyDetailsResponse.
     */
    public void detail(Context context, int bottleCustodyId){
        new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestBottleCustodyGET(Url.getBottleCustodyDetails(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyDetailsResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("bottle_custody_id",bottleCustodyId).showLoadingDialog(context).execute();
    }

    /**
     * Posts the custody id and contact number to the TAC URL; the reply arrives as
     * BottleCustodyTACResponse.
     */
    public void sendTAC(Context context,int bottleCustodyId,String contactNumber){
        new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestBottleCustody(Url.sendTAC(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyTACResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("bottle_custody_id",bottleCustodyId).addParameter("contact_number",contactNumber)
                .showLoadingDialog(context).execute();
    }


    /**
     * Looks up a bottle by QR code. This method and custodyScan post the same
     * BottleCustodyScanResponse class, so a subscriber cannot tell from the event type which of
     * the two URLs answered.
     */
    public void bottleScan(Context context,String qrCode){
        new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestBottleCustody(Url.getBottleCustodyBottleQR(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyScanResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("qr_code",qrCode).showSwipeRefreshLayout(true).execute();
    }
    /**
     * Resolves a QR code to a user through a GET and posts UserScanResponse, not a custody event.
     */
    public void userScan(Context context,String qrCode){
        new APIRequest<SingleTransformer<UserModel>>(context) {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestUserScan(Url.getBottleCustodyUserQR(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new UserScanResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("qr_code",qrCode).showSwipeRefreshLayout(true).execute();

    }
    /**
     * POSTs the QR code to the custody QR URL; it shares its event class with bottleScan.
     */
    public void custodyScan(Context context,String qrCode){
        new APIRequest<SingleTransformer<BottleCustodyModel>>(context) {
            @Override
            public Call<SingleTransformer<BottleCustodyModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestBottleCustody(Url.getBottleCustodyQR(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new BottleCustodyScanResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("qr_code",qrCode).showSwipeRefreshLayout(true).execute();
    }
    /**
     * Retrofit service behind the requests above. Every method takes the whole endpoint as the {p}
     * path with encoded=true, so slashes in the URL string are kept rather than escaped. The GET
     * methods put the map in the query string, the plain POST serializes it as the body, and the
     * multipart POST sends prepared parts.
     */
    public interface RequestService{
        @GET("{p}")
        Call<CollectionTransformer<BottleCustodyModel>> requestBottleCustodyAll(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token,@QueryMap HashMap<String,String> parameter);
        @GET("{p}")
        Call<SingleTransformer<UserModel>> requestUser(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token,@QueryMap HashMap<String,String> parameter);
        @GET("{p}")
        Call<SingleTransformer<BottleCustodyModel>> requestBottleCustodyGET(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token,@QueryMap HashMap<String,String> parameter);
        @GET("{p}")
        Call<SingleTransformer<UserModel>> requestUserScan(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token,@QueryMap HashMap<String,String> parameter);
        @POST("{p}")
        Call<SingleTransformer<BottleCustodyModel>> requestBottleCustody(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token,@Body HashMap<String,String> parameter);
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<BottleCustodyModel>> requestBottleCustodyImage(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token,@Part List<MultipartBody.Part> multipartBodies);
    }
    /**
     * Event classes posted by onResponse; each only hands the finished request to APIResponse, and
     * subscribers tell outcomes apart by class. As inner, non-static classes, each holds a
     * reference to the BottleCustody instance that created it.
     */
    public class BottleCustodyAllResponse extends APIResponse<CollectionTransformer<BottleCustodyModel>> {
        public BottleCustodyAllResponse(APIRequest request) {
            super(request);
        }
    }
    public class BottleCustodyCreateResponse extends APIResponse<SingleTransformer<BottleCustodyModel>> {

        public BottleCustodyCreateResponse(APIRequest request) {
            super(request);
        }
    }
    public class BottleCustodyClaimResponse extends APIResponse<SingleTransformer<BottleCustodyModel>> {

        public BottleCustodyClaimResponse(APIRequest request) {
            super(request);
        }
    }
    public class BottleCustodyClaimManualResponse extends APIResponse<SingleTransformer<BottleCustodyModel>> {

        public BottleCustodyClaimManualResponse(APIRequest request) {
            super(request);
        }
    }
    public class BottleCustodyDetailsResponse extends APIResponse<SingleTransformer<BottleCustodyModel>> {

        public BottleCustodyDetailsResponse(APIRequest request) {
            super(request);
        }
    }
    public class BottleCustodyScanResponse extends APIResponse<SingleTransformer<BottleCustodyModel>> {

        public BottleCustodyScanResponse(APIRequest request) {
            super(request);
        }
    }
    public class UserScanResponse extends APIResponse<SingleTransformer<UserModel>> {

        public UserScanResponse(APIRequest request) {
            super(request);
        }
    }
    public class UserShowResponse extends APIResponse<SingleTransformer<UserModel>> {

        public UserShowResponse(APIRequest request) {
            super(request);
        }
    }
    /**
     * Posted after sendTAC; it is typed with BottleCustodyModel like the other custody events.
     */
    public class BottleCustodyTACResponse extends APIResponse<SingleTransformer<BottleCustodyModel>> {

        public BottleCustodyTACResponse(APIRequest request) {
            super(request);
        }
    }
}
