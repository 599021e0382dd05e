/*
 * Binds BasePresenter2 to the list source and view; subclasses implement loadPage(start, end,
 * slot) and clear.
 */
package app.cam.contract;

import app.mvp.BasePresenter2;

public abstract class CamListPresenter extends BasePresenter2<CamListSource, CamListView> {
    public abstract void loadPage(int start, int end, int slot);
    public abstract void clear();
}
