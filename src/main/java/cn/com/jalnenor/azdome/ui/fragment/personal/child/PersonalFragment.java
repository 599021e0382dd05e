/*
 * Builds the personal tab's menu from the layout given by getLayoutId, and initView makes each row
 * a click target that opens one personal screen through BaseFragment's openActivity.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal.child;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;

import cn.com.jalnenor.azdome.ui.activity.personal.HelpActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalSettingActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * The personal tab's menu: each row opens one of the personal screens.
 */
public class PersonalFragment extends BaseFragment {

    /**
     * Every instance gets an empty arguments Bundle, so getArguments returns a Bundle here rather
     * than null.
     */
    public static PersonalFragment newInstance() {
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_menu;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Each row id maps to exactly one activity class; the listeners only start the screen and
        // keep no state of their own.
        view.findViewById(R.id.personal_item_login).setOnClickListener(v -> openActivity(PersonalLogActivity.class));
        view.findViewById(R.id.personal_item_setting).setOnClickListener(v -> openActivity(PersonalSettingActivity.class));
        view.findViewById(R.id.personal_item_help).setOnClickListener(v -> openActivity(HelpActivity.class));
        // Only the about row passes extras: a Bundle with the "NovaAbout" flag set to false, sent
        // through the two-argument openActivity.
        view.findViewById(R.id.personal_item_about).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("NovaAbout", false);
            openActivity(PersonalAboutActivity.class, bundle);
        });
    }
}
