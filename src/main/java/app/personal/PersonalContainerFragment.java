/*
 * Container fragment that inflates fragment_personal and hosts a PersonalFragment in its
 * fl_container view.
 */
package app.personal;

import android.os.Bundle;
import android.view.View;

import base.BaseFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.child.PersonalFragment;
import cn.com.jalnenor.calverel.viper70my.R;

public class PersonalContainerFragment extends BaseFragment {

    public static PersonalContainerFragment newInstance() {

        Bundle args = new Bundle();

        PersonalContainerFragment fragment = new PersonalContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The child is loaded only when findChildFragment finds no PersonalFragment, so a repeated
        // initView, as after the fragment is recreated, does not add a second one.
        if (findChildFragment(PersonalFragment.class) == null) {
            loadRootFragment(R.id.fl_container, PersonalFragment.newInstance());
        }
    }
}
