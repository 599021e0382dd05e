package contract;

import app.mvp.MvpView;

/**
 * A live screen driven by IjkPresenter: the camera's answers to its mode, snapshot and record
 * requests.
 */
public interface IjkView extends MvpView {

    /** The camera changed to photo or video mode; the stream has to be opened again. */
    void onReconnect();

    /** The camera answered a snapshot, another one may be taken. */
    void onCaptureReady();

    /** "1" while the camera records, anything else when it does not. */
    void onRecordStateChanged(String status);

    /** The camera is in playback mode, its file list can be opened. */
    void onSwitchToPhotos();
}
