// Stand-in for TitleBar (com.hjq:titlebar:6.5, not served by the registry here): only the members this app calls.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
