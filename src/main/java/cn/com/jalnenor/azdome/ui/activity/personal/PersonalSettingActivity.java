/*
 * Settings screen with two rows: the back row closes the activity, and the language row opens
 * PersonalSettingLanguageActivity through the base class's openActivity.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.ui.activity.personal.tabs.PersonalSettingLanguageActivity;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class PersonalSettingActivity extends BaseCompatActivity {

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.settings_language)
    RelativeLayout settings_language;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_setting;
    }

    /**
     * Nothing to set up here; all behavior comes from the bound click handler.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.ijk_back:
                finish();
                break;
            case R.id.settings_language:
                // finish is not called, so this activity stays on the back stack; only the back
                // row finishes it.
                openActivity(PersonalSettingLanguageActivity.class);
                break;
        }
    }
}
