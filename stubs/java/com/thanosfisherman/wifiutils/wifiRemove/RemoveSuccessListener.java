// Stand-in for WifiUtils (io.github.thanosfisherman.wifiutils:wifiutils:1.6.6, not served by the registry here): only the members this app calls.
package com.thanosfisherman.wifiutils.wifiRemove;

public interface RemoveSuccessListener {
    void success();

    void failed(RemoveErrorCode errorCode);
}
