package presenter;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

/**
 * The MStar camera's file CGI (Config.cgi): one page of a folder's listing, and deleting one file
 * by its "$"-separated path. Replies arrive on the main thread.
 */
public interface CameraApi {

    /** action "dir" (front) or "reardir" (rear), property the folder, count entries from "from". */
    Observable<MStarCamBean> getFileList(String action, String property, String format, int count, int from, int backward);

    Observable<String> deleteFile(String action, String path);

    /** The same delete for the Dynamic firmwares, which want the path sent unencoded. */
    Observable<String> deleteDynamicFile(String action, String path);
}
