/*
 * Fixes the model to EventModel and the view to EventView, and declares the page's operations as
 * abstract methods, so a subclass supplies loading, paging and export; attaching a view does
 * nothing here.
 */
package contract;

import androidx.fragment.app.FragmentManager;

import app.mvp.BasePresenter2;

import camera.gallery.PhotoGalleryAdapter;

import mvp.EventModel;

/**
 * Presenter of the MStar camera emergency-video page: pages the event folder and exports the
 * selected files.
 */
public abstract class EventPresenter extends BasePresenter2<EventModel, EventView> {

    public abstract void release();

    public abstract void publishResults();

    public abstract void startLoad();

    public abstract void loadPage(int page);

    public abstract void exportSelected(FragmentManager fragmentManager, PhotoGalleryAdapter adapter);

    @Override
    public void onViewAttached() {
    }
}
