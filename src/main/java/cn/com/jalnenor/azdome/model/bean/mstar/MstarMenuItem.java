/*
 * Simple XML maps the id attribute and the element's own text. selected has no annotation, so
 * parsing leaves it false until a screen calls setSelected.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * An item of a menu: its id (the value sent to the camera) and its text; the screens mark the
 * current one as selected.
 */
@Root(name = "item", strict = false)
public class MstarMenuItem implements Serializable {

    @Attribute(name = "id", required = false)
    private String id;
    @Text(required = false)
    private String text;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
