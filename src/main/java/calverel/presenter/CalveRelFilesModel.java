/*
 * Declares the files screen's two list queries: by type and page giving CamFileBean, and by
 * position, page and directory giving CamListCmdBean.
 */
package calverel.presenter;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface CalveRelFilesModel {

    /**
     * 从服务器获取文件列表
     */
    Observable<CamFileBean> getFiles(int type, int page);

    /**
     * 从服务器获取文件列表
     */
    Observable<CamListCmdBean> getFileList(int position, int currentPage, String dir);

}
