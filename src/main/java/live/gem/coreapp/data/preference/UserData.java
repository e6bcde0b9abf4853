/*
 * Persists the signed-in user as JSON in shared preferences and answers login and identity checks
 * from it. The two-argument insert also copies the profile into the Freshchat SDK. AUTHORIZATION
 * is the preference key that the request classes read for their Authorization header.
 */
package live.gem.coreapp.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.gson.Gson;

import live.gem.coreapp.data.model.api.UserModel;

public class UserData extends Data {

	public static final String USER_ITEM = "user_item";
	public static final String AUTHORIZATION = "authorization";

	public static void insert(UserModel model, Context context) {

		// The profile is saved before Freshchat is touched, so a Freshchat failure, which the
		// catch only prints, still leaves the user stored.
		insert(model);

		try {
			FreshchatUser freshchatUser = Freshchat.getInstance(context)
					.getUser();

			freshchatUser.setFirstName(model.name);
			freshchatUser.setLastName("");
			freshchatUser.setEmail(model.email);
			// The country value is passed as the code and also prefixed to the number, so for
			// example "65" and "812" give "65812".
			freshchatUser.setPhone(model.contact_country, model
					.contact_country + model.edit_contact_number);
			Freshchat.getInstance(context).setUser(freshchatUser);

			// Concatenating with "" turns the int id into the String that identifyUser takes.
			Freshchat.getInstance(context).identifyUser("" + model.id, model
					.freshdesk_restore_id);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void insert(UserModel model) {

		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(USER_ITEM, new Gson().toJson(model));
		editor.commit();
	}

	public static UserModel getUserModel() {

		UserModel model = new Gson().fromJson(getSharedPreferences()
				.getString(USER_ITEM, ""), UserModel.class);
		return model == null ? new UserModel() : model;
	}

	public static boolean isLogin() {

		return getUserModel().id != 0;
	}

	public static boolean isMe(int id) {

		return getUserModel().id == id;
	}

	public static int getUserId() {

		return getUserModel().id;
	}
}
