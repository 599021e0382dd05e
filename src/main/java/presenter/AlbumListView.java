/*
 * Extends MvpView so a BaseAlbumPresenter can drive it as its view; one call ends paging, and two
 * hand over lists.
 */
package presenter;

import java.util.List;

import app.mvp.MvpView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * The MStar camera video page: the last page was reached, the first list after a refresh, the
 * grown list after each further page.
 */
public interface AlbumListView extends MvpView {

    void finishLoading();

    void showRefreshedFiles(List<MstarCameraDevice> devices);

    void showMoreFiles(List<MstarCameraDevice> devices);
}
