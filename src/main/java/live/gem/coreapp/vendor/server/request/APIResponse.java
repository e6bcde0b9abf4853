package live.gem.coreapp.vendor.server.request;

import com.google.gson.Gson;

/**
 * The outcome of one APIRequest call, taken when the response event is built.
 */
public class APIResponse<T> {

    private final Object data;
    private final boolean next;

    public APIResponse(APIRequest request) {
        this.data = request.data;
        this.next = request.next;
    }

    /**
     * The reply's transformer, typed as the caller assigns or casts it. A class the reply is not an
     * instance of gets the reply's fields copied into a new instance of that class.
     */
    @SuppressWarnings("unchecked")
    public <C> C getData(Class<?> type) {
        return (C) (type.isInstance(data) ? data : new Gson().fromJson(new Gson().toJsonTree(data), type));
    }

    /**
     * True for the response to nextPage() (a page after the first), which callers append; false for
     * a first page or a single call, which callers show in place of what they had.
     */
    public boolean isNext() {
        return next;
    }
}
