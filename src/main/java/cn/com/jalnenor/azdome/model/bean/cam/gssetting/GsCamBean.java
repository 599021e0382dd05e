package cn.com.jalnenor.azdome.model.bean.cam.gssetting;

import org.simpleframework.xml.Root;

/**
 * File list of the GS camera (Config.cgi action dir), the same DCIM reply as MStarCamBean; no
 * caller reads its content.
 */
@Root(name = "DCIM", strict = false)
public class GsCamBean {
}
