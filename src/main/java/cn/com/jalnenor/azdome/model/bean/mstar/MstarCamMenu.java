/*
 * Simple XML binding of the camera root element. Two optional text elements hold the live stream
 * paths, and every menu child is collected into menuList. strict = false skips any other children.
 */
package cn.com.jalnenor.azdome.model.bean.mstar;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The camera's menu file (/cdv/cammenu.xml): the live stream paths of both lenses and the
 * setting menus, for example
 * camera/LiveFrontPath, camera/LiveRearPath, camera/menu[@id="Videores"]/item[@id="1080P30"].
 */
@Root(name = "camera", strict = false)
public class MstarCamMenu {

    @Element(name = "LiveFrontPath", required = false)
    private String liveFrontPath;
    @Element(name = "LiveRearPath", required = false)
    private String liveRearPath;
    /**
     * Inline means the menu elements sit directly under camera, with no wrapping list element.
     */
    @ElementList(entry = "menu", inline = true, required = false)
    private List<MstarMenu> menuList;

    public String getLiveFrontPath() {
        return liveFrontPath;
    }

    public String getLiveRearPath() {
        return liveRearPath;
    }

    public List<MstarMenu> getMenuList() {
        return menuList;
    }
}
