/*
 * Lets a presenter hand the GS video tab refreshed or extended file lists, and tell it that
 * loading more has ended.
 */
package video;

import java.util.List;

import app.mvp.MvpView;
import cn.com.jalnenor.azdome.model.bean.gs.GsCameraDevice;

/**
 * The GS video tab. The lists passed hold every file loaded so far.
 */
public interface GsDashVideoView extends MvpView {
    void showRefreshResult(List<GsCameraDevice> files);

    void updateDevices(List<GsCameraDevice> files);

    void onLoadMoreEnd();
}
