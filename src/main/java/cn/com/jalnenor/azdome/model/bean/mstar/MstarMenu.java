/*
 * Menu node in which Simple XML fills id, title and the item list from attributes and inline item
 * children. viewType, itemId and itemText have no annotation, so parsing never touches them and
 * only the setters fill them. The class is Serializable, as MstarMenuItem is, so a whole menu with
 * its items can be written out together.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A setting menu of cammenu.xml: its id (the Config.cgi property), title and items. The screens
 * add the row's view type and the current item (id and text).
 */
@Root(name = "menu", strict = false)
public class MstarMenu implements Serializable {

    @Attribute(name = "id", required = false)
    private String id;
    @Attribute(name = "title", required = false)
    private String title;
    /**
     * Starts as an empty list, so a menu built with the no-argument constructor returns a list
     * from getItemList rather than null.
     */
    @ElementList(entry = "item", inline = true, required = false)
    private List<MstarMenuItem> itemList = new ArrayList<>();
    /**
     * A boxed Integer, so getViewType returns null until setViewType is called, even though the
     * setter takes a plain int.
     */
    private Integer viewType;
    private String itemId;
    private String itemText;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<MstarMenuItem> getItemList() {
        return itemList;
    }

    public Integer getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemText() {
        return itemText;
    }

    public void setItemText(String itemText) {
        this.itemText = itemText;
    }
}
