/*
 * Help screen with two click targets handled by one method: a card opens the system location
 * settings and a back row finishes the activity. Clicks reach onViewClicked through the listeners
 * that HelpActivity_ViewBinding installs.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

public class HelpActivity extends BaseCompatActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    /**
     * Nothing is set up here; all behaviour comes from the layout and the bound clicks.
     */
    @Override
    protected void initContent(Bundle savedInstanceState) {
    }

    @OnClick({R.id.cv_domestic_tip_2, R.id.rl_help_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_domestic_tip_2:
                // Opens the device location settings screen, started for a result with request
                // code 0.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                break;
            case R.id.rl_help_back:
                finish();
                break;
        }
    }

    /**
     * The handler tells the views apart by id, so this field is only needed for direct access to
     * the card.
     */
    @BindView(R.id.cv_domestic_tip_2)
    CardView cvDomesticTip2;
}
