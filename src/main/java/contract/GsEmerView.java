/*
 * Three callbacks for the tab: the first load, each further page, and onNoMoreData once paging
 * ends.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

/**
 * The GS emergency video tab. The lists passed hold every file loaded so far.
 */
public interface GsEmerView extends MvpView {
    void onFilesLoaded(List<GsCameraDevice> files);

    void onMoreFilesLoaded(List<GsCameraDevice> files);

    void onNoMoreData();
}
