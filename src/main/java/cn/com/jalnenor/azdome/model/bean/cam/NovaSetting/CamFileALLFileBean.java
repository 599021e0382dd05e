/*
 * Wraps the single required File element of an ALLFile, so an ALLFile without one fails the parse.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One ALLFile entry of the file list.
 */
@Root(name = "ALLFile", strict = false)
public class CamFileALLFileBean {

    @Element(name = "File")
    private CalveRelFileBean File;

    public CalveRelFileBean getFile() {
        return File;
    }

    /**
     * String.valueOf gives the File's FPATH, or the text null instead of throwing when File is
     * null.
     */
    @Override
    public String toString() {
        return String.valueOf(File);
    }
}
