/*
 * Builds and sends the team-member API calls: listing, showing, deleting, deactivating, and
 * creating or editing users. Each public method makes an anonymous APIRequest whose onCreateCall
 * picks a RequestService endpoint with a path from Url, and whose onResponse posts a typed
 * response event on the default EventBus. Results therefore reach whichever subscriber listens for
 * that event class; they are not returned to the caller. The Authorization value from UserData and
 * the parameters are attached through the fluent chain before execute, except in all(), which
 * hands back the configured request without starting it.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.model.api.VenuePositionModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.java.Log;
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

public class Team {
    /**
     * Returns a new instance on every call; Team has no fields, so any two instances behave the
     * same.
     */
    public static Team getDefault() {
        return new Team();
    }

    /**
     * Unlike the other methods, this one never calls execute, so the caller decides when the
     * request starts. Because the list request is GET, include=venues, venue_id and keyword reach
     * the server as query parameters.
     */
    public APIRequest all(Context context, SwipeRefreshLayout swipeRefreshLayout, int venue_id, String q) {
        return new APIRequest<CollectionTransformer<UserModel>>(context) {
            @Override
            public Call<CollectionTransformer<UserModel>> onCreateCall() {
                // The Url path fills {p} with encoded = true, so any slashes in it stay literal
                // instead of being escaped.
                return getRetrofit().create(RequestService.class).requestTeamAll(Url.getTeamAll(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new TeamAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "venues").addParameter("venue_id", venue_id).addParameter("keyword", q).setSwipeRefreshLayout(swipeRefreshLayout);
    }


    /**
     * Pull-to-refresh variant: it shows the SwipeRefreshLayout indicator rather than a dialog. It
     * posts the same TeamShowResponse event as the dialog variant below.
     */
    public void info(Context context, SwipeRefreshLayout swipeRefreshLayout, int user_id) {
        new APIRequest<SingleTransformer<UserModel>>(context) {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestTeamGET(Url.getTeamShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new TeamShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "venues").addParameter("user_id", user_id).setSwipeRefreshLayout(swipeRefreshLayout).showSwipeRefreshLayout(true).execute();
    }

    /**
     * Same show request as above, but with a loading dialog, for screens without a
     * SwipeRefreshLayout.
     */
    public void info(Context context, int user_id) {
        new APIRequest<SingleTransformer<UserModel>>(context) {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestTeamGET(Url.getTeamShow(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new TeamShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "venues").addParameter("user_id", user_id).showLoadingDialog(context).execute();
    }

    /**
     * Only user_id is sent, and the result arrives as a TeamDeleteResponse.
     */
    public void delete(Context context, int user_id) {
        new APIRequest<SingleTransformer<UserModel>>(context) {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                // requestTeam is overloaded. The compiler picks the @Body or the multipart version
                // from the static type that getParameter or getMultipartBody returns.
                return getRetrofit().create(RequestService.class).requestTeam(Url.getTeamDelete(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new TeamDeleteResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("user_id", user_id).showLoadingDialog(context).execute();
    }

    /**
     * Posts TeamDeleteResponse just as delete does, so a subscriber to that event receives both
     * and cannot tell them apart by event type.
     */
    public void deactivate(Context context, int user_id) {
        new APIRequest<SingleTransformer<UserModel>>(context) {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                return getRetrofit().create(RequestService.class).requestTeam(Url.getTeamDeactivate(), getAuthorization(), getParameter());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new TeamDeleteResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("user_id", user_id).showLoadingDialog(context).execute();
    }

    /**
     * One method covers both creating and editing: user_id chooses the endpoint, and every field
     * is added in either case.
     */
    public void createOrUpdate(Context context, int user_id, String name, String email, String username, String notes, String password, String password_confirmation, String contact_iso, String contact_country, String contact_number, List<VenuePositionModel> venuePositions) {
        APIRequest<SingleTransformer<UserModel>> request = new APIRequest<SingleTransformer<UserModel>>(context) {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall() {
                // The endpoint is chosen when the call is built. For example, user_id 42 goes to
                // the edit path, while 0 or a negative id goes to the create path.
                return getRetrofit().create(RequestService.class).requestTeam(user_id > 0 ? Url.getTeamEdit() : Url.getTeamCreate(), getAuthorization(), getMultipartBody());
            }

            @Override
            public void onResponse() {
                EventBus.getDefault().post(new TeamCreateResponse(this));
            }
        };
        // The venue-position list is serialized to JSON with Gson twice: once here for the log,
        // and again in the chain below.
        Log.dd("user_venues", new Gson().toJson(venuePositions));
        // user_venues travels as one JSON string field inside the multipart body, not as separate
        // parts.
        request.addAuthorization(UserData.getString("authorization")).addParameter("include", "info").addParameter("user_id", user_id).addParameter("name", name).addParameter("email", email).addParameter("username", username).addParameter("notes", notes).addParameter("contact_iso", contact_iso).addParameter("contact_country", contact_country).addParameter("contact_number", contact_number).addParameter("password", password).addParameter("password_confirmation", password_confirmation).addParameter("user_venues", new Gson().toJson(venuePositions)).showLoadingDialog(context).execute();
    }

    /**
     * Retrofit interface. Every method takes the whole endpoint path as {p} and the Authorization
     * header value as arguments, so one interface serves all the Url paths.
     */
    public interface RequestService {
        @GET("{p}")
        Call<CollectionTransformer<UserModel>> requestTeamAll(@Path(value = "p", encoded = true) String path, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> map);

        @POST("{p}")
        Call<SingleTransformer<UserModel>> requestTeam(@Path(value = "p", encoded = true) String path, @Header("Authorization") String authorization, @Body HashMap<String, String> map);

        @GET("{p}")
        Call<SingleTransformer<UserModel>> requestTeamGET(@Path(value = "p", encoded = true) String path, @Header("Authorization") String authorization, @QueryMap HashMap<String, String> map);

        /**
         * Multipart overload, used when getMultipartBody() supplies the parts. This is how
         * createOrUpdate sends its form fields.
         */
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<UserModel>> requestTeam(@Path(value = "p", encoded = true) String path, @Header("Authorization") String authorization, @Part List<MultipartBody.
                Part> parts);
    }

    /**
     * Event types posted on EventBus. Each wraps the APIRequest that produced it, so subscribers
     * can read the response from it. They are inner classes, so each instance belongs to the Team
     * instance that created it.
     */
    public class TeamAllResponse extends APIResponse<CollectionTransformer<UserModel>> {
        public TeamAllResponse(APIRequest request) {
            super(request);
        }
    }

    public class TeamCreateResponse extends APIResponse<SingleTransformer<UserModel>> {
        public TeamCreateResponse(APIRequest request) {
            super(request);
        }
    }

    public class TeamShowResponse extends APIResponse<SingleTransformer<UserModel>> {
        public TeamShowResponse(APIRequest request) {
            super(request);
        }
    }

    public class TeamDeleteResponse extends APIResponse<SingleTransformer<UserModel>> {
        public TeamDeleteResponse(APIRequest request) {
            super(request);
        }
    }

    public class TeamSearchResponse extends APIResponse<CollectionTransformer<UserModel>> {
        public TeamSearchResponse(APIRequest request) {
            super(request);
        }
    }
}
