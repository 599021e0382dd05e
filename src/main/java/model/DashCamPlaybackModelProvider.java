/*
 * Returns a new DashCamModel on each call, typed only as the playback model.
 */
package model;

import calverel.presenter.CalveRelPlaybackModel;

public class DashCamPlaybackModelProvider {

    public static CalveRelPlaybackModel create() {
        return new DashCamModel();
    }
}
