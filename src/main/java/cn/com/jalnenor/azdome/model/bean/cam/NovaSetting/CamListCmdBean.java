/*
 * One class serves two formats. Cmd and Status carry Simple XML annotations and are both required,
 * so a Function lacking either fails the parse. longitude, latitude, satelliteNum, speed and
 * menuList have no annotations and are set only when the class is filled from JSON by field name.
 * Status is an int, so it stays 0 unless it is set.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of a Nova command, read from the camera's XML (a Function element with Cmd and Status,
 * Status 0 = done), and the JSON notice pushed by the camera (Cmd, Status and, for GPS data, the
 * position, speed and satellites).
 */
@Root(name = "Function", strict = false)
public class CamListCmdBean {

    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    private String longitude;
    private String latitude;
    private String satelliteNum;
    private String speed;
    private MenuListBean menuList;

    public String getCmd() {
        return Cmd;
    }

    public int getStatus() {
        return Status;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getSatelliteNum() {
        return satelliteNum;
    }

    public String getSpeed() {
        return speed;
    }

    public MenuListBean getMenuList() {
        return menuList;
    }

    /**
     * Prints only Cmd and Status and leaves out the GPS fields.
     */
    @Override
    public String toString() {
        return "CamListCmdBean{Cmd='" + Cmd + "', Status=" + Status + '}';
    }

    /**
     * Holds the satellite list of a GPS notice; option stays null when the notice has none.
     */
    public static class MenuListBean {

        private List<CamListCmdBeanMenuListOption> option;

        public List<CamListCmdBeanMenuListOption> getOption() {
            return option;
        }
    }
}
