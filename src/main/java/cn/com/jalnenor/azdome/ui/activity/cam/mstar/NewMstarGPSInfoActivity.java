package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

/**
 * The GPS info screen the 1854 and 1855 Dynamic firmwares open: the same readings as
 * NewMstarSGActivity.
 */
public class NewMstarGPSInfoActivity extends NewMstarSGActivity {
}
