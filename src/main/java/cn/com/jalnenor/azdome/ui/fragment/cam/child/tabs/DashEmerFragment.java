/*
 * Shows the list from RoFilesPresenter in the same three-column grid with date headers, and plays
 * a tapped file in NewIjkPlayerActivity. Its flow matches DashCameraFragment: the presenter
 * delivers lists to showFiles or showMoreFiles, setupGridLayout inserts headers into the shared
 * files list, and a new CameraFileAdapter is built over it. Selection changes through bus code
 * 10007 and item clicks, with each new count posted on bus code 10004. Only download is offered,
 * because delete is hidden in initView and has no click binding.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import calverel.album.presenter.RoFilesPresenter;

import base.BaseFragment2;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.calverel.viper70my.R;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import bus.EventBus;
import rxbus.Subscribe;

import app.common.LogUtils;

import app.callatia.ui.CameraFileAdapter;

import java.util.ArrayList;
import java.util.List;

import state.AppState;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import refresh.RefreshListener;

import calverel.presenter.CalveRelPlaybackPresenter;
import calverel.presenter.CalveRelPlaybackView;

import app.mvp.BasePresenter2;

public class DashEmerFragment extends BaseFragment2<CalveRelPlaybackPresenter> implements CalveRelPlaybackView,
		CameraFileAdapter.CameraItemClickListener,RefreshListener {

	@BindView(R.id.rv_ijk_camera) RecyclerView rv_ijk_camera;
	@BindView(R.id.rv_ijk_preview) LinearLayout rv_ijk_preview;
	@BindView(R.id.rv_ijk_error) LinearLayout rv_ijk_error;
	@BindView(R.id.rv_ijk_null) LinearLayout rv_ijk_null;
	@BindView(R.id.rv_ijk_swipere)RefreshLayout mRefreshLayout;
	@BindView(R.id.line_heading) LinearLayout line_heading;
	@BindView(R.id.lien_down) LinearLayout lien_down;
	@BindView(R.id.lien_del) LinearLayout lien_del;

	/**
	 * Null until a load returns files, which is why the handlers check it first.
	 */
	private CameraFileAdapter adapter;
	/**
	 * Display list with header entries inserted; showFiles appends to it, while showMoreFiles
	 * replaces it.
	 */
	private List<CalveRelFile> files = new ArrayList<>();
	private boolean allSelected = false;
	private boolean selectMode = false;
	private int selectedCount = 0;
	/**
	 * Day of the most recent header, reset to a seed string before each header pass.
	 */
	private String currentDate;

	/**
	 * Inserts a header before the first file of each run of same-day files, keyed on the first ten
	 * characters of getTime(). After an insert, the next index is the same file, which now matches
	 * currentDate. Example: days A, B, B become header A, A, header B, B, B.
	 */
	private void setupGridLayout()
	{
		// insert a date header entry before the first file of each day
		for(int i = 0; i < files.size(); i++) {
			if(!currentDate.contains(files.get(i).getTime().substring(0, 10))) {
				currentDate = files.get(i).getTime().substring(0, 10);
				CalveRelFile mFiles = new CalveRelFile(currentDate.replaceAll("/", "-"), true);
				files.add(i, mFiles);
			}
		}

		// Header rows span all 3 columns and files take 1; the lookup reads files, so it must
		// match the adapter's positions.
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

	public static DashEmerFragment newInstance() {
		Bundle args = new Bundle();
		DashEmerFragment fragment = new DashEmerFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Selects and counts all non-header entries, or unselects every entry when allSelected is
	 * already true, then posts the count on bus code 10004 and redraws the grid.
	 */
	private void toggleSelectAll() {
		if(null == adapter) return;

		if(!allSelected) {
			selectedCount = 0;
			for(int c = 0; c < adapter.getFiles().size(); c++) {
				// Date header entries are neither selected nor counted.
				if(adapter.getFiles().get(c).isTimeFlag()) continue;
				adapter.getFiles().get(c).setSelected(true);
				selectedCount++;
			}
			LogUtils.debug(String.valueOf(adapter.getFiles().size()));
			allSelected = true;
			EventBus.getDefault().post(10004, selectedCount);
		} else {
			for(int c = 0; c < adapter.getFiles().size(); c++) {
				adapter.getFiles().get(c).setSelected(false);
			}
			LogUtils.debug(String.valueOf(adapter.getFiles().size()));
			selectedCount = 0;
			allSelected = false;
			EventBus.getDefault().post(10004, selectedCount);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Has no adapter check; rxBusEvent case 0 checks adapter before calling it. This method does
	 * not redraw.
	 */
	private void clearSelection() {
		for(int c = 0; c < adapter.getFiles().size(); c++) {
			adapter.getFiles().get(c).setSelected(false);
		}
		selectedCount = 0;
		allSelected = false;
		EventBus.getDefault().post(10004, selectedCount);
	}

	@Override
	public void onStart() {
		super.onStart();
		EventBus.getDefault().register(this);
	}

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

	@Override
	public int getLayoutId() {
		return R.layout.fragment_ijk_emer;
	}

	@Override
	protected void initView(View mRoot) {

	}

	@Override
	public void initView(View root, Bundle savedInstanceState) {
		ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.dash_refresh_header_refreshing);
		ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.dash_refresh_header_update);
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.FixedBehind).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
		mRefreshLayout.setOnRefreshListener(this);
		mRefreshLayout.setEnableRefresh(false);
		mRefreshLayout.setEnableLoadMore(false);

		// Delete is hidden here and lien_del has no @OnClick binding, so only download is left.
		lien_del.setVisibility(View.GONE);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onItemClick(int position, List<?> data, ImageView mImageView, ImageView mImageViewS) {
		// In select mode, a click flips the entry's selection and moves selectedCount by one; an
		// index error is printed and the click is dropped.
		if (selectMode) {
			try {
				CalveRelFile camFile = (CalveRelFile)data.get(position);
				if(!camFile.isSelected()) {
					camFile.setSelectState(true, ++selectedCount);
					if(selectedCount == data.size()) {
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

			// Outside select mode, entries without a remote raw URL are ignored.
			CalveRelFile camFile = (CalveRelFile)data.get(position);
			if (camFile.getRemoteRawUrl() != null) {
				
				Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
				intent.putExtra("arg_key_device", 0);
				intent.putExtra("arg_key_file_browse_url", camFile.getRemoteRawUrl());
				intent.putExtra("arg_key_file_browse_name", camFile.getName());
				intent.putExtra("arg_key_file_browse_name_", camFile.getFileName());
				intent.putExtra("arg_key_file_browse_local_file", camFile.getRemoteDir());
				intent.putExtra("arg_key_file_browse_file", "Ro");
				intent.putExtra("arg_key_file_browse_file_pos", position);

				// The player is started without a request code, so nothing is removed from the
				// list when it returns.
				startActivity(intent);
				activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
			}
		}
	}

	@Override
	public void showFiles(List<CalveRelFile> files) {
		// Unlike showMoreFiles, this appends without clearing, and the branch tests the incoming
		// list's size, not this.files.
		currentDate = "2008/09/03";
		this.files.addAll(files);
		mRefreshLayout.finishRefresh();

		// rv_ijk_error is hidden in both branches.
		if(files.size() != 0) {
			// The header pass runs over the whole accumulated list, including entries kept from
			// earlier calls.
			setupGridLayout();
			rv_ijk_preview.setVisibility(View.GONE);
			rv_ijk_error.setVisibility(View.GONE);
			rv_ijk_null.setVisibility(View.GONE);
			rv_ijk_camera.setVisibility(View.VISIBLE);
			adapter = new CameraFileAdapter(getActivity(), this.files);
			rv_ijk_camera.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
		} else {
			rv_ijk_preview.setVisibility(View.GONE);
			rv_ijk_error.setVisibility(View.GONE);
			rv_ijk_camera.setVisibility(View.GONE);
			rv_ijk_null.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showMoreFiles(List<CalveRelFile> files) {
		// Replaces the list and turns pull-to-refresh off before rebuilding the grid.
		mRefreshLayout.setEnableRefresh(false);
		currentDate = "1980/09/21";
		this.files.clear();
		this.files.addAll(files);
		mRefreshLayout.finishRefresh();
		if(this.files.size() != 0) {
			setupGridLayout();
			rv_ijk_preview.setVisibility(View.GONE);
			rv_ijk_error.setVisibility(View.GONE);
			rv_ijk_null.setVisibility(View.GONE);
			rv_ijk_camera.setVisibility(View.VISIBLE);
			adapter = new CameraFileAdapter(getActivity(), this.files);
			rv_ijk_camera.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
		} else {
			rv_ijk_preview.setVisibility(View.GONE);
			rv_ijk_error.setVisibility(View.GONE);
			rv_ijk_camera.setVisibility(View.GONE);
			rv_ijk_null.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public BasePresenter2 createPresenter() {
		return RoFilesPresenter.newInstance();
	}

	/**
	 * Loops over the given list's size but reads adapter.getFiles(); onViewClicked passes that
	 * same list.
	 */
	public boolean hasSelectedFiles(List<CalveRelFile> files) {
		for(int c = 0; c < files.size(); c++) {
			if(adapter.getFiles().get(c).isSelected()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@OnClick({R.id.lien_down})
	public void onViewClicked(View view) {
		// The adapter is set only when a load returns files; without it there is nothing to do.
		if(null == adapter) return;
		List<CalveRelFile> files = adapter.getFiles();
		switch (view.getId()) {
			case R.id.lien_down:
				if(hasSelectedFiles(files)) {
					downloadSelectedFiles();
				} else {
					// With nothing selected, posts 20001 on bus code 10004 in place of a count.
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
				if(null == adapter) break;
				clearSelection();
				adapter.setSelectMode(false);
				// Pull-to-refresh stays off whether select mode is entered or left.
				mRefreshLayout.setEnableRefresh(false);
				selectMode = false;
				break;
			case 1:
				if(null == adapter) break;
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
		mRefreshLayout.finishRefresh();
		// The only place pull-to-refresh is turned on, so a pull then reaches onRefresh.
		mRefreshLayout.setEnableRefresh(true);
		rv_ijk_preview.setVisibility(View.GONE);
		rv_ijk_camera.setVisibility(View.GONE);
		rv_ijk_error.setVisibility(View.VISIBLE);
		rv_ijk_null.setVisibility(View.GONE);
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void hideLoading() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Attaches the presenter to the host activity once it exists.
		presenter.attachContext(getActivity());
	}



	/**
	 * Download hands the fragment manager and adapter to presenter.openPlayer.
	 */
	private void downloadSelectedFiles() {
		presenter.openPlayer(getFragmentManager(), adapter);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// 500 ms after a pull, re-attaches the presenter to context; no other call is made here.
		mRefreshLayout.getLayout().postDelayed(new Runnable() {
			@Override
			public void run() {
				presenter.attachContext(context);
			}
		}, 500);
	}
}
