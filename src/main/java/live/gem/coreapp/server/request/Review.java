/*
 * Fetches a single review by id and announces the result on the default EventBus as
 * ReviewShowResponse. info builds an anonymous APIRequest with the stored authorization and a
 * loading dialog. Its onCreateCall sends the parameters as a GET query through requestReview. The
 * response classes wrap the finished APIRequest, so subscribers can choose by event type.
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.ReviewModel;
import live.gem.coreapp.data.preference.UserData;
import live.gem.coreapp.server.transformer.ReviewCollection;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public class Review
{
    public class ReviewUpdateResponse extends APIResponse<SingleTransformer<ReviewModel>>
    {
        public ReviewUpdateResponse(APIRequest request)
        {
            super(request);
        }
    }

    public class ReviewShowResponse extends APIResponse<SingleTransformer<ReviewModel>>
    {
        public ReviewShowResponse(APIRequest request)
        {
            super(request);
        }
    }

    public class ReviewAllResponse extends APIResponse<ReviewCollection<ReviewModel>>
    {
        public ReviewAllResponse(APIRequest request)
        {
            super(request);
        }
    }

    /**
     * requestReviewAll posts its map as a body, while requestReview sends its map as query
     * parameters. Both insert the path without encoding it.
     */
    public interface RequestService {
        @POST("{p}")
        Call<ReviewCollection<ReviewModel>> requestReviewAll(
                @Path(value = "p", encoded = true) String path,
                @Header("Authorization") String authorization,
                @Body HashMap<String, String> fillers
        );

        @GET("{p}")
        Call<SingleTransformer<ReviewModel>> requestReview(
                @Path(value = "p", encoded = true) String path,
                @Header("Authorization") String authorization,
                @QueryMap HashMap<String, String> fillers
        );

    }

    public static Review getDefault()
    {
        return new Review();
    }

    /**
     * Sends review_id as a query parameter to the review show URL and executes at once. The token
     * is read from UserData while the request is built.
     */
    public void info(Context context, int reviewId) {
        new APIRequest<SingleTransformer<ReviewModel>>(context)
        {
            @Override
            public Call<SingleTransformer<ReviewModel>> onCreateCall()
            {
                return this.getRetrofit().create(Review.RequestService.class).requestReview(Url.getReviewShow(), this.getAuthorization(),
                        this.getParameter()
                );
            }

            @Override
            public void onResponse()
            {
                EventBus.getDefault().post(new Review.ReviewShowResponse(this));
            }
        }.addAuthorization(UserData.getString("authorization")).addParameter("review_id", reviewId).showLoadingDialog(context).execute();
    }
}
