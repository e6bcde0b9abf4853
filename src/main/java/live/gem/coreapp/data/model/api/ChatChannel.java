/*
 * Plain holder for a chat channel URL, without AndroidModel's JSON helpers.
 */
package live.gem.coreapp.data.model.api;

public class ChatChannel {
    public String channel_url;
}
