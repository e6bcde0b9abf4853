/*
 * Plain holder pairing a chat user id with its access token.
 */
package live.gem.coreapp.data.model.api;

public class ChatUserModel {
    public String user_id;
    public String access_token;

    /**
     * Declaring the two-argument constructor removes Java's implicit no-arg constructor, so this
     * empty one keeps no-arg creation possible.
     */
    public ChatUserModel() {
    }

    public ChatUserModel(String user_id, String access_token) {
        this.user_id = user_id;
        this.access_token = access_token;
    }
}
