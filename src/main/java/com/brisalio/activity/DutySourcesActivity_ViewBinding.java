/*
 * Binds DutySourcesActivity's refresh layout and list view from the window's decor view or a given
 * root. unbind nulls both fields, and a second call throws.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;

public class DutySourcesActivity_ViewBinding implements Unbinder {
  private DutySourcesActivity target;

  public DutySourcesActivity_ViewBinding(DutySourcesActivity target) {
    // This binds against the decor view, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DutySourcesActivity_ViewBinding(DutySourcesActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or has the wrong view
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.rl_listview_refresh, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.mListView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    DutySourcesActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws here rather than
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mListView = null;
  }
}
