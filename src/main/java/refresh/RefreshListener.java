package refresh;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh listener of the album and JL camera pages.
 */
public interface RefreshListener extends OnRefreshListener {
}
