/*
 * Implements CamListSource. getFileNames reads the album_title string array from application
 * resources. fetchList sends a list command with the given type, cmd and param, and returns an
 * Observable with RxSchedulers' schedulers applied.
 */
package app.callatia.source;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.viper70my.R;

import app.cam.contract.CamListSource;
import app.camera.api.CameraApi;
import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import io.reactivex.Observable;

public class CamCommandSource implements CamListSource {
    @Override
    public String[] getFileNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }

    @Override
    public Observable<CamListCmdBean> fetchList(int type, int cmd, int param){
        // init() runs on every fetch, before create() builds the client for the nova host.
        HttpClient.init();
        return HttpClient.create(CameraHosts.novaHttp(), CameraApi.class).getCamListCmd(type, cmd, param).compose(RxSchedulers.applySchedulers());
    }

    public static CamCommandSource create() {
        return new CamCommandSource();
    }
}
