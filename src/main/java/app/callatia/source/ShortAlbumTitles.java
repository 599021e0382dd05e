/*
 * Implements CamSyncSource by reading the album_title string array from application resources on
 * each call; create() returns a new instance.
 */
package app.callatia.source;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import app.cam.contract.CamSyncSource;

public class ShortAlbumTitles implements CamSyncSource {
    @Override
    public String[] getSyncNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }

    public static ShortAlbumTitles create() {
        return new ShortAlbumTitles();
    }
}
