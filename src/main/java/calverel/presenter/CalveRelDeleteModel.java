package calverel.presenter;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * Same two queries as CalveRelFilesModel, kept as a separate type for the delete screen.
 */
public interface CalveRelDeleteModel {

    /**
     * 从服务器获取文件列表
     */
    Observable<CamFileBean> getFiles(int type, int page);

    /**
     * 从服务器获取文件列表
     */
    Observable<CamListCmdBean> getFileList(int position, int currentPage, String dir);

}
