/*
 * Binds the fragment's views by id into its fields and wires two clickable views to onViewClicked
 * through debouncing listeners. The constructor does every lookup; unbind nulls each field,
 * detaches both click listeners, and may run only once.
 */
package com.brisalio.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;
import com.brisalio.view.GifImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The two clickable views are kept here so unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View fgHomeIvGoView;

  private View fgHomeHotTouView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or the view has another type; the string names
    // the field in that error.
    target.fgHomeTv = Utils.findRequiredViewAsType(source, R.id.fg_home_tv, "field 'fgHomeTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fg_home_iv_go, "field 'fgHomeIvGo' and method 'onViewClicked'");
    target.fgHomeIvGo = Utils.castView(view, R.id.fg_home_iv_go, "field 'fgHomeIvGo'", GifImageView.class);
    fgHomeIvGoView = view;
    // Debouncing ignores further clicks until a re-enable posted to the main thread has run, so a
    // double tap fires once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fg_home_hot_tou, "field 'fgHomeHotTou' and method 'onViewClicked'");
    target.fgHomeHotTou = Utils.castView(view, R.id.fg_home_hot_tou, "field 'fgHomeHotTou'", LinearLayout.class);
    fgHomeHotTouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fgHomeViewPager = Utils.findRequiredViewAsType(source, R.id.fg_home_viewPager, "field 'fgHomeViewPager'", ViewPager.class);
    target.fgHomePoints = Utils.findRequiredViewAsType(source, R.id.fg_home_points, "field 'fgHomePoints'", LinearLayout.class);
    target.fgHomeCommonViewPager = Utils.findRequiredViewAsType(source, R.id.fg_home_common_viewPager, "field 'fgHomeCommonViewPager'", ViewPager.class);
    target.fgHomeCommonPoints = Utils.findRequiredViewAsType(source, R.id.fg_home_common_points, "field 'fgHomeCommonPoints'", LinearLayout.class);
    target.fgHomeBannerPager = Utils.findRequiredViewAsType(source, R.id.fg_home_banner, "field 'fgHomeBannerPager'", ViewPager.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call.
    this.target = null;

    target.fgHomeTv = null;
    target.fgHomeIvGo = null;
    target.fgHomeHotTou = null;
    target.fgHomeViewPager = null;
    target.fgHomePoints = null;
    target.fgHomeCommonViewPager = null;
    target.fgHomeCommonPoints = null;
    target.fgHomeBannerPager = null;
    target.swipeRefreshLayout = null;

    // Listeners come off the kept views, because the fragment's own fields are already null.
    fgHomeIvGoView.setOnClickListener(null);
    fgHomeIvGoView = null;
    fgHomeHotTouView.setOnClickListener(null);
    fgHomeHotTouView = null;
  }
}
