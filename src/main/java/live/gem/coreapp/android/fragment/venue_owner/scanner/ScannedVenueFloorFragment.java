/*
 * Shows a floor plan in a WebView and marks the scanned guest's table on it. newInstance stores
 * the table and floor ids. onViewReady shows the empty container when tableID is 0 and sets up the
 * WebView, which loads a bundled HTML page. When that page finishes loading, a floor plan info
 * request goes out if floorID is positive. The EventBus show response stores the plan, flags the
 * guest's table as the only bookable one and calls the page's init with the plan image. Page
 * script can then call tableData through the JSInterface bridge to read the flagged furniture as
 * JSON, which works only once floorPlanModel has been set by a successful response.
 */
package live.gem.coreapp.android.fragment.venue_owner.scanner;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.google.gson.Gson;

import icepick.State;

import live.gem.coreapp.R;
import live.gem.coreapp.android.activity.venue_owner.VenueScannerActivity;
import live.gem.coreapp.android.dialog.ConfirmationDialog;
import live.gem.coreapp.config.App;
import live.gem.coreapp.data.model.api.FloorPlanModel;
import live.gem.coreapp.data.model.api.VenueFurnitureModel;
import live.gem.coreapp.server.request.FloorPlan;
import live.gem.coreapp.vendor.android.base.BaseFragment;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ScannedVenueFloorFragment extends BaseFragment {
    public static final String TAG = ScannedVenueFloorFragment.class.getName().toString();

    @BindView(R.id.floorWV) WebView floorWV;
    @BindView(R.id.emptyCON) View emptyCon;

    /**
     * 0 means no table was given, and the empty container is shown for it.
     */
    @State
    int tableID;
    @State
    boolean webIsReady = false;
    /**
     * Only a positive floorID causes the floor plan to be requested.
     */
    @State
    int floorID;

    private JavaScriptInterface javaScriptInterface;

    private VenueScannerActivity venueScannerActivity;

    private final String index = "file:///android_asset/resources/dashboard_floor_venue.html";

    private FloorPlanModel floorPlanModel;

    /**
     * The ids are assigned straight to the fields; the generated Icepick class is what saves and
     * restores them.
     */
    public static ScannedVenueFloorFragment newInstance(int tableID, int floorID) {
        ScannedVenueFloorFragment fragment = new ScannedVenueFloorFragment();
        fragment.tableID = tableID;
        fragment.floorID = floorID;
        return fragment;
    }

    @Override
    public void onViewReady() {
        venueScannerActivity = (VenueScannerActivity) getContext();

        venueScannerActivity.setTitle("TABLE RESERVATION");

        emptyCon.setVisibility(tableID == 0 ? View.VISIBLE : View.GONE);
        // WEBVIEW

        setUpWeb();

    }

    private void setUpWeb() {
        // Remote debugging of WebView content is turned on only for non-production builds on API
        // 19 and above, the first level that has this call.
        if (Build.VERSION.SDK_INT >= 19 && !App.production) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        floorWV.getSettings().setJavaScriptEnabled(true);
        floorWV.getSettings().setBuiltInZoomControls(true);
        floorWV.getSettings().setDisplayZoomControls(false);

        javaScriptInterface = new JavaScriptInterface(getContext());
        // Page script reaches the JavaScriptInterface methods through the global object named
        // "JSInterface".
        floorWV.addJavascriptInterface(javaScriptInterface, "JSInterface");
        floorWV.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                webIsReady = true;
                getFloors();
            }
        });

        floorWV.loadUrl(index);
    }

    private void getFloors() {
        // With floorID 0 or below, nothing is requested and the page is never given an image.
        if (floorID > 0) {
            FloorPlan.getDefault().info(getContext(), floorID);
        }
    }

    private void openFloor() {
        // Calls the page's init function with the plan image, so floorPlanModel must already be
        // set; the only caller is the success branch of the response handler.
        JavaScriptFunction.getDefault(floorWV).init(floorPlanModel.getImage());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void onResponse(FloorPlan.FloorPlanShowResponse responseData) {
        SingleTransformer response = responseData.getData(SingleTransformer.class);
        if (response.status) {
            floorPlanModel = (FloorPlanModel) response.data;

            // With tableID 7 and tables 5 and 7, table 7 becomes unavailable and bookable while
            // table 5 becomes available and not bookable. With tableID 0, no table matches, so
            // every table is available and none is bookable.
            for (VenueFurnitureModel table : floorPlanModel.getFurnitureData()) {
                dd(table.id + " " + tableID + " " + String.valueOf(table.id == tableID));
                if (table.id == tableID) {
                    table.is_available = false;
                    table.is_bookable = true;
                } else {
                    table.is_available = true;
                    table.is_bookable = false;
                }
            }

            // The flags are set before init runs, so a later tableData call returns the marked
            // furniture.
            openFloor();

        } else {
            ConfirmationDialog.showSimpleMessage(getChildFragmentManager(), response.msg);
        }
    }

    @Override
    public int onLayoutSet() {
        return R.layout.fragment_scanned_floor;
    }

    /**
     * Calls functions defined in the loaded page by loading javascript: URLs in the given WebView.
     * getDefault makes a new wrapper on each call.
     */
    public static class JavaScriptFunction {
        private WebView webView;

        public static JavaScriptFunction getDefault(WebView webView) {
            JavaScriptFunction javaScriptFunction = new JavaScriptFunction();
            javaScriptFunction.webView = webView;
            return javaScriptFunction;
        }

        public void init(String image) {
            // quote the value so it is passed as a JS string literal
            String url = "javascript:init(" + JSONObject.quote(image) + ")";
            webView.loadUrl(url);
        }

        public void getData() {
            String url = "javascript:getData()";
            webView.loadUrl(url);
        }

        public void clearData() {
            String url = "javascript:clearData()";
            webView.loadUrl(url);
        }

    }

    public class JavaScriptInterface {
        Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public String tableData() {
            String json = new Gson().toJson(floorPlanModel.getFurnitureData());
            dd(json);
            return json;
        }

        @JavascriptInterface
        public void showNotBookable() {

        }

        @JavascriptInterface
        public void getTableData(String data) {

        }

        @JavascriptInterface
        public void openDialog(int id) {

        }

        @JavascriptInterface
        public void showLoading(boolean value) {

        }


    }

}
