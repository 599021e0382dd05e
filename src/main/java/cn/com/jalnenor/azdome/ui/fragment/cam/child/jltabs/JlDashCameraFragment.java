/*
 * Shows the camera files that the presenter delivers as a grid grouped by day, and offers a
 * selection mode for download and delete. showFiles and refreshFiles rebuild list_pic by sorting
 * the incoming files newest first. initAdapter then inserts a full-width header entry at each
 * change of day, and a new GalleryAdapter is attached. Bus events with code 10007 switch selection
 * mode on or off or toggle select-all, and each change in the selection count is posted on code
 * 10004. Outside selection mode a tap opens the image viewer with request code 23, and its result
 * can remove the viewed entry.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.jltabs;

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

import cn.com.jalnenor.azdome.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import dialog.AlertDialogHelper;

import bus.EventBus;
import rxbus.Subscribe;

import adapter.GalleryAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import refresh.RefreshListener;

import state.AppState;

import contract.PhotoPresenter;
import contract.PhotoView;

import log.ErrorLog;

import app.album3.PhotoFragment;
import app.mvp.BasePresenter2;

public class JlDashCameraFragment extends BaseFragment2<PhotoPresenter>
        implements PhotoView, GalleryAdapter.OnItemClickListener, RefreshListener {

    /**
     * These fields are set by the generated binding class, so they are null before binding and
     * after unbind.
     */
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
     * Null until the first non-empty showFiles or refreshFiles. The click handler and the bus
     * handler check for null before using it.
     */
    private GalleryAdapter adapter;
    /**
     * Day key of the last header inserted. It is reset to a fixed seed string before each rebuild
     * so that the first file normally gets a header.
     */
    private String lastNameTime;
    /**
     * Passed to each new GalleryAdapter. It holds both file entries and date header entries, in
     * display order.
     */
    private List<JlCameraDevice> list_pic = new ArrayList<>();
    private boolean allSelected;
    private boolean editMode = false;
    /**
     * Count of marked file entries; this is the value posted on bus code 10004 after each change.
     */
    private int numberOfCheck = 0;
    private Handler handler = new Handler();

    private void initAdapter() {
        // insert a date header entry before the first file of each day
        for (int i = 0; i < list_pic.size(); i++) {
            // Matching uses contains on the day key. A header inserted at i pushes the current
            // file to i+1, where its key now matches, so the loop moves on without adding a second
            // header. Example: files of days A, A, B become header A, A, A, header B, B, which is
            // five entries.
            if (!lastNameTime.contains(list_pic.get(i).getStrNameTime())) {
                lastNameTime = list_pic.get(i).getStrNameTime();
                // The header label is the day key with each underscore replaced by a dash. The
                // true argument flags the entry as a header, which getSpanSize and selectAll
                // check.
                list_pic.add(i, new JlCameraDevice(lastNameTime.replaceAll("_", "-"), true));
            }
        }
        // There are three cells per row. The span lookup indexes list_pic by position, so it
        // relies on the adapter showing the same entries in the same order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // date headers take the full row
                if (list_pic.get(i).isTime()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    public static JlDashCameraFragment newInstance() {
        Bundle bundle = new Bundle();
        JlDashCameraFragment fragment = new JlDashCameraFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * i is the index the viewer sent back. -1 is the getIntExtra default when no index came back,
     * and it is skipped.
     */
    private void removeItem(int i) {
        if (i != -1) {
            ErrorLog.d(String.valueOf(list_pic.size()));
            list_pic.remove(i);
            rv_ijk_camera.getAdapter().notifyItemRemoved(i);
            // Items after i moved up one place, so the rest of the range is rebound to refresh
            // their positions.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(i, list_pic.size());
        }
    }

    /**
     * When allSelected is false, this marks every file entry and counts them. Otherwise it unmarks
     * all entries, headers included, and sets the count to 0. Example: header, 2 files, header, 1
     * file gives a posted count of 3.
     */
    private void selectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            numberOfCheck = 0;
            for (int i = 0; i < adapter.getItems().size(); i++) {
                JlCameraDevice device = (JlCameraDevice) adapter.getItems().get(i);
                // date header entries are neither selected nor counted.
                if (!device.isTime()) {
                    device.setSelect(true);
                    numberOfCheck++;
                }
            }
            allSelected = true;
            EventBus.getDefault().post(10004, numberOfCheck);
        } else {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                ((JlCameraDevice) adapter.getItems().get(i)).setSelect(false);
            }
            numberOfCheck = 0;
            allSelected = false;
            EventBus.getDefault().post(10004, numberOfCheck);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Unmarks every entry and zeroes the count, but does not redraw. It reads adapter without a
     * null check, so callers check first.
     */
    private void deleteAllCheck() {
        for (int i = 0; i < adapter.getItems().size(); i++) {
            ((JlCameraDevice) adapter.getItems().get(i)).setSelect(false);
        }
        numberOfCheck = 0;
        allSelected = false;
        EventBus.getDefault().post(10004, numberOfCheck);
    }

    /**
     * Collections.sort reorders the caller's list in place before it is copied. The negated
     * compareTo of date then time of day puts the newest file first, so each day's files stand
     * together.
     */
    private void addSorted(List<JlCameraDevice> files) {
        Collections.sort(files, (o1, o2) -> compareByCreateTime(o1, o2));
        list_pic.addAll(files);
    }

    @Override
    public void onFragmentStart() {
        super.onFragmentStart();
        // Paired with unregister in onDestroy. While registered, rxBusEvent receives code 10007
        // events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //初始化状态栏
        immersionBar = ImmersionBar.with(this);
        // Night mode gets light status-bar icons and day mode gets dark ones.
        if (AppState.nightMode)
            immersionBar.statusBarDarkFont(false);
        else
            immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Both pull gestures start switched off, so onRefresh fires only if refresh is enabled
        // again.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onItemClick(int position,
                            List<?> files,
                            ImageView photo,
                            ImageView picked) {
        // In selection mode a tap toggles the tapped entry's mark; otherwise the tap opens the
        // viewer.
        if (editMode) {
            try {
                // An out-of-range position throws here, before any mark or count changes. The
                // catch only prints the exception.
                JlCameraDevice device = (JlCameraDevice) files.get(position);
                if (!device.isSelect()) {
                    // The pre-increment hands the new total to the entry: with 2 already marked,
                    // the tapped entry gets 3. The decrement below likewise passes the total after
                    // removal.
                    device.setFileSelectSize(true, ++numberOfCheck);
                    if (numberOfCheck == files.size()) {
                        allSelected = true;
                    }
                } else {
                    device.setFileSelectSize(false, --numberOfCheck);
                    allSelected = false;
                }
                EventBus.getDefault().post(10004, numberOfCheck);
                adapter.notifyDataSetChanged();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice jlCameraDevice = (JlCameraDevice) files.get(position);
            // Entries whose URL path is null do not open the viewer.
            if (jlCameraDevice.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                // This position counts header entries as well as files.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", jlCameraDevice.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", jlCameraDevice.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", jlCameraDevice.getStrPath());
                // 23 is the request code that onActivityResult matches.
                startActivityForResult(intent, 23);
                activity.overridePendingTransition(R.anim.slide_in_from_right,
                        R.anim.slide_out_from_left);
            }
        }
    }

    @Override
    public void showFiles(List<JlCameraDevice> pic_list) {
        // The seed is reset and the list cleared before rebuilding, so headers from an earlier
        // load are neither kept nor repeated.
        lastNameTime = "1980/09/21";
        list_pic.clear();
        addSorted(pic_list);
        // An empty result hides the grid and shows the rv_ijk_null layout instead.
        if (list_pic.size() != 0) {
            initAdapter();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            // A new adapter is built on each load. numberOfCheck, allSelected and editMode keep
            // their values.
            adapter = new GalleryAdapter(getActivity(), list_pic,
                    "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Performs the same rebuild as showFiles, and also ends the refresh animation of
     * mRefreshLayout.
     */
    @Override
    public void refreshFiles(List<JlCameraDevice> pic_list) {
        mRefreshLayout.setEnableLoadMore(false);
        lastNameTime = "1980/09/21";
        list_pic.clear();
        addSorted(pic_list);
        mRefreshLayout.finishRefresh();
        if (list_pic.size() != 0) {
            initAdapter();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            adapter = new GalleryAdapter(getActivity(), list_pic, "photo");
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns true at the first marked entry. It indexes adapter.getItems() within the bounds of
     * files, so callers pass that same list.
     */
    public boolean hasSelection(List<JlCameraDevice> files) {
        for (int i = 0; i < files.size(); i++) {
            if (((JlCameraDevice) adapter.getItems().get(i)).isSelect()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public BasePresenter2 createPresenter() {
        return PhotoFragment.newInstance();
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first list load is requested on lazy init; initData is empty.
        presenter.loadRemotePhotos();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result from request 23 with result code -8 removes an entry. Every result still
        // goes on to super.
        if (requestCode == 23 && resultCode == -8) {
            int index = data.getIntExtra("index", -1);
            removeItem(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void onDeleteConfirmed() {
        // Deletion of the entries marked in the current adapter runs on a new thread, off the main
        // thread.
        new Thread(() -> presenter.deleteSelected(adapter, activity)).start();
    }

    private void showDownloadDialog() {
        presenter.downloadSelected(getFragmentManager(), adapter);
    }

    private void refreshData() {
        // Runs 500 ms after a refresh gesture, through onRefresh.
        presenter.setAutoRefresh(true);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // both buttons read adapter first, so they do nothing until it exists.
        if (adapter == null) return;
        List<JlCameraDevice> items = adapter.getItems();
        switch (view.getId()) {
            case R.id.lien_down:
                if (hasSelection(items)) {
                    showDownloadDialog();
                } else {
                    // With no entry marked, both buttons post value 20001 on code 10004 instead of
                    // acting.
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            case R.id.lien_del:
                if (hasSelection(items)) {
                    // Deletion starts only from this dialog's OK button, which leads to
                    // onDeleteConfirmed.
                    AlertDialogHelper.show((AppCompatActivity) activity,
                            getResources().getString(R.string.album_note),
                            getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del),
                            getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((dialog, v1) -> onDeleteDialogConfirm(dialog, v1));
                } else {
                    EventBus.getDefault().post(10004, 20001);
                }
                break;
            default:
                break;
        }
    }


    private boolean onDeleteDialogConfirm(BaseDialog dialog, View v) {
        onDeleteConfirmed();
        return false;
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer eventCode) {
        // Values other than 0, 1 and 2 are ignored. Case 2 needs no null check here because
        // selectAll checks adapter itself.
        switch (eventCode) {
            case 0:
                // leave selection mode
                if (adapter == null) break;
                // Marks are cleared before select mode is turned off, so no entry stays marked
                // once the mode ends.
                deleteAllCheck();
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableLoadMore(false);
                editMode = false;
                break;
            case 1:
                // enter selection mode
                if (adapter == null) break;
                adapter.notifyDataSetChanged();
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                break;
            case 2:
                selectAll();
                break;
        }
    }

    /**
     * Orders entries by the day key followed by the time string, compared as text and negated so
     * that later strings come first. Example: comparing A1 with A2 gives a negative result, which
     * is negated to positive, so A2 sorts first. Text order matches time order only when both
     * parts use fixed-width digits.
     */
    private static int compareByCreateTime(JlCameraDevice o1,
                                           JlCameraDevice o2) {
        String time1 = o1.getStrNameTime() + o1.getStrCreateTime();
        String time2 = o2.getStrNameTime() + o2.getStrCreateTime();
        return -time1.compareTo(time2);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The 500 ms delay is posted on the refresh layout, so refreshData runs on the main
        // thread.
        mRefreshLayout.getLayout().postDelayed(() -> refreshData(), 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }
}
