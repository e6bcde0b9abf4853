/*
 * Keeps the chat user's profile as one JSON string in the shared preferences supplied by Data, and
 * reads it back to decide whether a chat login exists.
 */
package live.gem.coreapp.data.preference;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

import live.gem.coreapp.data.model.api.ChatUserModel;

public class ChatUserData extends Data {

	public static final String CHAT_USER_ITEM = "chat_user_item";

	public static void insert(ChatUserModel model) {

		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.putString(CHAT_USER_ITEM, new Gson().toJson(model));
		editor.commit();
	}

	public static ChatUserModel getChatUserModel() {

		// When nothing is stored Gson yields null, so callers get an empty model instead of null.
		ChatUserModel model = new Gson().fromJson(getSharedPreferences()
				.getString(CHAT_USER_ITEM, ""), ChatUserModel.class);
		return model == null ? new ChatUserModel() : model;
	}

	public static boolean isLogin() {

		// Both user_id and access_token must be non-empty, and each getChatUserModel call parses
		// the stored JSON again.
		return !TextUtils.isEmpty(getChatUserModel().user_id)
				&& !TextUtils.isEmpty(getChatUserModel().access_token);
	}
}
