/*
 * A Simple XML binding of the list root. ALLFile elements directly under LIST are collected
 * inline, and a list without any leaves the field null.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * File list of the card (cmd 3015): a LIST of ALLFile elements, each holding one File.
 */
@Root(name = "LIST", strict = false)
public class CamFileBean {

    @ElementList(entry = "ALLFile", inline = true, required = false)
    private List<CamFileALLFileBean> ALLFile;

    public List<CamFileALLFileBean> getALLFile() {
        return ALLFile;
    }

    /**
     * Each entry prints through CamFileALLFileBean.toString, so the text shows the FPATH values.
     */
    @Override
    public String toString() {
        return "CamFileBean{ALLFile=" + ALLFile + '}';
    }
}
