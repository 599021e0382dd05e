/*
 * A Simple XML binding of one File element. NAME, FPATH and SIZE are required, so a File lacking
 * any of them fails the parse, while TIME may be missing and then stays null. All four values stay
 * strings, so SIZE must be parsed by the caller.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A file on the card: NAME, FPATH (for example A:\CARDV\MOVIE\x.MP4), SIZE in bytes and TIME
 * (yyyy/MM/dd HH:mm:ss).
 */
@Root(name = "File", strict = false)
public class CalveRelFileBean {

    @Element(name = "NAME")
    private String NAME;
    @Element(name = "FPATH")
    private String FPATH;
    @Element(name = "SIZE")
    private String SIZE;
    @Element(name = "TIME", required = false)
    private String TIME;

    public String getName() {
        return NAME;
    }

    public String getFPATH() {
        return FPATH;
    }

    public String getSIZE() {
        return SIZE;
    }

    public String getTIME() {
        return TIME;
    }

    /**
     * Returns only FPATH, so printed lists of files show their paths.
     */
    @Override
    public String toString() {
        return FPATH;
    }
}
