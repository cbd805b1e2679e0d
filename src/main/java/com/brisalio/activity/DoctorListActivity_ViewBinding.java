/*
 * Connects DoctorListActivity's views and its back button to the inflated layout. Each required
 * view is looked up by id and assigned to the activity's fields. unbind later clears those fields
 * and the click listener.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;

public class DoctorListActivity_ViewBinding implements Unbinder {
  private DoctorListActivity target;

  private View backView;

  public DoctorListActivity_ViewBinding(DoctorListActivity target) {
    // The one-argument form binds against the activity window's decor view, so it must run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or has another type. The quoted text names
    // the field in that failure message.
    target.doctorListTvTitle = Utils.findRequiredViewAsType(source, R.id.doctor_list_tv_title, "field 'doctorListTvTitle'", TextView.class);
    target.doctorListRv = Utils.findRequiredViewAsType(source, R.id.doctor_list_rv, "field 'doctorListRv'", RecyclerView.class);
    target.doctorListRefresh = Utils.findRequiredViewAsType(source, R.id.doctor_list_refresh, "field 'doctorListRefresh'", BGARefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener ignores rapid repeat taps before it forwards the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DoctorListActivity target = this.target;
    // Clearing target first makes a second unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorListTvTitle = null;
    target.doctorListRv = null;
    target.doctorListRefresh = null;

    // The back view is kept in a field only so that its listener can be removed here.
    backView.setOnClickListener(null);
    backView = null;
  }
}
