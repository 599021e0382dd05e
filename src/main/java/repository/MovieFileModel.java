/*
 * Singleton model for the video list. Each call builds the camera service from the current host
 * and returns the request as an Observable, so nothing is sent until a caller subscribes.
 */
package repository;

import app.camera.api.CameraApi;

import contract.MovieModel;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The Hi camera's file CGI (hisnet) for the video list.
 */
public class MovieFileModel implements MovieModel {
    private static final MovieFileModel INSTANCE = new MovieFileModel();

    public static MovieFileModel getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<String> fetchFiles(String folder) {
        // Only subscribeOn is set, so the reply arrives on an io thread. A caller that updates
        // views switches threads itself; deleteFile instead goes through applySchedulers.
        return api().getDirFileCount(folder).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> deleteFile(String path) {
        return api().deleteFile(path).compose(RxSchedulers.applySchedulers());
    }

    private static CameraApi api() {
        // Resolved per call, so a change of camera host is picked up by the next request.
        return HttpClient.create(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class);
    }
}
