/*
 * A Simple XML binding of one Option in which both Index and Id are required, with Index read as
 * an int. The class is Serializable, so whole options can be passed on through Java serialization.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One option of a setting: Index is the value sent to the camera, Id its label (for example "ON").
 */
@Root(name = "Option", strict = false)
public class NovaCallaTiaItemBean implements Serializable {

    @Element(name = "Index")
    private int Index;
    @Element(name = "Id")
    private String Id;

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
}
