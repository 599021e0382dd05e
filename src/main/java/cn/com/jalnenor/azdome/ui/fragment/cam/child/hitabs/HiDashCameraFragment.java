/*
 * Shows a camera's photo files in a three-column grid, grouped under date header rows, and handles
 * selecting, viewing, downloading and deleting them. onLazyInitView asks the presenter for the
 * list. The presenter answers through showFrontList or showRearList, which sort the files, insert
 * the header rows, and build a new DeviceAdapter. hideLoading shows the error panel instead. Edit
 * mode is switched by bus events on code 10007, and each change in the selection count is posted
 * on code 10004. The download and delete buttons hand the adapter to the presenter, and a result
 * from the image viewer can remove one entry and trigger a refresh.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.hitabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import dialog.AlertDialogHelper;

import adapter.DeviceAdapter;

import bus.EventBus;
import rxbus.Subscribe;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import state.AppState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import contract.FileListView;
import contract.Presenter;

import log.ErrorLog;

import app.photo.album.PhotoListPresenter;

import app.mvp.BasePresenter2;

/**
 * Acts as the presenter's FileListView, as the click listener for grid items and as the
 * pull-to-refresh listener.
 */
public class HiDashCameraFragment extends BaseFragment2<Presenter>  implements FileListView, DeviceAdapter.ItemClickListener, OnRefreshListener {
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
     * Holds the sorted file entries plus the inserted header entries; removeItemAt uses its
     * indexes directly as adapter positions.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    private DeviceAdapter adapter;
    /**
     * Holds the time key of the current header group; it must be reset before each setupGrid pass.
     */
    private String lastDate;
    /**
     * isEditModel decides whether a tap toggles selection or opens the viewer; isAllSelect decides
     * which way toggleSelectAll goes.
     */
    private boolean isAllSelect = false, isEditModel = false; //控制全选，下载，删除等状态栏显示关键参数
    /**
     * Counts the selected entries; its value is posted on code 10004 after every change.
     */
    private int selectSize = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
    }

    /**
     * Used to defer presenter refreshes until the current callback has returned.
     */
    private Handler handler = new Handler();

    @Override
    public void dismissProgress() {
        // Rather than hiding a progress view, this queues a fresh file refresh.
        handler.post(() -> onEmptyDone());
    }


    /**
     * Sorts by file name in descending order: "b" against "a" gives compare 1, which is returned
     * as -1, so "b" comes first. For the GS63Pro model every pair compares equal, so the stable
     * Collections.sort keeps the order the list arrived in.
     */
    private static int compareDevices(HiCameraDevice file1, HiCameraDevice file2) {
        final String name1 = file1.getStrFileName();
        final String name2 = file2.getStrFileName();
        int compare = name1.compareTo(name2);
        if ("GS63Pro".equals(AppState.model)){
            return 0;
        }
        return -compare;
    }

    private void setupGrid() {
        // insert a date header entry before the first file of each new day
        for (int i = 0; i < devices.size(); i++) {
            // The check uses contains rather than equals. When a header is inserted at i, the file
            // that triggered it moves to i+1, and on the next pass its time matches lastDate, so
            // it gets no second header.
            if (!lastDate.contains(devices.get(i).getStrNameTime())) {
                lastDate = devices.get(i).getStrNameTime();
                // Underscores in the time become dashes in the header text, so a time of "x_y"
                // gets the header "x-y".
                devices.add(i, new HiCameraDevice(lastDate.replaceAll("_", "-"), true));
            }
        }
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Header rows span all 3 columns, so each day starts on a new row. File rows take 1 column
        // each.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(devices.get(position).isTime()){
                    return 3;
                }else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    /**
     * Creates the fragment with an empty argument bundle; no arguments are read back.
     */
    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();

        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return PhotoListPresenter.newInstance();
    }

    /**
     * Runs 500 ms after a pull-to-refresh (see onRefresh).
     */
    private void finishRefresh() {
        presenter.refreshFiles(true);
    }

    private void removeItemAt(int index) {
        // -1 is the default index that onActivityResult uses when the result carries no index, so
        // nothing is removed in that case.
        if (index != -1) {
            ErrorLog.d(String.valueOf(devices.size()));
            devices.remove(index);
            adapter.notifyItemRemoved(index);
            // After the local removal, the full list is reloaded from the presenter as well.
            handler.post(() -> onReloadDone());
        }
    }

    //全选和取消全选
    private void toggleSelectAll() {
        // The adapter is null until the first non-empty list has been shown, and this method needs
        // it.
        if (adapter == null)
            return;
        if (!isAllSelect) {
            // Selection starts again from zero and counts only file entries. With 2 headers and 5
            // files, 5 is posted.
            selectSize = 0;
            for (int i = 0; i < adapter.getData().size(); i++) {
                // Header entries are neither selected nor counted.
                if (adapter.getData().get(i).isTime())
                    continue;
                adapter.getData().get(i).setSelect(true);
                selectSize++;
            }
            isAllSelect = true;
            EventBus.getDefault().post(10004, selectSize);
        } else {
            // Deselecting clears every entry, headers included.
            for (int i = 0; i < adapter.getData().size(); i++) {
                adapter.getData().get(i).setSelect(false);
            }
            selectSize = 0;
            isAllSelect = false;
            EventBus.getDefault().post(10004, selectSize);
        }
        adapter.notifyDataSetChanged();

    }

    /**
     * Does not refresh the views itself; rxBusEvent calls notifyDataSetChanged straight after
     * this.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setSelect(false);
        }
        selectSize = 0;
        isAllSelect = false;
        EventBus.getDefault().post(10004, selectSize);
    }

    private void addDevices(List<HiCameraDevice> infos) {
        // The list must be sorted before it is appended, because setupGrid groups only runs of
        // adjacent entries that share a time.
        Collections.sort(infos, (lhs, rhs) -> HiDashCameraFragment.compareDevices(lhs, rhs));
        this.devices.addAll(infos);
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Registration here is paired with unregister in onDestroy; the fragment only receives
        // code 10007 events while it is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Night mode uses light status bar icons, and day mode uses dark ones.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // These are static fields, so the text applies to every ClassicsHeader created after this
        // point.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        ClassicsHeader classicsHeader = new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(classicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh starts out disabled, so onRefresh only runs if something enables it
        // again.
        mRefreshLayout.setEnableRefresh(false);

    }

    @Override
    public void onItemClick(int position, List<?> data, ImageView iv, ImageView ll_checkBox) {
        if (isEditModel) {
            try {
                HiCameraDevice lh = (HiCameraDevice) data.get(position);
                // Selecting increments selectSize before storing it, and deselecting decrements
                // it. With 2 entries already selected, a tap on a third stores and posts 3.
                if (!lh.getSelect()) {
                    lh.setFileSelectSize(true, ++selectSize);
                    // data.size() counts header entries too.
                    if (selectSize == data.size())
                        isAllSelect = true;
                } else {
                    lh.setFileSelectSize(false, --selectSize);
                    isAllSelect = false;
                }
                EventBus.getDefault().post(10004, selectSize);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice lh = (HiCameraDevice) data.get(position);
            // Entries without a URL path do not open the viewer.
            if (lh.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", lh.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", lh.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", lh.getStrNamePath());
                // Request code 23 is the one onActivityResult checks for a deletion from the
                // viewer.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        // The refresh is delayed by 500 ms and posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 500);
    }

    @Override
    public void showFrontList(List<HiCameraDevice> list) {
        // Resets the grouping key so that the first file always gets a header.
        lastDate = "1980/09/21";
        this.devices.clear();
        this.addDevices(list);
        // An empty result shows the empty panel, and no adapter is created for it.
        if (devices.size() != 0) {
            setupGrid();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            // A new adapter is built on every list delivery, so any earlier selection state is
            // dropped.
            adapter = new DeviceAdapter(getActivity(), devices, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRearList(List<HiCameraDevice> list) {
        // Unlike showFrontList, this also ends any refresh animation that is running.
        mRefreshLayout.setEnableLoadMore(false);
        lastDate = "1980/09/21";
        this.devices.clear();
        this.addDevices(list);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            setupGrid();
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new DeviceAdapter(getActivity(), devices, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    //判断是否有选中的文件
    public boolean hasSelection(List<HiCameraDevice> lh) {
        for (int i = 0; i < lh.size(); i++) {
            if (adapter.getData().get(i).getSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 23:
                // A result code of -8 together with an "index" extra means the viewer removed that
                // entry.
                if (resultCode == -8) {
                    int index = data.getIntExtra("index", -1);
                    removeItemAt(index);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onFragmentStart.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // With no list shown, code 20001 is posted on 10004 in place of a count, the same as for
        // an empty selection.
        if (adapter == null) {
            EventBus.getDefault().post(10004, 20001);
            return;
        }
        List<HiCameraDevice> lh = adapter.getData(); //对数据的操作都使用lh
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelection(lh)) {
                    downloadSelected();
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelection(lh)) {
                    // Deletion runs only after the user confirms in the dialog, through
                    // onDeleteConfirmed.
                    AlertDialogHelper.show((AppCompatActivity) activity,
                            getResources().getString(R.string.album_note),
                            getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del),
                            getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    private void deleteSelected() {
        presenter.deleteSelected(adapter, getActivity());
    }
    private void downloadSelected() {
        presenter.downloadFiles(getFragmentManager(), adapter);
    }

    /**
     * Message 1 enters edit mode, 0 leaves it and clears the selection, and 2 toggles select-all.
     * Any other value is ignored, and so are all messages before an adapter exists.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer msg) {
        if (adapter == null)
            return;
        switch (msg) {
            case 1:
                adapter.notifyDataSetChanged();
                adapter.setEditMode(true); //打开编辑
                mRefreshLayout.setEnableLoadMore(false);
                isEditModel = true;
                break;
            case 0:
                clearSelection();
                adapter.notifyDataSetChanged();
                adapter.setEditMode(false); //关闭编辑
                mRefreshLayout.setEnableLoadMore(false);
                isEditModel = false;
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }


    /**
     * Called when loading fails. It shows the error panel, hides the grid, and re-enables
     * load-more.
     */
    @Override
    public void hideLoading() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first list request is made here, when the fragment is lazily initialised.
        presenter.refreshList();
    }

    /**
     * Starts deleting the selected entries through the presenter.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }

    /**
     * Reloads the files after removeItemAt has taken an entry out.
     */
    private void onReloadDone() {
        presenter.refreshFiles(true);
    }

    /**
     * Reloads the files, queued from dismissProgress.
     */
    private void onEmptyDone() {
        presenter.refreshFiles(true);
    }
}
