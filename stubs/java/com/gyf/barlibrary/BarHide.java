// Stand-in for ImmersionBar 2.x (com.gyf.barlibrary:barlibrary:2.3.0, not served by the registry here): only the members this app calls.
package com.gyf.barlibrary;

import android.view.View;

public enum BarHide {
    FLAG_HIDE_STATUS_BAR(View.SYSTEM_UI_FLAG_FULLSCREEN),
    FLAG_HIDE_BAR(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

    final int uiFlags;

    BarHide(int uiFlags) {
        this.uiFlags = uiFlags;
    }
}
