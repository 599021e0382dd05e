/*
 * Three callbacks for the tab: the first load, each further page, and the end of paging.
 */
package contract;

import java.util.List;

import app.mvp.MvpView;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

/**
 * The GS photo tab. The lists passed hold every file loaded so far.
 */
public interface GsCameraView extends MvpView {
    void onFilesLoaded(List<GsCameraDevice> files);

    void onMoreFilesLoaded(List<GsCameraDevice> files);

    void onNoMoreData();
}
