/*
 * Configures Glide for the whole app: the @GlideModule annotation lets Glide's annotation
 * processor find this AppGlideModule, and applyOptions raises Glide's log threshold so only errors
 * are logged.
 */
package live.gem.coreapp.vendor.android.java;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setLogLevel(android.util.Log.ERROR);
    }

}
