/*
 * A read-only pair of strings with no setters or annotations. Both stay null unless they are
 * filled by field name from outside.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

/**
 * One satellite of a GPS notice: its id and signal strength.
 */
public class CamListCmdBeanMenuListOption {

    private String starId;
    private String strength;

    public String getStarId() {
        return starId;
    }

    public String getStrength() {
        return strength;
    }
}
