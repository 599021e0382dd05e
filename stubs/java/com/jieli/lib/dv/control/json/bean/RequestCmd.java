// Stand-in for the JieLi DV SDK (com.jieli.lib.dv.control, camera vendor SDK, not served by the registry here): only the members this app calls.
package com.jieli.lib.dv.control.json.bean;

/** A command that reads a value from the camera. */
public class RequestCmd extends BaseCmd {
}
