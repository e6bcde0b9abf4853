package live.gem.coreapp.config;

import android.app.Application;

import com.sendbird.android.SendBird;
import com.zopim.android.sdk.api.ZopimChat;

import live.gem.coreapp.BuildConfig;
import live.gem.coreapp.data.preference.Data;

/**
 * Sets up what every screen relies on before the first one starts: the stored app data and the
 * chat SDKs (Freshchat is set up by LoadingActivity).
 */
public class App extends Application {

    /**
     * False in debug builds, where the web views can be debugged.
     */
    public static final boolean production = !BuildConfig.DEBUG;

    @Override
    public void onCreate() {
        super.onCreate();
        Data.setSharedPreferences(this);
        SendBird.init("SENDBIRD_APP_ID", this);
        ZopimChat.init("ZOPIM_ACCOUNT_KEY");
    }
}
