/*
 * Re-exports two colour resource ids of the app's R class under this package for the log manager
 * code.
 */
package com.jalnenor.logmanager;

import cn.com.jalnenor.calverel.viper70my.R;

/** Colours of the log manager screens and popups. */
public final class ColorRes
{
  public static final int translucent_black_20 = R.color.translucent_black_20;

  public static final int white = R.color.white;
}
