/*
 * Returns a fresh LocalCameraPresenter on every call; no instance is shared between screens.
 */
package presenter;

import album.LocalCameraPresenter;

public class CameraPresenterFactory {

    public static LocalCameraPresenter newInstance() {
        return new LocalCameraPresenter();
    }
}
