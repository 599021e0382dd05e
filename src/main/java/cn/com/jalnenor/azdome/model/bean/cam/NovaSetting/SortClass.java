/*
 * Comparator for sorting CalveRelFile lists. Swapping the operands (b before a) reverses the
 * natural string order, so later timestamps come first.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.Comparator;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Orders camera files newest first by their time (yyyy/MM/dd HH:mm:ss sorts as text).
 */
public class SortClass implements Comparator<CalveRelFile> {

    @Override
    public int compare(CalveRelFile a, CalveRelFile b) {
        return b.getTime().compareTo(a.getTime());
    }
}
