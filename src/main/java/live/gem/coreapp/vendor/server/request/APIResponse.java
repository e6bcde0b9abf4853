package live.gem.coreapp.vendor.server.request;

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
     * The reply's transformer, typed as the caller assigns or casts it.
     */
    @SuppressWarnings("unchecked")
    public <C> C getData(Class<?> type) {
        return (C) data;
    }

    /**
     * True for the response to nextPage() (a page after the first), which callers append; false for
     * a first page or a single call, which callers show in place of what they had.
     */
    public boolean isNext() {
        return next;
    }
}
