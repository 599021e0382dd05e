package p1;

import app.cam.contract.CamDeleteSource;
import app.mvp.BasePresenter2;

/**
 * Gives the local album its tab titles from a CamDeleteSource.
 */
public abstract class AlbumPresenter extends BasePresenter2<CamDeleteSource, AlbumView> {
}
