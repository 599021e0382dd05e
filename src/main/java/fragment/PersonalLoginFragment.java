/*
 * A static factory plus two hooks for BaseFragment: the layout to inflate and the wiring of the
 * one button. The button opens LoginActivity through openActivity.
 */
package fragment;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;

import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.calverel.viper70my.R;

/**
 * Login page of the personal pager: its button opens the login screen.
 */
public class PersonalLoginFragment extends BaseFragment {

    public static PersonalLoginFragment newInstance() {
        PersonalLoginFragment fragment = new PersonalLoginFragment();
        // An empty argument bundle, so getArguments never returns null for this fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.personal_login_enter).setOnClickListener(v -> openActivity(LoginActivity.class));
    }
}
