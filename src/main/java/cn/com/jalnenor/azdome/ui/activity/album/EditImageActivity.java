/*
 * Shows one image file passed in the intent, lets the user preview colour filters on it, then
 * writes the filtered result to a JPEG and hands it to the system share sheet. The path arrives
 * under "arg_key_image_browse_url". Glide draws it for display, while a separately decoded full
 * bitmap is kept as the source that every filter is rendered from. A tap in the horizontal filter
 * list renders on the UI thread, and saving renders again on a new thread; both renders hold the
 * gpuImage lock. The save thread then posts back to the main looper, which shares either the new
 * file or the untouched original.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.retouch.MagicFilterType;
import cn.com.jalnenor.calverel.viper70my.R;
import cn.com.jalnenor.lddialog.DialogHandle;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.barlibrary.ImmersionBar;

import filter.FilterAdapter;

import app.common.ToastUtils;

import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import imaging.BitmapSaver;
import imaging.FilterProcessor;

import tools.UriHelper;

import share.ShareHelper;

/**
 * 功能：图片编辑、滤镜
 */

public class EditImageActivity extends BaseCompatActivity {
    @BindView(R.id.pv_pic)
    PhotoView imageView;
    @BindView(R.id.filter_listView)
    RecyclerView mFilterListView;
    @BindView(R.id.edit_tool)
    LinearLayout mEditTool;
    @BindView(R.id.edit_cancel)
    RelativeLayout mEditCancel;
    @BindView(R.id.edit_save)
    RelativeLayout mEditSave;
    @BindView(R.id.edit_close)
    RelativeLayout mEditClose;
    @BindView(R.id.edit_complete)
    RelativeLayout mEditComplete;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    /**
     * Bound to the main looper so the save thread can hand the share step back to the UI thread,
     * the only thread allowed to touch views.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String imagePath;
    /**
     * Decoded once at start and never changed, so every filter is applied to the unedited pixels
     * and picking a second filter replaces the first rather than stacking on it.
     */
    private Bitmap originalBitmap;
    private FilterAdapter filterAdapter;
    private GPUImage gpuImage;
    /**
     * Null until the first selection; saving reads it only when filterApplied is true, and the
     * listener stores a type in the same call that sets that flag.
     */
    private MagicFilterType currentFilter; // 当前选中的滤镜类型
    /**
     * Starts false and is set by any pick, including NONE, and nothing resets it, so once any
     * filter was chosen every save renders and writes a new file.
     */
    private Boolean filterApplied = false;
    /**
     * nextDouble() is in [0,1), so scaling by 90000, truncating and adding 10000 gives 10000 to
     * 99999; for example 0.5 gives 45000 + 10000 = 55000. That number is followed by the
     * eight-digit yyyyMMdd date, so two saves on one day collide only if their random parts match.
     */
    public static String generateFileName() {
        String dateString = new SimpleDateFormat("yyyyMMdd").format(new Date());
        Random random = new Random();
        int randomNumber = (int) (random.nextDouble() * 90000) + 10000;
        return randomNumber + dateString;
    }
    // 滤镜类型数组
    private final MagicFilterType[] filterTypes = {
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE
    };

    // 滤镜监听器，应用滤镜到图片上
    private FilterAdapter.OnFilterSelectedListener filterListener = new FilterAdapter.OnFilterSelectedListener() {
        // Runs on the UI thread for each tap in the list. The render is done under the gpuImage
        // lock because a save thread may be rendering with the same GPUImage at that moment. The
        // result is set on the view directly, without going through Glide.
        @Override
        public void onFilterSelected(MagicFilterType type) {
            filterApplied = true; // 标记滤镜已应用
            Bitmap filteredBitmap;
            synchronized (gpuImage) {
                currentFilter = type; // 更新当前滤镜类型
                filteredBitmap = FilterProcessor.applyFilter(EditImageActivity.this, gpuImage, originalBitmap, type);
            }
            imageView.setImageBitmap(filteredBitmap);
        }
    };



    // 设置滤镜列表
    private void setupFilterList() {
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so the filter cells sit in one row in
        // the order of filterTypes. The listener fires only on taps, so registering it after the
        // adapter is attached loses nothing.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(0);
        mFilterListView.setLayoutManager(layoutManager);
        filterAdapter = new FilterAdapter(this, filterTypes);
        mFilterListView.setAdapter(filterAdapter);
        filterAdapter.setOnFilterSelectedListener(filterListener);
    }

