/*
 * Re-exports one style id of the app's R class, used for popup animations.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.calverel.viper70my.R;

/** Styles of the log manager popups. */
public final class StyleRes
{
  public static final int PopWindowAnimation = R.style.PopWindowAnimation;
}
