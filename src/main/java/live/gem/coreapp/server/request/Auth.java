/*
 * Sends the login and password-reset calls, which carry no Authorization header, and hands their
 * results to EventBus subscribers. Each method builds an anonymous APIRequest whose onCreateCall
 * turns the collected parameters into a Retrofit POST body for the endpoint from Url. Its
 * onResponse posts an event class that tells login results apart from reset results. The request
 * shows a loading dialog and starts with execute().
 */
package live.gem.coreapp.server.request;

import android.content.Context;

import java.util.HashMap;

import live.gem.coreapp.config.Url;
import live.gem.coreapp.data.model.api.UserModel;
import live.gem.coreapp.vendor.server.request.APIRequest;
import live.gem.coreapp.vendor.server.request.APIResponse;
import live.gem.coreapp.vendor.server.transformer.BaseTransformer;
import live.gem.coreapp.vendor.server.transformer.SingleTransformer;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class Auth {

	/**
	 * Returns a new instance on each call; the inner response classes need an enclosing Auth, and
	 * this supplies it.
	 */
	public static Auth getDefault() {

		return new Auth();
	}

	public void login(Context context, String username, String password) {

		new APIRequest<SingleTransformer<UserModel>>(context) {

			@Override
			public Call<SingleTransformer<UserModel>> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestLogin(Url.getLogin(), getParameter());
			}

			@Override
			public void onResponse() {
				// Here this is the anonymous request, so the event carries the finished request,
				// and the LoginResponse is bound to the Auth that called login.
				EventBus.getDefault().post(new LoginResponse(this));
			}
		}

				.addParameter("username", username)
				.addParameter("password", password)
				.addParameter("include", "roles")

				.showLoadingDialog(context)
				.execute();
	}

	public void forgotPassword(Context context, String email) {

		new APIRequest<BaseTransformer>(context) {

			@Override
			public Call<BaseTransformer> onCreateCall() {
				return getRetrofit().create(RequestService.class)
						.requestResetPassword(Url.getForgotPassword(),
								getParameter());
			}

			@Override
			public void onResponse() {
				EventBus.getDefault().post(new ForgotPasswordResponse(this));
			}
		}

				.addParameter("email", email)

				.showLoadingDialog(context)
				.execute();
	}

	public interface RequestService {

		/**
		 * encoded = true keeps slashes in the endpoint path from being escaped; the parameter map
		 * is sent as the JSON body.
		 */
		@POST("{p}")
		Call<SingleTransformer<UserModel>> requestLogin(
				@Path(value = "p", encoded = true) String v,
				@Body HashMap<String, String> parameter);

		@POST("{p}")
		Call<BaseTransformer> requestResetPassword(
				@Path(value = "p", encoded = true) String v,
				@Body HashMap<String, String> parameter);
	}

	public class LoginResponse
			extends APIResponse<SingleTransformer<UserModel>> {

		public LoginResponse(APIRequest request) {

			super(request);
		}
	}

	public class ForgotPasswordResponse
			extends APIResponse<SingleTransformer<UserModel>> {

		public ForgotPasswordResponse(APIRequest request) {

			super(request);
		}
	}
}
