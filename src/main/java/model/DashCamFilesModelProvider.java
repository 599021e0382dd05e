/*
 * Returns a new DashCamModel on each call, typed only as the files model.
 */
package model;

import calverel.presenter.CalveRelFilesModel;

public class DashCamFilesModelProvider {

    public static CalveRelFilesModel create() {
        return new DashCamModel();
    }
}
