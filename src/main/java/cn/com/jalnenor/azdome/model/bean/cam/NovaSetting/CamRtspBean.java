/*
 * A Simple XML binding of two optional links, each null when its element is missing. A reply may
 * carry one, both or neither, and unknown elements are skipped because strict is false.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Live view links (cmd 2019): MovieLiveViewLink and PhotoLiveViewLink of the LIST reply.
 */
@Root(name = "LIST", strict = false)
public class CamRtspBean {

    @Element(name = "MovieLiveViewLink", required = false)
    private String MovieLiveViewLink;
    @Element(name = "PhotoLiveViewLink", required = false)
    private String PhotoLiveViewLink;

    public String getMovieLiveViewLink() {
        return MovieLiveViewLink;
    }

    public String getPhotoLiveViewLink() {
        return PhotoLiveViewLink;
    }
}
