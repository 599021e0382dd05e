/*
 * Shows local video files in a three-column grid, newest time first, with a full-width date header
 * before each run of files that share a date. The adapter is built with type "type_emergency".
 * Presenter lists arrive through onLocalFilesLoaded and onLocalFilesRefreshed, which sort, group
 * and attach a new adapter. A tap toggles selection in edit mode or otherwise opens the video
 * player. Integer commands on bus code 10008 drive edit mode, select-all, sharing and deletion,
 * and selection counts are posted on code 10009. Bus delivery runs from onFragmentStart until
 * onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import presenter.EmerPresenterFactory;
import album.LocalEmerPresenter;
import album.LocalEmerView;
import app.callatia.ui.LocalFileAdapter;
import app.common.FileUtils;
import app.common.ToastUtils;
import rxbus.Subscribe;
import bus.EventBus;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.mvp.BasePresenter2;
import refresh.RefreshListener;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalEmerFragment extends BaseFragment2<LocalEmerPresenter> implements LocalEmerView, LocalFileAdapter.LocalItemActionListener, RefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    private LocalFileAdapter adapter;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    /**
     * Grid contents, header items included. After sortFiles this is the presenter's own list
     * object.
     */
    private List<CalveRelFileLocal> files=new ArrayList<>();
    /**
     * Date of the last inserted header. It must be reset before each setupGridLayout pass.
     */
    private String lastDate;
    /**
     * Passed to the player under arg_key_file_browse_file. The instance initializer below sets it.
     */
    private String browseFileType;
    /**
     * Set to the file count on load, then overwritten with the tapped position on each click.
     */
    private int totalCount;
    /**
     * Checked-item count, posted on code 10009 after each change.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;
    /**
     * True routes taps to selection, and false routes them to the player. Only commands 1 and 0
     * change it.
     */
    private boolean editMode = false;
    /**
     * Handler on the creating thread's looper. It posts the delete-done toast as a separate
     * message.
     */
    private Handler handler = new Handler();

    {
        browseFileType = "Ro";
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // In this class the dialog is closed by command 6, a pull-to-refresh reload or a finished
        // delete.
        loading.show();
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).
                fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // No item animator, so notifyDataSetChanged redraws the check marks without change
        // animations.
        rv_local.setItemAnimator(null);
    }

    @Override
    public void onLocalFilesLoaded(List<CalveRelFileLocal> localb) {
        // Reset so grouping starts from a fixed value, not from the previous pass's last date.
        lastDate = "1980/09/21";
        sortFiles(localb);
        // The count is taken from this list itself, before any headers are added.
        totalCount = files.size();
        mRefreshLayout.setEnableLoadMore(false);
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // The adapter receives files after grouping, so its positions match the span lookup.
            adapter = new LocalFileAdapter(getActivity(), files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLocalFilesRefreshed(List<CalveRelFileLocal> localList) {
        lastDate = "1980/09/21";
        // Empties the previous list object before files is replaced.
        files.clear();
        sortFiles(localList);
        totalCount = files.size();
        // Ends the pull animation that onRefresh started.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRetryClick(View view) {
    }

    @Override
    protected void onReload() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return EmerPresenterFactory.newInstance();
    }

    // Inserts a date header item before each new date and lets headers span the whole row.
    private void setupGridLayout() {
        // Sorted input keeps each date in one run. For example, A,A with lastDate reset gives one
        // insert at 0, making hA,A,A. The loop then steps onto the shifted file, which now matches
        // lastDate.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {
                lastDate = files.get(i).getFileTime();
                CalveRelFileLocal calveRelFile = new CalveRelFileLocal(lastDate, true);
                files.add(i, calveRelFile);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose isSelectable() is true span all 3 columns, and the rest take one
                // cell each.
                return files.get(position).isSelectable() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(layoutManager);
    }


    public static LocalEmerFragment newInstance() {

        Bundle args = new Bundle();

        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFileClick(int position, List<CalveRelFileLocal> dataSource) {
        // Toggles the tapped item and passes the updated count to setSelectState. For example,
        // unchecking one of 4 checked items gives 3, which is posted on code 10009.
        if (editMode) {
            try {
                totalCount = position;
                CalveRelFileLocal file = dataSource.get(position);
                if (file.isChecked()) {
                    file.setSelectState(false, --selectedCount);
                    allSelected = false;
                } else {
                    //previous state: this file was not selected before, we select it
                    file.setSelectState(true, ++selectedCount);
                    if (selectedCount == dataSource.size()) {
                        allSelected = true;
                    }
                }
                EventBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Outside edit mode, only a null data source is rejected. The player receives 1 under
            // arg_key_device, plus the path, the duration and browseFileType.
            if (dataSource == null) return;
            Bundle bundle = new Bundle();
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", dataSource.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime",dataSource.get(position).getDuration());
            bundle.putString("arg_key_file_browse_file", browseFileType);
            openActivity(NewIjkPlayerActivity.class, bundle);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFileLongClick(int position, List<CalveRelFileLocal> dataSource) {
        if (dataSource == null) return;
        // Posts 8888 first. The toggle below then runs whether or not editMode is set.
        EventBus.getDefault().post(10009, 8888);

        try {
            totalCount = position;
            CalveRelFileLocal file = dataSource.get(position);
            if (!file.isChecked()) {
                file.setSelectState(true, ++selectedCount);
                if (selectedCount == dataSource.size()) {
                    allSelected = true;
                }
            } else {
                file.setSelectState(false, --selectedCount);
                allSelected = false;
            }
            EventBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Code 10008 commands: 0 leaves edit mode and clears checks, 1 enters edit mode, 2 toggles
     * select-all, 4 deletes checked files, 5 runs deleteAllFiles, 6 dismisses loading after 300
     * ms, 7 scrolls the list to the top.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer i) {

        switch (i) {
            case 0:
                // clearSelection reads the adapter without a null check, so it is called only when
                // an adapter exists. The flags below change in either case.
                if (adapter != null) {
                    clearSelection();
                    adapter.setEditMode(false);
                }
                mRefreshLayout.setEnableLoadMore(true);
                editMode = false;
                break;
            case 1:
                if (adapter != null) {
                    adapter.setEditMode(true);
                }
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                break;
            case 2:
                toggleSelectAll();
                break;
            case 3: // the heading bar's Share
                LocalCameraFragment.shareCheckedFiles(activity, files, "video/*");
                break;
            case 4:
                deleteSelectedFiles();
                break;
            case 5:
                deleteAllFiles();
                break;
            case 6:
                // Runs refreshAfterDelay on the main thread after 300 ms, via the layout's view.
                mRefreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshAfterDelay();
                    }
                }, 300);
                break;
            case 7:
                rv_local.scrollToPosition(0);
                break;
        }
    }

    private void deleteSelectedFiles() {
        boolean deselected = false;
        // Walks from the end. If the adapter's list is this same list, removals then leave the
        // indices still to be visited unchanged.
        for (int i = files.size(); i > 0; --i) {
            CalveRelFileLocal file = files.get(i - 1);
            if (file.isChecked()) {
                FileUtils.deleteFile(getActivity(),FileUtils.remapPath(file.getFilePath()));
                adapter.getFileList().remove(file);
                adapter.notifyDataSetChanged();
                selectedCount=0;
                // Posts the reset count once per deleted item, inside the loop.
                EventBus.getDefault().post(10009, selectedCount);

                deselected = true;

            }
        }

        // The toast and the loading dismissal run as a later handler message, and only if
        // something was deleted.
        if (deselected) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showDeleteDone();
                }
            });
        }
    }

    private void deleteAllFiles() {
        for (int i = adapter.getFileList().size(); i > 0; --i) {
            //返回资源路径
            String filePath = adapter.getFileList().get(i - 1).getFilePath();


        }
    }

    /**
     * Reached only after deleteSelectedFiles removed at least one item.
     */
    private void showDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
        loading.dismiss();
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Selecting all checks only non-header items and counts them from 0. For example, 2
        // headers and 5 files give 5. Deselecting unchecks every item.
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getFileList().size(); ++i) {
                CalveRelFileLocal item = adapter.getFiles().get(i);
                // isSelectable() items are the date headers and stay unchecked.
                if (!item.isSelectable()) {
                    item.setChecked(true);
                    ++selectedCount;
                }
            }
            allSelected = true;
        } else {
            for (int i = 0; i < adapter.getFileList().size(); ++i) {
                adapter.getFiles().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        EventBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Needs a non-null adapter, which rxBusEvent checks before calling this.
        int count = adapter.getFiles().size();
        for (int i = 0; i < count; i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10009, selectedCount);
    }

    /**
     * Sorts the presenter's list in place and adopts it, so header inserts land in that list.
     */
    private void sortFiles(List<CalveRelFileLocal> localList) {
        Collections.sort(localList, (l, r) -> compareByNameDesc(l, r));
        files = localList;


    }

    private void refreshAfterDelay() {
        loading.dismiss();
    }

    private static int compareByNameDesc(CalveRelFileLocal l, CalveRelFileLocal r) {
        // Negated string comparison by getFileTime puts the larger string first. For example,
        // "2021/05/01" sorts before "2021/04/30".
        return -l.getFileTime().compareTo(r.getFileTime());
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh dismisses loading and reloads the files after 1000 ms.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
                presenter.refreshFiles();
            }
        }, 1000);
    }


}
