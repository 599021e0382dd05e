/*
 * Reads the photo's URL, names, camera path and list position from intent extras, then shows the
 * photo with loading progress and builds a download dialog. Delete asks for confirmation, then
 * picks a request by camera type. Every successful delete returns result code -8 with the list
 * position under "index" and finishes the screen. Download saves to one fixed local folder under
 * the camera's file name, adds the picture to the media store, and refuses when a file with that
 * name is already there.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.barlibrary.ImmersionBar;

import b2.CalveRelManager;

import download.VideoDownloadCallback;
import download.VideoDownloader;

import http.CameraHosts;
import http.HttpClient;
import http.RxSchedulers;

import app.common.FileUtils;
import app.common.LogUtils;
import app.common.ToastUtils;

import callback.ProgressDialogListener;

import com.bumptech.glide.request.target.Target;

import progress.DownloadProgressDialog;

import app.camera.api.CameraApi;

import state.AppState;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one camera photo. It can download the photo to local storage or delete it on the camera,
 * using the protocol selected by AppState.cameraType.
 */
public class NewCameraImageActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.image_down)
    LinearLayout image_down;
    @BindView(R.id.image_del)
    LinearLayout image_del;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;
    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;
    /**
     * Package-private so DeleteResultCallback can read it; it defaults to 0 when the extra is
     * missing and is returned as "index".
     */
    int filePosition;
    private String fileUrl;
    private String fileName;
    private String filePath;
    /**
     * Created at the end of initContent, which must have run before a download click uses it.
     */
    private DownloadProgressDialog loadingDialog;
    /**
     * Created with the activity, so it posts to the thread that built it; it only delays closing
     * the download dialog.
     */
    private Handler handler = new Handler();
    private String namePath;
    /**
     * Holds at most one entry, filePath, added only when non-empty. Only camera type 4 reads it,
     * and an empty list makes that delete do nothing.
     */
    private List<String> deletePaths = new ArrayList<>();

    @Override
    protected void initContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            filePosition = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            filePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            namePath = intent.getStringExtra("StrNamePath");
        }
        ijk_path_name.setText(fileName);
        if (!TextUtils.isEmpty(filePath)) {
            deletePaths.add(filePath);
        }

        // A local file with the same name dims the download label; the click handler repeats this
        // exact check to block a second download.
        if (FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.roadcam/files/Download/Northdrive/Photo/" + fileName)) {
            imageViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
        // Both caches are skipped, so every opening fetches the photo from the camera again.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);
        // load image
        LogUtils.info(fileUrl);
        Glide.with(context).load(fileUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself. The progress bar is hidden
                // only on success, so it stays visible after a failed load.
                return false;
            }


            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                // Returning false lets Glide still place the drawable into imageView.
                return false;
            }


        }).into(imageView);

        loadingDialog = new DownloadProgressDialog.Builder(this).setProgress(0).setCancelable(false).build();
        loadingDialog.setListener(new ProgressDialogListener(this));

    }

    /**
     * All four success handlers do the same thing as DeleteResultCallback: done toast, result -8
     * with "index" set to filePosition, then finish.
     */
    private void onDeleteSuccessByPath(String s) {
        ToastUtils.showShort(getResources().getString(R.string.album_del_done));
        Intent intent =new Intent();
        intent.putExtra("index",filePosition);
        setResult(-8,intent );
        finish();
    }

    /**
     * All four error handlers log the throwable and show the failure toast; the screen stays open
     * so the delete can be tried again.
     */
    private void onDeleteErrorByPath(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The nova reply is parsed into a bean, but its contents are not inspected; reaching this
     * handler counts as success.
     */
    private void onDeleteSuccessByBean(CamListCmdBean camListCmdBean) {
        ToastUtils.showShort( getResources().getString(R.string.album_del_done));
        Intent intent =new Intent();
        intent.putExtra("index",filePosition);
        setResult(-8,intent );
        finish();
    }

    private void onDeleteErrorByBean(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort( getResources().getString(R.string.album_del_failed));
    }

    /**
     * Used for the encoded mstar delete; the reply string is ignored.
     */
    private void onDeleteSuccessByName(String s) {
        ToastUtils.showShort( getResources().getString(R.string.album_del_done));
        Intent intent =new Intent();
        intent.putExtra("index",filePosition);
        setResult(-8,intent );
        finish();
    }

    private void onDeleteErrorByName(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort( getResources().getString(R.string.album_del_failed));
    }

    /**
     * Used for the plain mstar delete; any reply that arrives without error counts as success.
     */
    private void onDeleteSuccessByStream(String s) {
        ToastUtils.showShort( getResources().getString(R.string.album_del_done));
        Intent intent =new Intent();
        intent.putExtra("index",filePosition);
        setResult(-8,intent );
        finish();
    }

    private void onDeleteErrorByStream(Throwable throwable) {
        LogUtils.debug(String.valueOf(throwable));
        ToastUtils.showShort(getResources().getString(R.string.album_del_failed));
    }

    @OnClick({R.id.ijk_back, R.id.image_del, R.id.image_down})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.image_del:

                // delete the file with the protocol of the connected camera type
                DialogInterface.OnClickListener listener_error = (dialog, which) -> {

                    // The camera type decides both the endpoint and which stored path is sent.
                    // Types other than 1 to 4 make confirming do nothing.
                    switch (AppState.cameraType) {
                        case 4:
                            if (deletePaths.size() > 0) {
                                // Type 4 deletes through the manager using the path list, and the
                                // result arrives as an Integer in DeleteResultCallback.
                                CalveRelManager.getInstance().deleteFiles(deletePaths, new DeleteResultCallback(this));
                            }
                            break;
                        case 1:
                            // Type 1 sends filePath to the hisnet CGI base.
                            HttpClient.createStringService(CameraHosts.hiHttp() + "/cgi-bin/hisnet/", CameraApi.class)
                                    .deleteFile(filePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(this::onDeleteSuccessByPath, this::onDeleteErrorByPath);
                            break;
                        case 2:
                            // Type 2 sends command 4003 with parameter 1 and filePath to the nova
                            // host.
                            HttpClient.createBeanService(CameraHosts.novaHttp(), CameraApi.class)
                                    .getCamListCmdWithStr(1, 4003, filePath)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(this::onDeleteSuccessByBean, this::onDeleteErrorByBean);
                            break;
                        case 3:
                            // The model check uses equals for the first name but contains for the
                            // other two, with the model as the argument. So a model such as "1856"
                            // also matches the second name and takes the encoded request.
                            if ("1855_Dynamic".equals(AppState.model) || "1856_Dynamic".contains(AppState.model) || "M301_R_Dynamic".contains(AppState.model)) {
                                // Both mstar branches send the "del" action with namePath, not
                                // filePath; they differ only in the encoded versus plain config
                                // call and their handlers.
                                HttpClient.createStringService(CameraHosts.mstarHttp() + "/cgi-bin/", CameraApi.class)
                                        .readConfigEncoded("del", namePath)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(this::onDeleteSuccessByName, this::onDeleteErrorByName);
                            } else {
                                HttpClient.createStringService(CameraHosts.mstarHttp() + "/cgi-bin/", CameraApi.class)
                                        .readConfig("del", namePath)
                                        .compose(RxSchedulers.applySchedulers())
                                        .subscribe(this::onDeleteSuccessByStream, this::onDeleteErrorByStream);
                            }
                            break;
                        default:
                            break;
                    }

                };
                // Only the positive button runs the delete; the negative button has no listener
                // and just closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone))
                        .setPositiveButton(getResources().getString(R.string.album_del), listener_error)
                        .setNegativeButton(getResources().getString(R.string.album_cancel), null)
                        .create()
                        .show();

                break;
            case R.id.image_down:
                // Same path as the check in initContent, so an existing local copy gives only a
                // toast and nothing is downloaded.
                if (!FileUtils.fileExists("/storage/emulated/0/Android/data/cn.com.calverel.roadcam/files/Download/Northdrive/Photo/" + fileName)) {
                    // Resets the dialog to 0 with the loading text before any progress arrives.
                    loadingDialog.update(0, R.string.main_loading, true);
                    VideoDownloader.download(fileUrl, "/storage/emulated/0/Android/data/cn.com.calverel.roadcam/files/Download/Northdrive/Photo/", fileName, new VideoDownloadCallback() {

                        @Override
                        public void onProgress(int percent, long readedSize, long totalSize) {
                            loadingDialog.update(percent, R.string.Downloading, true);
                        }

                        @Override
                        public void onSuccess(File file) {

                            // The saved file is decoded to a bitmap and a copy is inserted into
                            // the media store images. A scan broadcast is then sent for the file
                            // itself.
                            MediaStore.Images.Media.insertImage(NewCameraImageActivity.this.getContentResolver(), BitmapFactory.decodeFile(file.getAbsolutePath()), file.getName(), null);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            intent.setData(Uri.fromFile(file));
                            NewCameraImageActivity.this.sendBroadcast(intent);
                            loadingDialog.update(100, R.string.album_download_saved, true);
                            // The dialog shows the saved text at 100 and closes 2000 ms later
                            // through handler.
                            handler.postDelayed(this::dismissLoading, 2000);
                        }

                        private void dismissLoading() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable errorMsg) {
                            // A failed download just closes the dialog without a message.
                            loadingDialog.dismiss();
                        }


                    });
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.album_file_exist));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // immersionBar is inherited from the base activity. Night mode gets light status-bar icons
        // and day mode gets dark ones.
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }
}
