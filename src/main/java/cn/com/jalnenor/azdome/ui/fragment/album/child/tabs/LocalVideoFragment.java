/*
 * Shows the phone's saved camera videos in a three-column grid grouped under date headers, and
 * carries out the album's edit commands on them. The presenter delivers the list to
 * onLocalFilesLoaded at start and to onLocalFilesRefreshed after a pull; both sort newest first,
 * insert headers and build a new adapter, or show the empty view. Commands arrive on EventBus code
 * 10008 and selection counts go out on code 10009, between onFragmentStart and onDestroyView.
 * files, selectedCount and allSelected are shared by the item callbacks and the command handler.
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

import presenter.VideoPresenterFactory;
import album.LocalVideoPresenter;
import album.LocalVideoView;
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

/**
 * Album tab for local normal video files. It uses the same grid, header and selection logic as
 * the picture tab, but a tap opens the video player.
 */
public class LocalVideoFragment extends BaseFragment2<LocalVideoPresenter> implements LocalVideoView, LocalFileAdapter.LocalItemActionListener, RefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    private LocalFileAdapter adapter;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    /**
     * After setupGridLayout this list mixes header rows and files, and it is the list handed to
     * the adapter, so callback positions index into it.
     */
    private List<CalveRelFileLocal> files=new ArrayList<>();
    /**
     * Time string of the last header inserted; setupGridLayout compares each file against it.
     */
    private String lastDate;
    private String browseFileType;
    private int totalCount;
    /**
     * Kept in step with the checks by every toggle and posted on code 10009 after each change.
     */
    private int selectedCount = 0;
    /**
     * Tells toggleSelectAll whether the next call checks everything or clears everything.
     */
    private boolean allSelected = false;
    /**
     * Decides whether a tap toggles a check or opens the player; only commands 0 and 1 change it.
     */
    private boolean editMode = false;
    private Handler handler = new Handler();

    {
        // Passed to the player as arg_key_file_browse_file.
        browseFileType = "Movie";
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Paired with the unregister in onDestroyView, so commands reach the fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        // Loading a list does not dismiss this; command 6 and a pull refresh do.
        loading.show();
        // Load-more stays off here; only command 0 turns it on.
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
        // No item animator, so the notifyDataSetChanged after every check redraws without change
        // animations.
        rv_local.setItemAnimator(null);
    }

    @Override
    public void onLocalFilesLoaded(List<CalveRelFileLocal> localb) {
        // Resetting lastDate makes setupGridLayout rebuild all headers; a file whose time string
        // is contained in this value gets no header of its own.
        lastDate = "1980/09/21";
        // sortFiles makes the delivered list itself the files field.
        sortFiles(localb);
        totalCount = files.size();
        mRefreshLayout.setEnableLoadMore(false);
        // An empty list shows rv_ijk_preview in place of the grid.
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_video");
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
        // Empties the old list, which the current adapter was built from, before files is pointed
        // at the new one.
        files.clear();
        sortFiles(localList);
        totalCount = files.size();
        // Ends the spinner of the pull that led here.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableLoadMore(false);
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalFileAdapter(getActivity(), files, "type_video");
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
        return R.layout.album_fragment_video;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return VideoPresenterFactory.newInstance();
    }

    private void setupGridLayout() {
        // The bound is read on every pass, so it grows with each insert. Inserting shifts the
        // current file to i + 1, and the next pass finds its time in lastDate, so each date gets
        // one header: times A, A, B become header A, A, A, header B, B.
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
                // Header rows, which report isSelectable, span all three columns; files take one
                // cell each.
                return files.get(position).isSelectable() ? 3 : 1;
            }
        });
        rv_local.setLayoutManager(layoutManager);
    }


    public static LocalVideoFragment newInstance() {

        Bundle args = new Bundle();

        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFileClick(int position, List<CalveRelFileLocal> dataSource) {
        if (editMode) {
            try {
                totalCount = position;
                CalveRelFileLocal file = dataSource.get(position);
                if (file.isChecked()) {
                    // The count changes before the call, so the item gets the count after the
                    // change: with 2 checked, checking another passes 3 and posts 3.
                    file.setSelectState(false, --selectedCount);
                    allSelected = false;
                } else {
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
            // Outside edit mode a tap opens NewIjkPlayerActivity with the file's path, its
            // duration, device flag 1 and browseFileType.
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
                // clearSelection needs an adapter, so this checks for one first.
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
                // Waits 300 ms on the refresh layout's view before dismissing the loading dialog.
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
        // Walks from the last item to the first; each checked file is deleted from storage through
        // its remapped path and removed from the adapter's list.
        for (int i = files.size(); i > 0; --i) {
            CalveRelFileLocal file = files.get(i - 1);
            if (file.isChecked()) {
                FileUtils.deleteFile(getActivity(),FileUtils.remapPath(file.getFilePath()));
                adapter.getFileList().remove(file);
                adapter.notifyDataSetChanged();
                // The count is set to 0 and posted for each deleted file, so listeners end on 0.
                selectedCount=0;
                EventBus.getDefault().post(10009, selectedCount);

                deselected = true;

            }
        }

        if (deselected) {
            // Posted to the handler so the toast and loading dismissal run after the loop, once
            // however many files went.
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
            String filePath = adapter.getFileList().get(i - 1).getFilePath();


        }
    }

    private void showDeleteDone() {
        ToastUtils.showShortRes(R.string.album_del_done);
        loading.dismiss();
    }

    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Not all selected: check every file row and count them, so 2 headers and 5 files give 5.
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
            // Otherwise every row is unchecked, headers included, and the count returns to 0.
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
        int count = adapter.getFiles().size();
        for (int i = 0; i < count; i++) {
            adapter.getFiles().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus.getDefault().post(10009, selectedCount);
    }

    private void sortFiles(List<CalveRelFileLocal> localList) {
        // Sorts the given list in place, latest time first, and keeps that same list as files.
        Collections.sort(localList, (l, r) -> compareByNameDesc(l, r));
        files = localList;


    }

    private void refreshAfterDelay() {
        loading.dismiss();
    }

    private static int compareByNameDesc(CalveRelFileLocal l, CalveRelFileLocal r) {
        // Negating String.compareTo reverses string order, so the greater time string comes first;
        // that is newest first only while the strings sort in time order.
        return -l.getFileTime().compareTo(r.getFileTime());
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // After 1000 ms the loading dialog closes and the presenter reloads; its result comes back
        // through onLocalFilesRefreshed.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                loading.dismiss();
                presenter.refreshFiles();
            }
        }, 1000);
    }


}
