/*
 * Shows a device's video files in a three-column grid grouped under date header rows, and lets the
 * user play, select, delete or download them. A presenter load is requested on lazy init, and the
 * results arrive through showFileList or showRefreshedFileList. Each of these sorts the files
 * newest first, inserts a header row at each new date and builds a fresh GalleryAdapter. Edit mode
 * and select-all arrive as event-bus code 10007, and selection counts go out on code 10004. Delete
 * and download hand the adapter to the presenter. Playback opens NewIjkPlayerActivity with request
 * code 23, and result code -8 removes the played item from the grid.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import adapter.GalleryAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.album3.AlbumPresenter;
import app.mvp.BasePresenter2;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import state.AppState;

import album.AlbumBasePresenter;
import contract.JlAlbumView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import bus.EventBus;
import rxbus.Subscribe;

public class JlDashVideoFragment extends BaseFragment2<AlbumBasePresenter> implements JlAlbumView, GalleryAdapter.OnItemClickListener, OnRefreshListener {
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Backing list handed to each GalleryAdapter; it holds file rows and inserted header rows
     * together, so positions count the headers.
     */
    private List<JlCameraDevice> devices = new ArrayList<>();
    /**
     * Date of the last header inserted by setupGridLayout; both list callbacks reset it to a fixed
     * date string before rebuilding so the first file usually gets a header.
     */
    private String currentDate;
    private GalleryAdapter adapter;
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Number of selected file rows; it is posted on code 10004 each time it changes.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player as the browse file type for every item in this list.
     */
    private final String mediaType = "Movie";
    private Handler handler = new Handler();

    public static JlDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        JlDashVideoFragment fragment = new JlDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }


    @Override
    protected void initView(View view) {}

    @Override
    protected void initData() {}

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Registration for the 10007 subscriber; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public BasePresenter2 createPresenter() {
        return AlbumPresenter.newInstance();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Dark status-bar text in day mode, light text in night mode.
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
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Both pull-to-refresh and load-more start disabled, so onRefresh only fires once
        // something enables refresh.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }


    /**
     * 列表item点击事件
     *
     * @param position 位置
     * @param items    当前类型文件列表
     */
    @Override
    public void onItemClick(int position, List<?> items, ImageView sharedImageViews, ImageView sharedPlayViews) {
        // In edit mode a tap toggles selection; otherwise it opens the player.
        if (editMode) {
            try {
                JlCameraDevice mSelectedFile = (JlCameraDevice) items.get(position);
                // The count is raised before it is passed to setFileSelectSize, so with 2 selected
                // a third tap gives the item 3. allSelected turns true only when the count reaches
                // items.size().
                if (!mSelectedFile.isSelect()) {
                    selectedCount++;
                    mSelectedFile.setFileSelectSize(true, selectedCount);
                    if (selectedCount==items.size()){
                        allSelected = true;
                    }
                } else {
                    // Any deselect clears allSelected, so the next select-all toggle selects again
                    // instead of clearing.
                    selectedCount--;
                    mSelectedFile.setFileSelectSize(false, selectedCount);
                    allSelected=false;
                }
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
        } else {
            JlCameraDevice file = (JlCameraDevice) items.get(position);
            // Items with no URL path do nothing on tap.
            if (file.getStrUrlPath() != null) {
                Intent intent1 = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent1.putExtra("arg_key_device", 0);
                intent1.putExtra("arg_key_file_browse_url", file.getStrUrlPath());//视频地址
                intent1.putExtra("arg_key_file_browse_name", file
                        .getStrFileName());
                intent1.putExtra("arg_key_file_browse_name_", file.getStrFileName());
                intent1.putExtra("arg_key_file_browse_local_file", file.getStrPath());
                intent1.putExtra("arg_key_file_browse_file", mediaType);
                // The position comes back as the "index" extra in onActivityResult, matched by
                // request code 23.
                intent1.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent1, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    /**
     * 显示文件列表
     *
     * @param list 文件列表
     */
    @Override
    public void showFileList(List<JlCameraDevice> list) {
        // Order matters: clear, sort and append, check the size before headers exist, then insert
        // headers. An empty list shows the empty-state view instead of the grid.
        currentDate = "1980/09/21";
        devices.clear();
        addSortedDevices(list);
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            // A new adapter is built on every load, replacing the previous one and its selection
            // state.
            adapter = new GalleryAdapter(getActivity(), devices, AppState.ListType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新文件列表
     *
     * @param list 文件列表
     */
    @Override
    public void showRefreshedFileList(List<JlCameraDevice> list) {
        mRefreshLayout.setEnableLoadMore(false);
        currentDate = "1980/09/21";
        devices.clear();
        addSortedDevices(list);
        // The refresh spinner is ended before the grid is rebuilt; the rest matches showFileList.
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            adapter = new GalleryAdapter(getActivity(), devices, AppState.ListType.VIDEO);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /** 判断是否有 选中 */
    public boolean hasSelection(List<JlCameraDevice> items) {
        // Loops up to items.size() but reads adapter.getItems(); both callers pass
        // adapter.getItems(), so the two agree.
        for (int i = 0; i < items.size(); i++) {
            if (adapter.getItems().get(i).isSelect()) {
                return true;
            }
        }
        return false;
    }

    private void deleteSelectedFiles() {
        // Deletion runs on a new background thread; the presenter gets the adapter to read the
        // selected rows.
        new Thread(() -> presenter.delete(adapter, activity)).start();
    }
    @OnClick({
            R.id.lien_del, R.id.lien_down,})
    public void onViewClicked(View view) {
        // Both buttons read the adapter, so they do nothing until a list has created it.
        if (adapter == null) return;
        List<JlCameraDevice> items = adapter.getItems();
        switch (view.getId()) {
            case R.id.lien_del:
                if (hasSelection(items)) {
                    // Asks for confirmation first; the OK button leads to onDeleteConfirmed.
                    com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) activity,
                            getResources().getString(R.string.album_note),
                            getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del),
                            getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener(this::onDeleteConfirmed);
                } else {
                    // With nothing selected it posts 20001 on code 10004, the same code that
                    // carries selection counts.
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_down:
                if (hasSelection(items)) {
                    downloadSelected();
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a return from the player with result -8 counts as a delete. The missing-index
        // default of -1 makes removeDevice do nothing, while the presenter is still told the local
        // path.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            String mLocal = data.getStringExtra("mLocal");
            presenter.onFileDeleted(mLocal);
            removeDevice(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is requested here rather than in initData, which is empty.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void setupGridLayout() {
        //添加  时间
        for (int i = 0; i < devices.size(); i++) {
            // Inserting the header at i moves the current file to i+1, where the loop meets it
            // with currentDate now matching. For example, dates A, A, B become H(A), A, A, H(B),
            // B. The check uses contains, so a date that is a substring of the previous one gets
            // no header.
            if (!currentDate.contains(devices.get(i).getStrNameTime())) {
                currentDate = devices.get(i).getStrNameTime();
                // Header rows show the date with underscores turned into hyphens, so 2020_01_02
                // becomes 2020-01-02.
                JlCameraDevice time = new JlCameraDevice(currentDate.replaceAll("_", "-"), true);
                devices.add(i, time);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Header rows span all 3 columns, so each date group starts on its own line; file rows
        // take one cell.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int index) {
                if (devices.get(index).isTime()){
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }
    private void downloadSelected() { presenter.download(getFragmentManager(), adapter);}

    /** 删除文件删除确定事件 */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View view) {
        deleteSelectedFiles();
        return false;
    }

    /**
     * 删除文件
     *
     * @param position 位置
     */
    private void removeDevice(int position) {
        // Removes only the file row and leaves its header, even if the date group becomes empty.
        // The range change rebinds the rows after it so their positions stay right.
        if (position != -1) {
            devices.remove(position);
            rv_ijk_camera.getAdapter().notifyItemRemoved(position);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        // Code 2 toggles select-all, 1 enters edit mode and 0 leaves it with the selection
        // cleared; other values are ignored.
        switch (code) {
            case 2:
                toggleSelectAll();
                break;
            case 1:
                if (adapter != null) {
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                break;
            case 0:
                if (adapter != null) {
                    // Selection is cleared while the adapter is still in select mode;
                    // clearSelection does not redraw, so the redraw is left to setSelectMode.
                    clearSelection();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableLoadMore(false);
                editMode = false;
                break;
        }
    }
    /**
     * 清除列表中的选择状态。
     */
    private void clearSelection() {
        int size = adapter.getItems().size();
        for (int i = 0; i < size; i++) {
            adapter.getItems().get(i).setSelect(false);
        }
        // Posts a count of 0 so listeners on 10004 reset.
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10004, selectedCount);
    }

    /**
     * 切换列表中的全选状态。
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Selecting counts only file rows; for H, A, A, H, B the count is 3. Deselecting clears
        // every row, headers included.
        if (!allSelected) {
            int size = adapter.getItems().size();
            selectedCount = 0;
            for (int i = 0; i < size; i++) {
                // Header rows are neither selected nor counted.
                if (!adapter.getItems().get(i).isTime()) {
                    adapter.getItems().get(i).setSelect(true);
                    selectedCount++;
                }
            }
            allSelected = true;
            EventBus.getDefault().post(10004, selectedCount);
        } else {
            int size = adapter.getItems().size();
            for (int i = 0; i < size; i++) {
                adapter.getItems().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 比较两个 JlCameraDevice 对象的创建时间
     *
     * @param device1 第一个 JlCameraDevice 对象
     * @param device2 第二个 JlCameraDevice 对象
     * @return 比较结果
     */
    private static int compareByCreateTime(JlCameraDevice device1, JlCameraDevice device2) {
        // Negated comparison of date then time of day gives newest first. A null date or time throws.
        return -(device1.getStrNameTime() + device1.getStrCreateTime()).compareTo(device2.getStrNameTime() + device2.getStrCreateTime());
    }
    /**
     * 添加设备到列表并排序
     *
     * @param list 设备列表
     */
    private void addSortedDevices(List<JlCameraDevice> list) {
        // Sorts the caller's list in place before copying it into devices.
        Collections.sort(list, (device1, device2) -> {
            return compareByCreateTime(device1, device2);
        });
        devices.addAll(list);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 500 ms and then only sets the presenter's fresh flag; the spinner is ended later
        // in showRefreshedFileList.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.setFreshFlag(true);
            }
        }, 500);
    }
}