    // 加载传递的图片路径并解析为Bitmap
    private void loadImageFromIntent() {
        // decodeFile reads the whole image at full size on the UI thread. Without extras,
        // imagePath stays null and Glide is still asked to load it.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("arg_key_image_browse_url");
            originalBitmap = BitmapFactory.decodeFile(imagePath);
        }
        loadImageWithGlide();
    }

    // 使用Glide加载图片
    private void loadImageWithGlide() {
        // Returning false from both callbacks lets Glide go on to place the image, or handle the
        // error, in imageView as usual. The progress bar is hidden only on success; after a
        // failure it stays visible.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .override(Integer.MIN_VALUE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH); // 设置优先级为高

        Glide.with(context)
                .load(imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * Cancel and complete both return to the tool bar without undoing the shown filter, so a later
     * save still writes it. Close asks for confirmation first, and crop only shows a toast.
     * edit_title is bound here but matches no branch, so its clicks do nothing.
     */
    @OnClick({R.id.edit_cancel, R.id.edit_save, R.id.edit_close, R.id.edit_complete, R.id.edit_title, R.id.edit_filter, R.id.edit_crop})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.edit_save) {
            saveImageAsync();
        } else if (id == R.id.edit_cancel) {
            setEditMode(true);
        } else if (id == R.id.edit_close) {
            LDDialog.Builder confirmDialog = new LDDialog.Builder(this);
            confirmDialog.setMessage(getResources().getString(R.string.dialog_eixt_content))
                    .setPositiveButton(getResources().getString(R.string.dialog_activity_confirm),
                            dialog -> finishAndDismiss(dialog))
                    .setNegativeButton(getResources().getString(R.string.dialog_activity_cancel),
                            DialogHandle::dismiss)
                    .show();
        } else if (id == R.id.edit_complete) {
            setEditMode(true);
        } else if (id == R.id.edit_crop) {
            ToastUtils.showShort("开发中...");
        } else if (id == R.id.edit_filter) {
            setEditMode(false);
        }
    }

    // 完成编辑并关闭对话框
    private void finishAndDismiss(DialogHandle dialog) {
        // The dialog is dismissed after finish() has been requested, so it is closed whichever way
        // the activity goes.
        finish();
        dialog.dismiss();
    }

    // 分享图片
    private void shareImage(String filterImage) {
        // Runs on the main thread about 500 ms after a save. With a filter applied it shows a
        // toast naming the folder and shares the newly written file. Otherwise it shares
        // imagePath, which must then be non-null, because new File(null) throws
        // NullPointerException.
        pbPicBrowse.setVisibility(View.GONE);
        if (filterApplied) {
            ToastUtils.showShort("图片已保存到/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Northcam/Photo/");
        }
        new ShareHelper.Builder(this)
                .setContentType("image/*")
                .setShareFileUri(UriHelper.getUriForFile(context, new File(filterApplied ? filterImage : imagePath)))
                .setTitle("Share Image")
                .build()
                .share();
    }

    // 保存滤镜图片
    private void saveFilteredImage() {
        // Runs on the worker thread started by saveImageAsync. The bitmap on screen is not kept,
        // so the current filter is rendered again from originalBitmap under the same lock as the
        // list taps. pathName stays null when no filter was chosen, and shareImage then falls back
        // to the original file. sharePath exists because the lambda may capture only an
        // effectively final local.
        String pathName = null;
        String timeStr = generateFileName()+".JPG";
        if(filterApplied){
            Bitmap filteredBitmap;
            synchronized (gpuImage) {
                filteredBitmap = FilterProcessor.applyFilter(this, gpuImage, originalBitmap, currentFilter);
            }
            BitmapSaver.save(filteredBitmap,new File("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Northcam/Photo/",timeStr));
            File file = new File("/storage/emulated/0/Android/data/cn.com.calverel.viper70my/files/Download/Northcam/Photo/",timeStr);
            pathName = file.getAbsolutePath();
        }
        String sharePath = pathName;
        mainHandler.postDelayed(() -> shareImage(sharePath), 500);
    }

    /**
     * true shows the close/save bar and hides the filter list with its cancel/complete buttons;
     * false does the reverse. The tool bar becomes INVISIBLE rather than GONE, so it keeps its
     * space in the layout.
     */
    private void setEditMode(boolean isEditMode) {
        mEditTool.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
        mFilterListView.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        mEditCancel.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        mEditComplete.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        mEditClose.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        mEditSave.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
    }

    // 异步保存图片
    private void saveImageAsync() {
        // Each click starts a new plain thread; the gpuImage lock serialises its render with any
        // other render in progress.
        new Thread(this::saveFilteredImage).start();
    }

    // 初始化内容
    @Override
    protected void initContent(Bundle savedInstanceState) {
        // gpuImage must exist before anything synchronises on it, because synchronized on a null
        // reference throws NullPointerException. The image is loaded before the filter list is
        // built.
        gpuImage = new GPUImage(this);
        loadImageFromIntent();
        setupFilterList();
    }


    // 设置状态栏样式
    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }
}
