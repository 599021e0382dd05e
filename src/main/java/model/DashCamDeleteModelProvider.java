/*
 * Returns a new DashCamModel on each call, typed only as the delete model.
 */
package model;

import calverel.presenter.CalveRelDeleteModel;

public class DashCamDeleteModelProvider {

    public static CalveRelDeleteModel create() {
        return new DashCamModel();
    }
}
