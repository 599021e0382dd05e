/*
 * Shows one local image whose path comes in the intent, uses that path for the toolbar title, and
 * offers deletion behind a confirmation dialog. Glide loads the file into imageView. Confirming
 * removes the remapped path, posts an event on the bus and closes the screen with the finish
 * animation.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import bus.EventBus;

import app.common.FileUtils;

/**
 * 功能：本地图片浏览
 * 描述：新
 */

public class NewLocalImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    private String imagePath;

    @OnClick({R.id.lien_del})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lien_del){
            // The negative button has no listener, so choosing it only closes the dialog.
            AlertDialog.Builder builder =new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.album_del_undone));
            builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm),((dialog, which) -> deleteFile(dialog,which)));
            builder.setNegativeButton(getResources().getString(R.string.album_cancel),null);
            builder.create().show();
        }
    }

    /**
     * dialog and which are not used. overridePendingTransition directly after finish() makes the
     * exit animation apply.
     */
    private void deleteFile(DialogInterface dialog, int which) {
        FileUtils.deleteFile(this, FileUtils.remapPath(imagePath));
        EventBus.getDefault().post(10008, 6);
        finish();
        overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("arg_key_file_browse_local");
        }
        // The title is imagePath with its first 33 characters removed; a shorter path throws
        // StringIndexOutOfBoundsException, and a missing path gives a null title.
        setupToolbar(toolbar, imagePath!=null ? imagePath.substring(33) :null);
        toolbar.setNavigationIcon(R.mipmap.normal_back_white);
        Priority priority = Priority.HIGH;
        RequestOptions options  = new RequestOptions()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(priority);
        // applyDefaultRequestOptions sets these options on this activity's Glide request manager,
        // so the load below uses them.
        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(imagePath)
                .into(imageView);
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }
}
