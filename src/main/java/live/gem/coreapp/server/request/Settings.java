/*
 * Loads the application settings with cities included and posts them on the default EventBus as
 * AppSettingsResponse.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.server.transformer.SettingsTransformer;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Settings
{
    public static Settings getDefault()
    {
        return new Settings();
    }

    public class AppSettingsResponse extends APIResponse<SettingsTransformer>
    {
        public AppSettingsResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * No Authorization header parameter is declared, so this call carries no user token. Its
     * parameters go out as query values.
     */
    public interface RequestService
    {
        @GET("{p}")
        Call<SettingsTransformer> requestSettings(@Path(value = "p", encoded = true) String path, @QueryMap HashMap<String, String> params);
    }

    /**
     * Executes at once with a loading dialog and include=cities. onResponse builds the event
     * through the enclosing Settings instance, which the inner AppSettingsResponse class requires.
     */
    public void app(Context context)
    {
        new APIRequest<SettingsTransformer>(context)
        {
            @Override
            public Call<SettingsTransformer> onCreateCall()
            {
                return this.getRetrofit().create(RequestService.class).requestSettings(Url.getAppSettings(), this.getParameter());
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new AppSettingsResponse(this));
            }
        }.showLoadingDialog(context).addParameter("include", "cities").execute();
    }
}
