package live.gem.coreapp.vendor.android.java;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once the list is scrolled to within VISIBLE_THRESHOLD rows of its end.
 * A new request is made only after the previous one has added rows; reset() starts over at page 1
 * (call it when the list is reloaded).
 */
public class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private LinearLayoutManager layoutManager;
    private Callback callback;
    private int currentPage = 1;
    private int previousTotal = 0;
    private boolean loading = true;

    public interface Callback {
        /**
         * page is the page being asked for (2 after the first page), totalItemsCount the rows
         * already shown.
         */
        void onLoadMore(int page, int totalItemsCount);
    }

    public EndlessRecyclerViewScrollListener(LinearLayoutManager layoutManager, Callback callback) {
        this.layoutManager = layoutManager;
        this.callback = callback;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        if (loading && total > previousTotal) {
            loading = false;
            previousTotal = total;
        }
        if (!loading && layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= total) {
            currentPage++;
            loading = true;
            callback.onLoadMore(currentPage, total);
        }
    }

    public void reset() {
        currentPage = 1;
        previousTotal = 0;
        loading = true;
    }
}
