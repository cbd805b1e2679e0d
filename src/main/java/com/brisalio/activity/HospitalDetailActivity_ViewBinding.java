/*
 * Binds a HospitalDetailActivity's layout to its fields and routes taps on the back view to the
 * activity's onViewClicked. The constructor looks up the RecyclerView and BGARefreshLayout in a
 * root view and attaches the click listener. unbind clears those fields and the listener. It may
 * run only once, because the first call nulls target.
 */
package com.brisalio.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;

public class HospitalDetailActivity_ViewBinding implements Unbinder {
  private HospitalDetailActivity target;

  private View backView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the activity's layout are
   * found.
   */
  public HospitalDetailActivity_ViewBinding(HospitalDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HospitalDetailActivity_ViewBinding(final HospitalDetailActivity target, View source) {
    this.target = target;

    target.hospDetailRv = Utils.findRequiredViewAsType(source, R.id.hosp_detail_rv, "field 'hospDetailRv'", RecyclerView.class);
    target.hospDetailRefresh = Utils.findRequiredViewAsType(source, R.id.hosp_detail_refresh, "field 'hospDetailRefresh'", BGARefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    // Kept so unbind can detach the listener and release the view.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HospitalDetailActivity target = this.target;
    // A second unbind lands here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hospDetailRv = null;
    target.hospDetailRefresh = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
