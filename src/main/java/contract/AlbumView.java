/*
 * The presenter drives the page only through these calls; each list method gets MstarCameraDevice
 * entries, and stopLoadMore tells the view that no further page will come.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * The MStar camera photo page: the last page was reached, the first list after a reload, the
 * grown list after each further page.
 */
public interface AlbumView extends MvpView {

    void stopLoadMore();

    void showList(List<MstarCameraDevice> devices);

    void updateList(List<MstarCameraDevice> devices);
}
