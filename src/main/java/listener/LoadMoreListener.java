package listener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more listener of the GS camera album pages.
 */
public interface LoadMoreListener extends OnLoadMoreListener {
}
