/*
 * Shows the camera's files in a three-column grid, grouped under full-width date headers, and lets
 * the user open, select, download or delete them. The presenter from createPresenter delivers
 * lists through showFiles or showMoreFiles. These copy the list into the shared files list, insert
 * date headers through setupGridLayout and build a new CameraFileAdapter over that list. Selection
 * lives in selectMode, allSelected and selectedCount, changes through bus code 10007 and item
 * clicks, and each new count is posted on bus code 10004. Bus events arrive only between onStart
 * and onDestroy, and the adapter stays null until a load returns files.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calverel.album.presenter.AllFilesPresenter;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import log.ErrorLog;

import app.callatia.ui.CameraFileAdapter;

import java.util.ArrayList;
import java.util.List;

import state.AppState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import refresh.RefreshListener;

import calverel.presenter.CalveRelFilesPresenter;
import calverel.presenter.CalveRelFilesView;

import app.mvp.BasePresenter2;

import dialog.AlertDialogHelper;

public class DashCameraFragment extends BaseFragment2<CalveRelFilesPresenter> implements CalveRelFilesView,
        CameraFileAdapter.CameraItemClickListener, RefreshListener {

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
     * Built anew on each non-empty load over this.files and null before that, which is why several
     * handlers check it first.
     */
    private CameraFileAdapter adapter;
    /**
     * Display list: the loaded files with date header entries inserted among them, so a position
     * here counts headers too.
     */
    private List<CalveRelFile> files = new ArrayList<>();
    private boolean allSelected = false;
    /**
     * True after bus code 10007 sends 1 and false after it sends 0; it decides whether an item
     * click toggles selection or opens the file.
     */
    private boolean selectMode = false;
    /**
     * Count of selected entries, posted on bus code 10004 after each change.
     */
    private int selectedCount = 0;
    /**
     * Used to defer reloads until the current call has returned, on the looper of the thread that
     * created the fragment.
     */
    private Handler handler = new Handler();
    /**
     * Day of the most recent header; showFiles and showMoreFiles reset it to a seed string before
     * each header pass.
     */
    private String currentDate;

    /**
     * Walks files, and wherever an entry's first ten time characters are not contained in
     * currentDate, inserts a header for that day at that index. After an insert, the next index is
     * the same file, whose day now matches, so it is passed over. Example: days A, A, B become
     * header A, A, A, header B, B. Each time string needs at least ten characters, and same-day
     * files must be adjacent to share one header.
     */
    private void setupGridLayout() {
        // insert a date header entry before the first file of each day
        for (int i = 0; i < files.size(); i++) {
            if (!currentDate.contains(files.get(i).getTime().substring(0, 10))) {
                currentDate = files.get(i).getTime().substring(0, 10);
                // The header label is the day with each slash replaced by a dash.
                CalveRelFile mFiles = new CalveRelFile(currentDate.replaceAll("/", "-"), true);
                files.add(i, mFiles);
            }
        }

        // The span lookup reads this same files list, so it must stay in step with adapter
        // positions: header rows span all 3 columns and files take 1.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // date headers take the whole row
                if (files.get(position).isTimeFlag()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    public static DashCameraFragment newInstance() {
        Bundle args = new Bundle();
        DashCameraFragment fragment = new DashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Removes the entry at fileIndex and tells the adapter, then posts a full reload from the
     * presenter so headers and positions are rebuilt; -1 means no index came back, and nothing
     * happens.
     */
    private void deleteFile(int fileIndex) {
        if (fileIndex != -1) {
            ErrorLog.d(String.valueOf(files.size()));
            files.remove(fileIndex);
            adapter.notifyItemRemoved(fileIndex);
            handler.post(() -> reloadList());
        }
    }

    /**
     * When allSelected is false, selects and counts every non-header entry; otherwise unselects
     * every entry. Either way the count goes out on bus code 10004 and the whole grid is redrawn.
     * Example: header, 3 files, header, 2 files gives selectedCount 5.
     */
    private void toggleSelectAll() {
        if (null == adapter) return;

        if (!allSelected) {
            selectedCount = 0;
            for (int c = 0; c < adapter.getFiles().size(); c++) {
                // Date header entries are neither selected nor counted.
                if (adapter.getFiles().get(c).isTimeFlag()) continue;
                adapter.getFiles().get(c).setSelected(true);
                selectedCount++;
            }
            allSelected = true;
            EventBus.getDefault().post(10004, selectedCount);
        } else {
            for (int c = 0; c < adapter.getFiles().size(); c++) {
                adapter.getFiles().get(c).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unselects every entry and resets both counters without redrawing; rxBusEvent case 0 checks
     * adapter before calling this, because the first line reads adapter.
     */
    private void clearSelection() {
        if (null == adapter.getFiles()) return;

        for (int c = 0; c < adapter.getFiles().size(); c++) {
            adapter.getFiles().get(c).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;

        EventBus.getDefault().post(10004, selectedCount);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onDestroy, so the @Subscribe handler gets bus code 10007 only
        // while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        // Light status-bar text in night mode, dark text otherwise.
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }

        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    protected void initView(View mRoot) {

    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        // These are static fields of ClassicsHeader, so the texts apply to every header built
        // after this point.
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh and load-more start off; only showEmpty turns refresh back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(int position, List<?> data, ImageView mImageView, ImageView mImageViewS) {
        // In select mode, a click flips the entry's selection and moves selectedCount by one
        // before passing the new count to setSelectState; an index error is printed and the click
        // is dropped.
        if (selectMode) {
            try {
                CalveRelFile camFile = (CalveRelFile) data.get(position);
                if (!camFile.isSelected()) {
                    camFile.setSelectState(true, ++selectedCount);
                    if (selectedCount == data.size()) {
                        allSelected = true;
                    }
                } else {
                    camFile.setSelectState(false, --selectedCount);
                    allSelected = false;
                }
                EventBus.getDefault().post(10004, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // Outside select mode, an entry opens only if it has a remote raw URL.
            CalveRelFile camFile = (CalveRelFile) data.get(position);
            if (camFile.getRemoteRawUrl() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", camFile.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_file_name", camFile.getFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", camFile.getRemoteDir());
                // onActivityResult matches request code 23 to remove a deleted entry.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showFiles(List<CalveRelFile> files) {
        // Resets currentDate so the header pass starts over for the new list.
        currentDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);

        mRefreshLayout.finishRefresh();

        // A non-empty list shows the grid with a fresh adapter, and an empty one shows the empty
        // view; the error and preview views are hidden in both cases.
        if (this.files.size() != 0) {
            setupGridLayout();
            adapter = new CameraFileAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMoreFiles(List<CalveRelFile> files) {
        mRefreshLayout.setEnableRefresh(false);
        currentDate = "1980/09/21";
        this.files.clear();
        this.files.addAll(files);

        mRefreshLayout.finishRefresh();

        if (this.files.size() != 0) {
            setupGridLayout();
            adapter = new CameraFileAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // Every hideLoading posts a presenter refresh, which runs after the current call returns.
        handler.post(() -> reloadListSilently());
    }

    @Override
    public BasePresenter2 createPresenter() {
        return AllFilesPresenter.newInstance();
    }

    /**
     * Loops over the given list's size but reads entries from adapter.getFiles(); onViewClicked
     * passes that same list.
     */
    public boolean hasSelectedFiles(List<CalveRelFile> files) {
        for (int c = 0; c < files.size(); c++) {
            if (adapter.getFiles().get(c).isSelected()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result -8 on request 23 carries the entry's index under "index"; the default of -1 when
        // it is absent turns deleteFile into a no-op.
        if (requestCode == 23 && resultCode == -8) {
            deleteFile(data.getIntExtra("index", -1));
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // The adapter is set only when a load returns files; without it there is nothing to do.
        if (null == adapter) return;
        List<CalveRelFile> files = adapter.getFiles();
        // Download goes straight to the presenter's dialog, while delete asks for confirmation
        // first. With nothing selected, both post 20001 on bus code 10004 in place of a count.
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelectedFiles(files)) {
                    downloadSelectedFiles();
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelectedFiles(files)) {
                    String save = getResources().getString(R.string.album_del);
                    String cancel = getResources().getString(R.string.album_cancel);
                    String title = getResources().getString(R.string.album_note);
                    String message = getResources().getString(R.string.album_del_undone);

                    // Confirming runs onDeleteConfirmed, which hands the adapter to
                    // presenter.download through deleteSelectedFiles.
                    AlertDialogHelper.show((AppCompatActivity) activity,title, message, save, cancel).setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
        }
    }

    /**
     * Bus code 10007: 0 leaves select mode and clears the selection, 1 enters select mode, 2
     * toggles select-all. Cases 0 and 1 do nothing without an adapter.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer value) {
        switch (value) {
            case 0:
                if (null == adapter) break;
                clearSelection();
                adapter.setSelectMode(false);
                // Pull-to-refresh stays off whether select mode is entered or left.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                break;
            case 1:
                if (null == adapter) break;
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Override
    public void showEmpty() {
        // Ends any running refresh, shows the error view and turns pull-to-refresh on, so a pull
        // reaches onRefresh.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds the presenter to the host activity once the activity exists.
        presenter.bindContext(getActivity());
    }

    private void deleteSelectedFiles() {
        presenter.download(adapter, getActivity());
    }

    private void downloadSelectedFiles() {
        presenter.showDialog(getFragmentManager(), adapter);
    }

    private void loadFiles() {
        presenter.refreshFiles(context);
    }


    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelectedFiles();
        return false;
    }


    /**
     * This and reloadListSilently make the same presenter.refreshFiles call.
     */
    private void reloadList() {
        presenter.refreshFiles(getContext());
    }

    private void reloadListSilently() {
        presenter.refreshFiles(getContext());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads through loadFiles 500 ms after the pull, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(() -> loadFiles(), 500);
    }
}
