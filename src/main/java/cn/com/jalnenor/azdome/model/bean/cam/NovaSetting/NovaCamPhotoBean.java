package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Root;

/**
 * Reply of the capture command (cmd 1001); callers only need it to arrive.
 */
@Root(name = "Function", strict = false)
public class NovaCamPhotoBean {
}
