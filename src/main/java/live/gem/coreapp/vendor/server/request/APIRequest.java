package live.gem.coreapp.vendor.server.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import live.gem.coreapp.BuildConfig;
import live.gem.coreapp.android.dialog.LoadingDialog;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One REST call: subclasses build the Retrofit call from getRetrofit(), getAuthorization(),
 * getParameter() or getMultipartBody(), and post their response event in onResponse(), which runs
 * on the main thread once the reply (or the failure) is in.
 */
public abstract class APIRequest<T> {

    /**
     * The system property that points the app at its server; BuildConfig.SERVER_BASE_URL otherwise.
     */
    public static final String SERVER_URL = "app.server.url";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final HashMap<String, String> parameter = new HashMap<>();
    private final HashMap<String, File> files = new HashMap<>();
    private String authorization;
    private Retrofit retrofit;
    private Call<T> call;
    private int page = 1;

    private Context loadingContext;
    private LoadingDialog loadingDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean showSwipeRefresh;

    /**
     * The outcome of the last call, read by APIResponse: the parsed body, or on a failure the
     * failure envelope parsed as the same transformer type.
     */
    T data;
    boolean next;

    /**
     * The call itself needs no context; the loading dialog takes its own in showLoadingDialog.
     */
    public APIRequest(Context context) {
    }

    /**
     * The server's address of a path, for what is fetched outside Retrofit (downloads): the base
     * URL without its trailing slash, then the path, e.g. "/api/team/export.json".
     */
    public static String getServerUrl(String path) {
        return System.getProperty(SERVER_URL, BuildConfig.SERVER_BASE_URL).replaceAll("/+$", "") + path;
    }

    public abstract Call<T> onCreateCall();

    public abstract void onResponse();

    public Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getServerUrl("/"))
                    .client(CLIENT)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public APIRequest<T> addAuthorization(String token) {
        authorization = "Bearer " + token;
        return this;
    }

    /**
     * The Authorization header value, null when none was added (Retrofit then sends no header).
     */
    public String getAuthorization() {
        return authorization;
    }

    /**
     * A null value leaves the key out.
     */
    public APIRequest<T> addParameter(String key, String value) {
        if (value == null) {
            parameter.remove(key);
        } else {
            parameter.put(key, value);
        }
        return this;
    }

    /**
     * Numbers and booleans travel as their text ("12", "true").
     */
    public APIRequest<T> addParameter(String key, Object value) {
        return addParameter(key, value == null ? null : String.valueOf(value));
    }

    /**
     * Files go only into getMultipartBody(); a null file adds nothing.
     */
    public APIRequest<T> addParameter(String key, File file) {
        if (file != null) {
            files.put(key, file);
        }
        return this;
    }

    public HashMap<String, String> getParameter() {
        return parameter;
    }

    /**
     * Every parameter as a text part, then every file as a file part.
     */
    public List<MultipartBody.Part> getMultipartBody() {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, String> entry : parameter.entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file)));
        }
        return parts;
    }

    public APIRequest<T> setPerPage(int perPage) {
        return addParameter("per_page", perPage);
    }

    /**
     * Requests page 1; its response reads isNext() false.
     */
    public void first() {
        page = 1;
        addParameter("page", page);
        execute();
    }

    /**
     * Requests the page after the last one asked for; its response reads isNext() true.
     */
    public void nextPage() {
        page++;
        addParameter("page", page);
        execute();
    }

    /**
     * The loading dialog shows while the call runs, when the context is an activity that can still
     * take it.
     */
    public APIRequest<T> showLoadingDialog(Context context) {
        loadingContext = context;
        return this;
    }

    public APIRequest<T> setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    /**
     * Whether the swipe-refresh spinner is switched on as each call starts; it is switched off when
     * any call ends.
     */
    public APIRequest<T> showSwipeRefreshLayout(boolean show) {
        showSwipeRefresh = show;
        return this;
    }

    public void execute() {
        if (loadingDialog == null && loadingContext instanceof FragmentActivity) {
            FragmentManager fragmentManager = ((FragmentActivity) loadingContext).getSupportFragmentManager();
            if (!fragmentManager.isStateSaved()) {
                loadingDialog = LoadingDialog.newInstance();
                loadingDialog.show(fragmentManager, LoadingDialog.TAG);
            }
        }
        if (swipeRefreshLayout != null && showSwipeRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        }
        final boolean following = page > 1;
        call = onCreateCall();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    finish(response.body(), following);
                } else {
                    String body = "";
                    try {
                        body = response.errorBody() == null ? "" : response.errorBody().string();
                    } catch (Exception ignored) {
                    }
                    finish(failure(body, "HTTP " + response.code() + " " + response.message()), following);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (call.isCanceled()) {
                    hideProgress();
                } else {
                    finish(failure("", String.valueOf(t.getMessage())), following);
                }
            }
        });
    }

    /**
     * A cancelled call posts no response.
     */
    public void cancelRequest() {
        if (call != null) {
            call.cancel();
        }
    }

    private void finish(T data, boolean next) {
        this.data = data;
        this.next = next;
        hideProgress();
        onResponse();
    }

    /**
     * The server's own envelope when the error body is one, completed with status false, a
     * status_code and a msg, and read as this request's transformer type (the type argument of the
     * anonymous subclass), so callers read a failure like any other reply.
     */
    private T failure(String body, String message) {
        JsonObject envelope;
        try {
            envelope = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            envelope = new JsonObject();
        }
        envelope.addProperty("status", false);
        if (!envelope.has("status_code")) envelope.addProperty("status_code", "REQUEST_FAILED");
        if (!envelope.has("msg")) envelope.addProperty("msg", message);
        Type type = getClass().getGenericSuperclass() instanceof ParameterizedType
                ? ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0] : BaseTransformer.class;
        return new Gson().fromJson(envelope, type);
    }

    private void hideProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
