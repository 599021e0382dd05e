// Stand-in for XRecyclerView (com.jcodecraeer:xrecyclerview:1.6.0, not served by the registry here): only the members this app calls.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    void onLoadingMore(View yourFooterView);

    void onLoadMoreComplete(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
