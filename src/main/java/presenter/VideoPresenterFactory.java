/*
 * Returns a fresh LocalVideoPresenter on every call; no instance is shared between screens.
 */
package presenter;

import album.LocalVideoPresenter;

public class VideoPresenterFactory {

    public static LocalVideoPresenter newInstance() {
        return new LocalVideoPresenter();
    }
}
