/*
 * Simple XML collects the repeated Cmd and Status elements of a Function reply into two parallel
 * lists. Both are inline and optional, and strict = false skips any other element.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Current value of every setting (cmd 3014): a Function holding Cmd/Status pairs, so the two
 * lists run in step (getStatus().get(i) is the value of getCmd().get(i)).
 */
@Root(name = "Function", strict = false)
public class NovaCamGetBean {

    /**
     * Each Cmd entry is converted to Integer, so a Cmd whose text is not numeric makes the parse
     * fail.
     */
    @ElementList(entry = "Cmd", inline = true, required = false)
    private List<Integer> Cmd;
    @ElementList(entry = "Status", inline = true, required = false)
    private List<String> Status;

    public List<Integer> getCmd() {
        return Cmd;
    }

    public List<String> getStatus() {
        return Status;
    }
}
