/*
 * A single callback through which each camera notification arrives as a NotifyInfo.
 */
package wb;

import com.jieli.lib.dv.control.json.bean.NotifyInfo;

/** Receives the notifications (replies and pushes) of a JL camera. */
public interface NotifyListener {
    void onNotify(NotifyInfo info);
}
