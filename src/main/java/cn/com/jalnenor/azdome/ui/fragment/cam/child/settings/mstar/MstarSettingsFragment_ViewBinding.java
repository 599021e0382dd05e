/*
 * Connects the four setting rows of the camera settings screen to its onViewClicked handler. The
 * constructor finds each row by id, gives it a debouncing listener that forwards the tapped view,
 * and keeps the row so that unbind can detach that listener. No fragment fields are assigned, so
 * unbind only clears the listeners. A second unbind throws.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import cn.com.jalnenor.calverel.viper70my.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
	private MstarSettingsFragment target;

	/**
	 * These four fields exist only so that unbind can remove the listeners; the fragment has no
	 * matching fields.
	 */
	private View viewResolutionSet;

	private View viewExposureSet;

	private View viewSsidSet;

	private View viewFormatSet;

	public MstarSettingsFragment_ViewBinding(final MstarSettingsFragment target, View source) {
		this.target = target;

		View view;
		// Throws if mstar_resolution_set is missing from the source layout; the three ids after it
		// are checked the same way.
		view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
		viewResolutionSet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				// The handler receives the tapped view and picks its action by that view's id.
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
		viewExposureSet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
		viewSsidSet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
		viewFormatSet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onViewClicked(clickedView);
			}
		});
	}

	@Override
	public void unbind() {
		// Clearing target marks the bindings as released; the listeners still hold the fragment
		// they captured, which is why each one is detached below.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		viewResolutionSet.setOnClickListener(null);
		viewResolutionSet = null;
		viewExposureSet.setOnClickListener(null);
		viewExposureSet = null;
		viewSsidSet.setOnClickListener(null);
		viewSsidSet = null;
		viewFormatSet.setOnClickListener(null);
		viewFormatSet = null;
	}
}
