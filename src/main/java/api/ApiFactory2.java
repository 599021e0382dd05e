/*
 * Returns the MStar file model's shared instance as the CameraApi for album presenters.
 */
package api;

import presenter.CameraApi;

import repository.MstarFileModel;

/**
 * Hands the album presenters the MStar camera's file API.
 */
public class ApiFactory2 {

    public static CameraApi getCameraApi() {
        return MstarFileModel.getInstance();
    }
}
