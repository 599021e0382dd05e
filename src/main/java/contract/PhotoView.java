/*
 * Two entry points for the same list type, so the tab can tell a first load from a pull-to-refresh
 * result.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;
import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;

/**
 * The JL photo tab: shows a freshly loaded list, or the list of a pull-to-refresh.
 */
public interface PhotoView extends MvpView {
    void showFiles(List<JlCameraDevice> files);

    void refreshFiles(List<JlCameraDevice> files);
}
