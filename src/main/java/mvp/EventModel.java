/*
 * Declares the one request the emergency-file pages rely on: a page of entries listed from an
 * offset, emitted as a bean.
 */
package mvp;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

/**
 * Source of the MStar emergency-file pages; replies arrive on the main thread.
 */
public interface EventModel {

    Observable<MStarCamBean> listFiles(String action, String property, String format, int count, int from, int backward);
}
