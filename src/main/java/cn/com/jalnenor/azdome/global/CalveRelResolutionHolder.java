/*
 * Keeps one process-wide list of resolution entries. getInstance creates the holder on its first
 * call and returns the same one afterwards. getResolutions hands out the live list, so callers add
 * to it and read it in place.
 */
package cn.com.jalnenor.azdome.global;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;

import java.util.ArrayList;
import java.util.List;

public class CalveRelResolutionHolder {

    private List<CalveRelResolutionListBean> resolutions;
    private CalveRelResolutionHolder(){
        resolutions = new ArrayList<>();
    }

    private static CalveRelResolutionHolder instance;
    public static CalveRelResolutionHolder getInstance(){
        if (instance == null){
           instance = new CalveRelResolutionHolder();
        }
        return instance;
    }
    public List<CalveRelResolutionListBean> getResolutions() {
        return resolutions;
    }
}
