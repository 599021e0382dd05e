/*
 * A static factory plus two hooks for BaseFragment: the layout to inflate and the wiring of the
 * one button. The button opens RegisterActivity through openActivity.
 */
package fragment;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;

import cn.com.jalnenor.azdome.test.RegisterActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Register page of the personal pager: its button opens the register screen.
 */
public class PersonalRegisterFragment extends BaseFragment {

    public static PersonalRegisterFragment newInstance() {
        PersonalRegisterFragment fragment = new PersonalRegisterFragment();
        // An empty argument bundle, so getArguments never returns null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_register;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.personal_register_enter).setOnClickListener(v -> openActivity(RegisterActivity.class));
    }
}
