/*
 * Singleton that returns ModelFactory.fileList's observable for the given url unchanged, the same
 * path that VideoModelImpl uses.
 */
package model;

import contract.PhotoModel;
import factory.ModelFactory;
import io.reactivex.Observable;

/**
 * Reads the JL camera's folder listings for the photo tab.
 */
public class PhotoModelImpl implements PhotoModel {
    private static final PhotoModelImpl INSTANCE = new PhotoModelImpl();

    public static PhotoModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<String> getFileList(String url) {
        return ModelFactory.fileList(url);
    }
}
