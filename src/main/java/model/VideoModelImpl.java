/*
 * Singleton that returns ModelFactory.fileList's observable for the given url unchanged, the same
 * path that PhotoModelImpl uses.
 */
package model;

import contract.VideoModel;
import factory.ModelFactory;
import io.reactivex.Observable;

/**
 * Reads the JL camera's folder listings for the emergency video tab.
 */
public class VideoModelImpl implements VideoModel {
    private static final VideoModelImpl INSTANCE = new VideoModelImpl();

    public static VideoModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<String> getFileList(String url) {
        return ModelFactory.fileList(url);
    }
}
