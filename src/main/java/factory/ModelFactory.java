/*
 * Hands the album presenters their data sources. The MStar event model is a shared singleton,
 * while the album model is simply fileList.
 */
package factory;

import album.AlbumModel;
import app.camera.api.CameraApi;
import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;
import io.reactivex.Observable;
import mvp.EventModel;
import repository.MstarFileModel;

/**
 * The models of the camera album presenters.
 */
public class ModelFactory {

    public static EventModel getEventModel() {
        return MstarFileModel.getInstance();
    }

    public static AlbumModel createAlbumModel() {
        // A method reference, so AlbumModel's single method has fileList's shape.
        return ModelFactory::fileList;
    }

    /**
     * The text at a JL camera folder URL (e.g. http://192.168.1.1:8080/DCIM/1/), on the main thread.
     */
    public static Observable<String> fileList(String url) {
        // The base URL ends with '/' because Retrofit requires it. createCgi registers only the
        // scalars converter, so the reply stays a String.
        return HttpClient.createCgi(CameraHosts.jlFiles() + "/", CameraApi.class)
                .fetchUrl(url)
                .compose(RxSchedulers.applySchedulers());
    }
}
