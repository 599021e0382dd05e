/*
 * Two callbacks, both handing over the full list of JlCameraDevice entries to show: one after a
 * load, one after a refresh.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * The JL video tab: shows a freshly loaded list, or the list of a pull-to-refresh.
 */
public interface JlAlbumView extends MvpView {
    void showFileList(List<JlCameraDevice> files);

    void showRefreshedFileList(List<JlCameraDevice> files);
}
