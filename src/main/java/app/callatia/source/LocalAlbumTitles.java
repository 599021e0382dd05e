/*
 * Implements CamDeleteSource by reading the album_title string array from application resources on
 * each call; create() returns a new instance.
 */
package app.callatia.source;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import app.cam.contract.CamDeleteSource;

public class LocalAlbumTitles implements CamDeleteSource {
    @Override
    public String[] getSelectedNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }

    public static LocalAlbumTitles create() {
        return new LocalAlbumTitles();
    }
}
