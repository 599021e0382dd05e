/*
 * Sorts in descending order by comparing b's time to a's as plain Strings, so every time must
 * share one zero-padded format. A null time on either side throws NullPointerException.
 */
package cn.com.jalnenor.azdome.model.bean.cam.MStarSetting;

import java.util.Comparator;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * Orders camera files newest first by their time (yyyy-MM-dd HH:mm:ss sorts as text).
 */
public class MStarSortClass implements Comparator<MstarCameraDevice> {

    @Override
    public int compare(MstarCameraDevice a, MstarCameraDevice b) {
        return b.getStrFileTime().compareTo(a.getStrFileTime());
    }
}
