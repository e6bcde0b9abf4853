/*
 * Requests chat credentials from the app server. getUser asks for the current user's chat account,
 * and getGroupChannel asks for a channel. Each result is posted on the default EventBus as
 * SendBirdUserResponse or SendBirdChannelResponse. Both are POSTs that carry the stored
 * authorization value and show a loading dialog on the given context.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.ChatChannel;
import live.gem.coreapp.data.model.api.ChatUserModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class Chat {
    /**
     * Returns a fresh instance on each call; no state is kept between requests.
     */
    public static Chat getDefault(){
        return new Chat();
    }

    /**
     * Adds no parameters of its own, only the authorization value; the answer comes back as
     * SendBirdUserResponse.
     */
    public void getUser(Context context){
        new APIRequest<SingleTransformer<ChatUserModel>>(context) {
            @Override
            public Call<SingleTransformer<ChatUserModel>> onCreateCall() {
                return getRetrofit().create(Chat.RequestService.class).requestUser(Url.getSendBirdUserCreate(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new Chat.SendBirdUserResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).showLoadingDialog(context).execute();
    }

    /**
     * The id passed as bookingId is sent under the key booking_id, so the channel returned is
     * tied to that id.
     */
    public void getGroupChannel(Context context,int bookingId){
        new APIRequest<SingleTransformer<ChatChannel>>(context) {
            @Override
            public Call<SingleTransformer<ChatChannel>> onCreateCall() {
                return getRetrofit().create(Chat.RequestService.class).requestChannelURL(Url.getSendBirdChannelCreate(),getAuthorization(),getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new Chat.SendBirdChannelResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("booking_id",bookingId).showLoadingDialog(context).execute();

    }

    /**
     * Both endpoints are POSTs that take the full path, encoded, as {p} and send the parameters as
     * the request body.
     */
    public interface RequestService{
        @POST("{p}")
        Call<SingleTransformer<ChatUserModel>> requestUser(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token, @Body HashMap<String, String> parameter);
        @POST("{p}")
        Call<SingleTransformer<ChatChannel>> requestChannelURL(@Path(value = "p",encoded = true) String endpoint, @Header("Authorization") String token, @Body HashMap<String,String> parameter);
    }
    /**
     * Posted by getGroupChannel; subscribers read the ChatChannel result from it.
     */
    public class SendBirdChannelResponse extends APIResponse<SingleTransformer<ChatChannel>> {
        public SendBirdChannelResponse(APIRequest request) {
            super(request);
        }
    }

    /**
     * Posted by getUser and carries the ChatUserModel result.
     */
    public class SendBirdUserResponse extends APIResponse<SingleTransformer<ChatUserModel>> {
        public SendBirdUserResponse(APIRequest request) {
            super(request);
        }
    }
}
