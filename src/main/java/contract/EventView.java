/*
 * Callbacks from EventPresenter: onFirstPageLoaded replaces the shown list, onMoreLoaded gives the
 * longer one, and finishLoadMore stops further paging.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * The MStar camera emergency-video page: the last page was reached, the first list after a new
 * load, the grown list after each further page.
 */
public interface EventView extends MvpView {

    void finishLoadMore();

    void onFirstPageLoaded(List<MstarCameraDevice> devices);

    void onMoreLoaded(List<MstarCameraDevice> devices);
}
