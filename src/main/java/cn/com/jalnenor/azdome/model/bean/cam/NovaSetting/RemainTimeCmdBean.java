/*
 * Maps one XML command response from the camera onto fields through Simple XML annotations,
 * reading the Value element as the remaining recording time.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RemainTimeCmdBean implements Serializable {

    /**
     * Cmd, Status and Value use Simple XML's default required setting, so a response lacking any
     * of them fails to deserialize. Chip may be absent, and then it stays null.
     */
    @Element(name = "Cmd")
    private String Cmd;
    @Element(name = "Status")
    private int Status;
    @Element(name = "Chip", required = false)
    private String Chip;
    /**
     * The remaining time stays the received String; no unit or number parsing happens here.
     */
    @Element(name = "Value")
    private String remainTime;

    @Override
    public String toString() {
        return "CamBean{" +
                "Cmd='" + Cmd + '\'' +
                ", Status=" + Status +
                ", Chip=" + Chip +
                ", remainTime=" + remainTime +
                '}';
    }

    public String getCmd() {
        return Cmd;
    }

    public void setCmd(String cmd) {
        Cmd = cmd;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getChip() {
        return Chip;
    }

    public void setChip(String chip) {
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {

    }
}
