/*
 * A Simple XML binding of two optional LIST fields, so a reply without them still parses and
 * leaves SSID and passphrase null.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Wi-Fi name and password (cmd 3029): SSID and PASSPHRASE of the LIST reply. Other commands
 * sent with it (6811, 6812) answer a plain Function, which leaves both null.
 */
@Root(name = "LIST", strict = false)
public class CamWiFiCmdBean {

    @Element(name = "SSID", required = false)
    private String ssid;
    @Element(name = "PASSPHRASE", required = false)
    private String pass;

    public String getSsid() {
        return ssid;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Prints only the SSID, so the passphrase never appears in this text.
     */
    @Override
    public String toString() {
        return "CamWiFiCmdBean{ssid='" + ssid + "'}";
    }
}
