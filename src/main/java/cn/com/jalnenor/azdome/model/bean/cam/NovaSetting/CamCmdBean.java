/*
 * A Simple XML binding whose required Value element is read as an int. A missing or non-numeric
 * Value therefore fails the parse instead of giving 0.
 */
package cn.com.jalnenor.azdome.model.bean.cam.NovaSetting;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Card state (cmd 3024): 1 or 0 for a card in or out, or the code of a card event.
 * Read from the Value element of the Function reply.
 */
@Root(name = "Function", strict = false)
public class CamCmdBean {

    @Element(name = "Value")
    private int Value;

    public int getValue() {
        return Value;
    }
}
