/*
 * One stateless class implements the files, delete and playback models over the CameraApi HTTP
 * service. Each request builds the service for the host from CameraHosts.novaHttp() and applies
 * RxSchedulers, so the request runs on io and its result arrives on the main thread.
 */
package model;

import app.camera.api.CameraApi;

import calverel.presenter.CalveRelDeleteModel;
import calverel.presenter.CalveRelFilesModel;
import calverel.presenter.CalveRelPlaybackModel;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import io.reactivex.Observable;

/**
 * The Nova camera's file commands: getFiles asks for the file list (custom=1&cmd=3015),
 * getFileList sends a command with a path (custom=1&cmd=4003&str=path deletes that file).
 */
class DashCamModel implements CalveRelFilesModel, CalveRelDeleteModel, CalveRelPlaybackModel {

    /**
     * Built on every call rather than kept, so the host is read again for each request.
     */
    private static CameraApi service() {
        return HttpClient.create(CameraHosts.novaHttp(), CameraApi.class);
    }

    @Override
    public Observable<CamFileBean> getFiles(int custom, int cmd) {
        return service().getCamFile(custom, cmd).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> getFileList(int custom, int cmd, String path) {
        // path is passed through as the command's string argument.
        return service().getCamListCmdWithStr(custom, cmd, path).compose(RxSchedulers.applySchedulers());
    }
}
