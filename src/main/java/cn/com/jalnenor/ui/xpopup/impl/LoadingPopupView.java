/*
 * A BasePopupView whose only content is a platform ProgressBar, with cancelling switched off.
 */
package cn.com.jalnenor.ui.xpopup.impl;

import android.content.Context;
import android.widget.ProgressBar;

import cn.com.jalnenor.ui.xpopup.core.BasePopupView;

/**
 * A spinning progress indicator over the screen; it can't be dismissed by the user.
 */
public class LoadingPopupView extends BasePopupView {

    public LoadingPopupView(Context context) {
        super(context, new ProgressBar(context));
        // Neither back nor an outside tap closes it, so whoever shows it must call dismiss().
        setCancelable(false);
    }
}
