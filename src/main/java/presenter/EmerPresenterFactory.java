/*
 * Returns a fresh LocalEmerPresenter on every call; no instance is shared between screens.
 */
package presenter;

import album.LocalEmerPresenter;

public class EmerPresenterFactory {

    public static LocalEmerPresenter newInstance() {
        return new LocalEmerPresenter();
    }
}
