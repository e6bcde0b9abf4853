/*
 * Prepares sales report requests: a summary for a venue and the details for one receipt. Both
 * methods build an anonymous APIRequest that sends its parameters as a GET query and posts a typed
 * response on the default EventBus. Neither calls execute; the caller receives the configured
 * request and runs it. Page size is set to 100 on both.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.SalesReportModel;
import live.gem.coreapp.data.model.api.SalesReportSummaryModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class SalesReport
{
    public class SalesReportAllResponse extends APIResponse<SingleTransformer<SalesReportSummaryModel>>
    {
        public SalesReportAllResponse(APIRequest request)
        {
            super(request);
        }
    }

    public class SalesReportDetailsResponse extends APIResponse<SingleTransformer<SalesReportModel>>
    {
        public SalesReportDetailsResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * Both endpoints return a single wrapped object, even the summary, so all yields one
     * SalesReportSummaryModel rather than a collection.
     */
    public interface RequestService
    {
        @GET("{p}")
        Call<SingleTransformer<SalesReportSummaryModel>> requestSalesReportAll(@Path(value = "p", encoded = true) String path,
                                                                               @Header("Authorization") String authorization, @QueryMap HashMap<String, String> fillers
        );

        @GET("{p}")
        Call<SingleTransformer<SalesReportModel>> requestSalesReportShow(@Path(value = "p", encoded = true) String path,
                                                                         @Header("Authorization") String authorization, @QueryMap HashMap<String, String> fillers
        );
    }

    public static SalesReport getDefault()
    {
        return new SalesReport();
    }

    /**
     * Filters by venueId and keyword, setting both from and to to the same date value; a date of
     * 1700, for example, gives from=1700 and to=1700. The request is tied to pageLayout and asks
     * for the refresh indicator to be shown.
     */
    public APIRequest all(Context context, SwipeRefreshLayout pageLayout, int venueId, String keyword, long date)
    {
        return new APIRequest<SingleTransformer<SalesReportSummaryModel>>(context)
        {
            @Override
            public Call<SingleTransformer<SalesReportSummaryModel>> onCreateCall()
            {
                return this.getRetrofit().create(SalesReport.RequestService.class).requestSalesReportAll(Url.getSalesReportAll(),
                        this.getAuthorization(), this.getParameter());
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new SalesReport.SalesReportAllResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("venue_id", venueId).addParameter("keyword",
                                                                                                              keyword).addParameter(
                "from",
                date).addParameter("to", date).setPerPage(100).setSwipeRefreshLayout(pageLayout).showSwipeRefreshLayout(true);
    }

    /**
     * Prepares the details for receiptId with setPerPage(100), as all does. No progress view is
     * attached here, so any indicator is left to the caller.
     */
    public APIRequest show(Context context, int receiptId)
    {
        return new APIRequest<SingleTransformer<SalesReportModel>>(context)
        {
            @Override
            public Call<SingleTransformer<SalesReportModel>> onCreateCall()
            {
                return this.getRetrofit().create(SalesReport.RequestService.class).requestSalesReportShow(Url.getSalesReportDetails(),
                        this.getAuthorization(), this.getParameter());
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new SalesReport.SalesReportDetailsResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("receipt_id", receiptId).setPerPage(100);
    }
}
