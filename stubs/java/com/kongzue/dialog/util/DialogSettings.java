// Stand-in for Kongzue DialogV3 (com.kongzue.dialog_v3:dialog:3.2.4, not served by the registry here): only the members this app calls.
package com.kongzue.dialog.util;

public class DialogSettings {

    public enum STYLE { STYLE_MATERIAL, STYLE_IOS }

    public static STYLE style = STYLE.STYLE_MATERIAL;
}
