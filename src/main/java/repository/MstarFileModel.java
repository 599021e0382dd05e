/*
 * Singleton that serves two contracts with one set of requests. The album presenters use it as
 * presenter.CameraApi, and the emergency pages use it as EventModel, whose listFiles is the same
 * request as getFileList. Every request builds the service from the current host and goes through
 * applySchedulers.
 */
package repository;

import app.camera.api.CameraApi;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import io.reactivex.Observable;

import mvp.EventModel;

/**
 * The MStar camera's file CGI at 192.72.1.1 for the camera album pages (photos, videos, events).
 */
public class MstarFileModel implements presenter.CameraApi, EventModel {
    private static final MstarFileModel INSTANCE = new MstarFileModel();

    public static MstarFileModel getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<MStarCamBean> getFileList(String action, String property, String format, int count, int from, int backward) {
        return api().getMStarCamList(action, property, format, count, from, backward).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<MStarCamBean> listFiles(String action, String property, String format, int count, int from, int backward) {
        // Forwards unchanged, so both contracts behave the same.
        return getFileList(action, property, format, count, from, backward);
    }

    @Override
    public Observable<String> deleteFile(String action, String path) {
        return api().readConfig(action, path).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> deleteDynamicFile(String action, String path) {
        // Differs from deleteFile only in calling readConfigEncoded instead of readConfig, with
        // the same arguments.
        return api().readConfigEncoded(action, path).compose(RxSchedulers.applySchedulers());
    }

    private static CameraApi api() {
        // Built per call from the current host, as in the other file models.
        return HttpClient.create(CameraHosts.mstarHttp() + "/cgi-bin/", CameraApi.class);
    }
}
