// Stand-in for XXPermissions (com.github.getActivity:XXPermissions, not served by the registry here): only the members this app calls.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** @param all whether every requested permission is granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param never whether at least one permission was denied for good ("don't ask again") */
    void onDenied(List<String> permissions, boolean never);
}
