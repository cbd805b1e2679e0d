/*
 * Wires GlHospitalActivity's back button, refresh layout and RecyclerView to views found under a
 * root view, and detaches them again in unbind. The constructor looks up each view by id and fails
 * if one is missing or has the wrong type. It keeps the back view so unbind can later clear its
 * click listener. unbind may run only once per binding.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;

public class GlHospitalActivity_ViewBinding implements Unbinder {
  private GlHospitalActivity target;

  /**
   * Kept only so unbind can remove the click listener installed in the constructor.
   */
  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public GlHospitalActivity_ViewBinding(GlHospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GlHospitalActivity_ViewBinding(final GlHospitalActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // A debounced listener, so rapid repeated taps are dropped instead of each calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.doctorListRv = Utils.findRequiredViewAsType(source, R.id.hospital_list_rv, "field 'doctorListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GlHospitalActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.mRefreshLayout = null;
    target.doctorListRv = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
