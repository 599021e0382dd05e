/*
 * Lists local video recordings newest first in a three-column grid with a full-row header entry
 * before each run of equal file times; tapping a file plays it, and files can be selected and
 * deleted. Lists arrive through onLocalFilesLoaded and onLocalFilesRefreshed, which sort the
 * received list in place, adopt it as fileList, insert headers and attach a fresh
 * LocalFileAdapter. Edit mode, select-all and delete confirmation are driven by integer codes
 * received on bus code 10008, while the fragment reports selection counts and status codes on
 * 10009. Selection state lives both in the items' checked flags and in selectedCount and
 * allSelected, which the click, select-all and clear paths update together.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment2;

import butterknife.BindView;

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.AnimationHelper;
import app.common.FileUtils;
import app.common.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.callatia.ui.LocalFileAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import state.AppState;

import album.LocalVideoPresenter;
import album.LocalVideoView;

import presenter.VideoPresenterFactory;

import app.mvp.BasePresenter2;

import com.kongzue.dialog.v3.MessageDialog;

public class LocalVideoFragment extends BaseFragment2<LocalVideoPresenter> implements LocalVideoView, LocalFileAdapter.LocalItemActionListener, OnRefreshListener {

    private int itemCount;
    /**
     * The same list object the presenter delivered and the adapter was built with; header entries
     * go directly into it, so its positions include headers.
     */
    private List<CalveRelFileLocal> fileList = new ArrayList<>();
    private LocalFileAdapter adapter;
    /**
     * Count of checked items, kept in step with the checked flags by the click handlers,
     * toggleSelectAll and clearSelection.
     */
    private int selectedCount = 0;
    /**
     * Set by select-all, or when a click makes selectedCount equal the clicked list's size; it
     * decides which way toggleSelectAll goes next.
     */
    private boolean allSelected = false;
    /**
     * While true, a tap toggles selection instead of starting playback; bus codes 1 and 0 switch
     * it.
     */
    private boolean editMode = false;

    /**
     * The running group time for initGridLayout; each load callback sets it to a fixed sentinel
     * before headers are built.
     */
    private String lastDate;


    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.main_heading)
    LinearLayout line_heading;

    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Bound to the looper of the constructing thread; queues the post-delete refresh as a later
     * message.
     */
    private Handler handler = new Handler();

    /**
     * Asks the presenter for a new list after one second; the spinner stops in
     * onLocalFilesRefreshed.
     */
    @Override
    public void onRefresh(final RefreshLayout layout) {
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 1000L);
    }

    @Override
    protected void onRetryClick(View view) {

    }

    @Override
    protected void onReload() {

    }

    @Override
    public BasePresenter2 createPresenter() {
        return VideoPresenterFactory.newInstance();
    }

    /**
     * The caller's list is sorted in place, newest first, and then becomes fileList itself; no
     * copy is made here.
     */
    private void sortAndSetFiles(List<CalveRelFileLocal> list) {
        Collections.sort(list, (f1, f2) -> compareByNameDesc(f1, f2));
        fileList = list;
    }

    /**
     * Headers and the layout manager are built before the adapter is created, so its first draw
     * already has header rows. An empty result shows the preview view and hides the list and the
     * loading views.
     */
    @Override
    public void onLocalFilesLoaded(List<CalveRelFileLocal> list) {
        // Reset before initGridLayout: a value left from an earlier pass that contained the newest
        // file's time would suppress that group's header.
        lastDate = "1980/09/21";
        sortAndSetFiles(list);
        itemCount = fileList.size();
        mRefreshLayout.setEnableLoadMore(false);
        if (fileList.size() != 0) {
            initGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(LocalVideoFragment.this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);

        }
    }

    /**
     * Follows the first-load flow, but also clears the old list and stops the refresh spinner; the
     * loading view is hidden on both branches.
     */
    @Override
    public void onLocalFilesRefreshed(List<CalveRelFileLocal> list0) {
        lastDate = "1980/09/21";
        // Clears the list the current adapter holds before fileList is repointed at the new one.
        fileList.clear();
        sortAndSetFiles(list0);
        itemCount = fileList.size();
        mRefreshLayout.finishRefresh();
        if (fileList.size() != 0) {
            initGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), fileList, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setOnItemActionListener(LocalVideoFragment.this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);

        }
    }

    /**
     * In edit mode, toggles the tapped item, moving selectedCount by one and passing the new count
     * to setSelectState; e.g. unchecking one of 4 selected items gives 3 and clears allSelected.
     * Otherwise it launches the player with the file's path, duration and a type tag.
     */
    @Override
    public void onFileClick(int pos, List<CalveRelFileLocal> cams) {
        if (editMode) {
            try {
                itemCount = pos;
                // Nothing has changed yet at this point, so if cams is null the caught
                // NullPointerException leaves the counters untouched.
                CalveRelFileLocal cam = cams.get(pos);
                if (!cam.isChecked()) {
                    selectedCount++;
                    cam.setSelectState(true, selectedCount);
                    if (selectedCount == cams.size()) allSelected = true;
                } else {
                    selectedCount--;
                    cam.setSelectState(false, selectedCount);
                    allSelected = false;
                }
                // 10009: selection count channel
                EventBus.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (cams == null) return;
            Bundle args = new Bundle();
            args.putInt("arg_key_device", 1);//判断跳转播放文件哪个类型
            args.putString("arg_key_file_browse_local", cams.get(pos).getFilePath());
            args.putInt("arg_key_file_browse_videotime", cams.get(pos).getDuration());
            // The type tag read by the player; the emergency list sends a different value.
            args.putString("arg_key_file_browse_file", "Movie");
            openActivity(NewIjkPlayerActivity.class, args);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register in initData, so no bus codes reach the fragment once its view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends 8888 on code 10009 before toggling the pressed item just as an edit-mode tap would;
     * editMode itself changes only in rxBusEvent. Only ArrayIndexOutOfBoundsException is caught
     * here.
     */
    @Override
    public void onFileLongClick(int pos, List<CalveRelFileLocal> cams) {
        if (cams == null) return;
        // 这里进行UI显示 或者 调接口发送进入删除模式
        EventBus.getDefault().post(10009, 8888);
        try {
            itemCount = pos;
            CalveRelFileLocal cam = cams.get(pos);
            if (!cam.isChecked()) {
                selectedCount++;
                cam.setSelectState(true, selectedCount);
                if (selectedCount == cams.size()) allSelected = true;
            } else {
                selectedCount--;
                cam.setSelectState(false, selectedCount);
                allSelected = false;
            }
            EventBus.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes on 10008: 0 unchecks all and leaves edit mode, 1 enters edit mode, 2 toggles
     * select-all, and 6667 posts 9999 on 10009 and reloads the list after 300 ms. Any other code
     * is ignored.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer type) {
        switch (type) {
            case 0: // leave edit mode
                if (adapter != null) {
                    // Uses adapter, so it sits inside the null check; the notifyDataSetChanged
                    // that follows draws the cleared boxes.
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setEditMode(false);
                }
                mRefreshLayout.setEnableLoadMore(true);
                editMode = false;
                AnimationHelper.getInstance().slideOutToBottom(line_heading, 300L);
                break;
            case 1: // enter edit mode
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setEditMode(true);
                }
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                AnimationHelper.getInstance().slideInFromBottom(line_heading, 300L);
                break;
            case 2: // select all or deselect all
                toggleSelectAll();
                break;
            case 6667: // deletion confirmed
                EventBus.getDefault().post(10009, 9999);
                mRefreshLayout.getLayout().postDelayed(this::reloadFiles, 300L);
                break;
        }
    }

    /**
     * Queued by deleteSelectedFiles after the toast has already been shown.
     */
    private void onDeleteFinished() {
        presenter.refreshFiles();
    }

    /**
     * Bound to the delete bar in initView; the dialog's OK callback is the only caller of
     * deleteSelectedFiles.
     */
    private void onDeleteClick(View v) {
        // With no selection only a toast appears; otherwise deletion runs from the callback passed
        // to setOnOkButtonClickListener.
        if (selectedCount > 0) {
            MessageDialog
                    .show((AppCompatActivity) activity, activity.getResources().getString(R.string.album_note), activity.getResources().getString(R.string.album_del_confirm), activity.getResources().getString(R.string.album_del), activity.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener((dialog, which) -> {
                        deleteSelectedFiles();
                        return false;
                    });
        } else {
            ToastUtils.showShortRes(R.string.album_del_null);
        }
    }

    /**
     * Removes each checked file from disk through its remapped path and from the adapter's list,
     * then reports 9999 on 10009. Indexes run from size down to 1 and read i-1, so if removal
     * shrinks the list being walked, unvisited items keep their positions. With 4 entries and
     * indexes 1 and 2 checked, index 2 goes first, then 1.
     */
    private void deleteSelectedFiles() {
        boolean isDeleteFinish = false;
        for (int i = fileList.size(); i > 0; i--) {
            CalveRelFileLocal cam = fileList.get(i - 1);
            if (cam.isChecked()) {
                isDeleteFinish = true;
                FileUtils.deleteFile(getActivity(), FileUtils.remapPath(cam.getFilePath()));
                adapter.getFileList().remove(cam);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
            }
        }
        EventBus.getDefault().post(10009, 9999);
        // The toast shows at once and only the reload is queued; when nothing was checked, neither
        // happens.
        if (isDeleteFinish) {
            ToastUtils.showShortRes(R.string.album_del_done);
            handler.post(this::onDeleteFinished);
        }
    }

    /**
     * Headers are inserted synchronously inside the emitting loop, since no scheduler is set. For
     * newest-first times P, Q, Q: index 0 is emitted, giving H(P), P, Q, Q; i=1 is P and matches;
     * i=2 is Q and is emitted, giving H(P), P, H(Q), Q, Q; i=3 and i=4 match. A three-column
     * GridLayoutManager is installed afterwards.
     */
    private void initGridLayout() {
        // insert a full-width date header before each group of files with the same date
        Observable.create((ObservableOnSubscribe<Integer>)e -> {
            for (int i = 0; i < fileList.size(); i++) {
                // Substring match: a file belongs to the current group when lastDate contains its
                // time string.
                if (!lastDate.contains(fileList.get(i).getFileTime())) e.onNext(i);
            }
            e.onComplete();
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Updated before the insert, so the remaining files of this group are matched and
                // skipped.
                lastDate = fileList.get(integer).getFileTime();
                CalveRelFileLocal add = new CalveRelFileLocal(lastDate, true);
                fileList.add(integer,add);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Entries whose isSelectable() returns true fill the row; every other
                        // entry takes one of three columns. The current fileList is read at layout
                        // time.
                        return fileList.get(position).isSelectable() ? 3 : 1;
                    }
                });
                rv_local.setLayoutManager(manager);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video_d;
    }

    /**
     * The header strings set here are static, so they apply to every ClassicsHeader instance;
     * turning off the item animator keeps repeated notifyDataSetChanged calls during selection
     * from animating cells.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout = (RefreshLayout)view.findViewById(R.id.rv_srl);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(this::onDeleteClick);
    }

    /**
     * Passes an empty argument bundle; this class reads no arguments.
     */
    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reverse lexicographic order of the getFileTime() strings; nothing else about a file is
     * compared.
     */
    private static int compareByNameDesc(CalveRelFileLocal f1, CalveRelFileLocal f2) {
        return -f1.getFileTime().compareTo(f2.getFileTime());
    }

    /**
     * Runs one second after a pull gesture.
     */
    private void finishRefresh() {
        presenter.refreshFiles();
    }

    /**
     * Runs 300 ms after bus code 6667.
     */
    private void reloadFiles() {
        presenter.refreshFiles();
    }

    /**
     * The select branch restarts the count at zero and checks only entries whose isSelectable() is
     * false, so full-row entries stay unchecked and uncounted: 3 of them plus 7 files gives 7. The
     * deselect branch unchecks everything. Either way the count is posted and the grid redrawn.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (allSelected) {
            for (int i = 0, size = adapter.getFileList().size(); i < size; i++) {
                adapter.getFiles().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        } else {
            selectedCount = 0;
            for (int i = 0, size = adapter.getFileList().size(); i < size; i++) {
                if (adapter.getFiles().get(i).isSelectable()) continue;
                adapter.getFiles().get(i).setChecked(true);
                selectedCount++;
            }
            allSelected = true;
        }
        EventBus.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecks all entries, resets both selection fields, then posts the zero count; adapter must
     * not be null.
     */
    private void clearSelection() {
        for (int i = 0, size = adapter.getFiles().size(); i < size; i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10009, selectedCount);
    }

    @Override
    public void initData() {
        super.initData();
        // Registering here lets rxBusEvent receive code 10008 until onDestroyView unregisters.
        EventBus.getDefault().register(this);
        presenter.loadFiles();
        mRefreshLayout.setEnableLoadMore(false); //禁用刷新
    }

    /**
     * Dark status-bar text in day mode and light in night mode, with the same toolbar colour in
     * both.
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        if (AppState.nightMode) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }
}
