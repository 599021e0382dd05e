/*
 * Implements CamDownloadSource by reading the album_title string array from application resources
 * on each call; create() returns a new instance.
 */
package app.callatia.source;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.viper70my.R;

import app.cam.contract.CamDownloadSource;

public class ResAlbumTitles implements CamDownloadSource {
    @Override
    public String[] getDownloadNames() {
        return CalveRelApplication.getContext2().getResources().getStringArray(R.array.album_title);
    }

    public static ResAlbumTitles create() {
        return new ResAlbumTitles();
    }
}
