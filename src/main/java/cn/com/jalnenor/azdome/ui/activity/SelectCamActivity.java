/*
 * Activity subclass whose getLayoutId returns 0 and whose initContent does nothing.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.os.Bundle;

import cn.com.privemex.base.activity.BaseCompatActivity;

public class SelectCamActivity extends BaseCompatActivity {


    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {

    }
}
