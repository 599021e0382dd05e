package app.cam.contract;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

public interface CamListSource {
    String[] getFileNames();

    /**
     * The list result comes back wrapped in an Observable, not returned directly.
     */
    io.reactivex.Observable<CamListCmdBean> fetchList(int start, int end, int slot);
}
