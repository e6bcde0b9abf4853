/*
 * Builds and sends profile API calls: editing the user's fields, reloading the signed-in account,
 * changing last-seen status, showing another user's info, uploading an avatar, finding a user by
 * invite code and saving a restore id. Each public method creates an anonymous APIRequest,
 * supplies the Retrofit call in onCreateCall, then chains parameters, the stored authorization and
 * a progress view before calling execute. No result is returned. Instead, onResponse posts a
 * response object on the default EventBus, and subscribers choose by event class. getDefault hands
 * back a fresh Profile each time, and Profile holds no fields.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.android.java.StringFormatter;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public class Profile
{
    /**
     * The path is inserted with encoded = true, so slashes in the Url strings stay path separators
     * instead of being percent-encoded. Every method except avatar goes through requestEdit, which
     * sends its parameter map as the POST body whatever the endpoint.
     */
    public interface RequestService
    {
        @POST("{p}")
        Call<SingleTransformer<UserModel>> requestEdit(@Path(value = "p", encoded = true) String path,
                                                       @Header("Authorization") String authorization, @Body HashMap<String, String> parameter
        );

        /**
         * Multipart variant used only by avatar; its body is a list of parts rather than a
         * key/value map.
         */
        @Multipart
        @POST("{p}")
        Call<SingleTransformer<UserModel>> requestAvatar(@Path(value = "p", encoded = true) String path,
                                                         @Header("Authorization") String authorization, @Part List<MultipartBody.Part> avatar
        );

    }

    /**
     * Event for a single-user result, posted by info and searchViaInviteCode.
     */
    public class ProfileShowResponse extends APIResponse<SingleTransformer<UserModel>>
    {
        public ProfileShowResponse(APIRequest request)
        {
            super(request);
        }
    }

    public class PreRegisterResponse extends APIResponse<BaseTransformer>
    {
        public PreRegisterResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * Event posted by edit, both account overloads, changeLastSeen and avatar. A subscriber
     * therefore cannot tell from the type alone which of these produced it.
     */
    public class EditProfileResponse extends APIResponse<SingleTransformer<UserModel>>
    {
        public EditProfileResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * Event posted only by setRestoreId, which keeps its reply apart from ordinary edits that hit
     * the same edit URL.
     */
    public class SaveRestoreIdResponse extends APIResponse<SingleTransformer<UserModel>>
    {
        public SaveRestoreIdResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * Returns a new instance on every call rather than a cached one.
     */
    public static Profile getDefault()
    {
        return new Profile();
    }

    /**
     * Posts the editable fields of userModel to the edit URL and reports through
     * EditProfileResponse. gender is lower-cased through StringFormatter before sending.
     * contact_number is built from contact_country followed by edit_contact_number, whereas
     * setRestoreId sends edit_contact_number alone. The authorization is read from UserData while
     * the request is being built.
     */
    public void edit(Context context, UserModel userModel)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                // getParameter supplies everything chained onto the request below, so all of it
                // becomes the POST body.
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileEdit(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.EditProfileResponse(this));
            }
        }.addParameter("fname", userModel.fname).addParameter("lname", userModel.lname).addParameter("email", userModel.email).addParameter(
                "contact_country",
                userModel.contact_country).addParameter("birthdate",
                                                        userModel.birthdate).addParameter("gender", StringFormatter.lowerCase(userModel.gender)).addParameter(
                "city",
                userModel.city).addParameter("contact_iso", userModel.contact_iso).addParameter("contact_country", userModel.contact_country).addParameter(
                "contact_number",
                userModel.contact_country + userModel.edit_contact_number).addAuthorization(
                UserData.getString("authorization")).showLoadingDialog(context).execute();
    }

    /**
     * Reloads the signed-in account with include=last_seen and posts the reply as
     * EditProfileResponse. Progress goes to the given SwipeRefreshLayout instead of a loading
     * dialog.
     */
    public void account(Context context, SwipeRefreshLayout pageLayout)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileAccount(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.EditProfileResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "last_seen").setSwipeRefreshLayout(
                pageLayout).execute();
    }

    /**
     * Sends the same request as the SwipeRefreshLayout overload, for callers without a
     * pull-to-refresh view; it shows the loading dialog instead.
     */
    public void account(Context context)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileAccount(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.EditProfileResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "last_seen").showLoadingDialog(context).execute();
    }

    /**
     * Sends the status string to the last-seen URL, along with include=last_seen as the account
     * calls do. The reply arrives as EditProfileResponse, the same event the account reload uses.
     */
    public void changeLastSeen(Context context, String status)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileLastSeen(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.EditProfileResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("include", "last_seen").addParameter("status",
                                                                                                                   status
        ).showLoadingDialog(context).execute();
    }

    /**
     * Loads another user's profile by the int userId with include=friendship and posts
     * ProfileShowResponse. Unlike account, it also chains showSwipeRefreshLayout(true) after
     * attaching the layout.
     */
    public void info(Context context, SwipeRefreshLayout pageLayout, int userId)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileInfo(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.ProfileShowResponse(this));
            }
        }.addParameter("user_id", userId).addParameter("include", "friendship").addAuthorization(
                UserData.getString("authorization")).setSwipeRefreshLayout(pageLayout).showSwipeRefreshLayout(true).execute();
    }

    public void avatar(Context context, File file)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestAvatar(Url.getProfileUpdateAvatar(), this.getAuthorization(),
                        this.getMultipartBody()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.EditProfileResponse(this));
            }
        }.addParameter("file", file).addAuthorization(UserData.getString("authorization")).showLoadingDialog(context).execute();
    }

    /**
     * Looks up a user by invite code through the search endpoint. The result is posted as
     * ProfileShowResponse, the same event info uses, so one screen can handle both.
     */
    public void searchViaInviteCode(Context context, String inviteCode)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileSearchViaCode(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.ProfileShowResponse(this));
            }
        }.addParameter("invite_code", inviteCode).addAuthorization(UserData.getString("authorization")).showLoadingDialog(
                context).execute();
    }

    /**
     * Re-sends the user's name, email, description and contact fields together with
     * freshdeskRestoreId to the edit URL that edit uses, but posts SaveRestoreIdResponse. It sends
     * no birthdate, gender or city. No loading dialog or refresh layout is attached here.
     */
    public void setRestoreId(Context context, UserModel userModel, String freshdeskRestoreId)
    {
        new APIRequest<SingleTransformer<UserModel>>(context)
        {
            @Override
            public Call<SingleTransformer<UserModel>> onCreateCall()
            {
                return this.getRetrofit().create(Profile.RequestService.class).requestEdit(Url.getProfileEdit(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Profile.SaveRestoreIdResponse(this));
            }
        }.addParameter("description", userModel.description).addParameter("fname", userModel.fname).addParameter("lname",
                                                                                                                 userModel.lname).addParameter(
                "email",
                userModel.email).addParameter("contact_country", userModel.contact_country).addParameter("contact_iso",
                                                                                                         userModel.contact_iso).addParameter(
                "contact_country",
                userModel.contact_country).addParameter("contact_number", userModel.edit_contact_number).addParameter("freshdesk_restore_id",
                                                                                                                      freshdeskRestoreId
        ).addAuthorization(
                UserData.getString("authorization")).execute();
    }
}
