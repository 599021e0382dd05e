/*
 * Declares the playback query: one CamFileBean page for a page number and file-type flag.
 */
package calverel.presenter;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;

import io.reactivex.Observable;

public interface CalveRelPlaybackModel {

    /**
     * 从服务器获取录像回放文件
     */
    Observable<CamFileBean> getFiles(int currentPage, int fileTypeFlag);

}
