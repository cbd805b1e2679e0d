/*
 * Binds the two list views of AllDepartmentActivity by id and clears them again on unbind. When no
 * source view is given, it searches from the window's decor view.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalio.R;

public class AllDepartmentActivity_ViewBinding implements Unbinder {
  private AllDepartmentActivity target;

  public AllDepartmentActivity_ViewBinding(AllDepartmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AllDepartmentActivity_ViewBinding(AllDepartmentActivity target, View source) {
    this.target = target;

    target.group_lv = Utils.findRequiredViewAsType(source, R.id.group_lv, "field 'group_lv'", ListView.class);
    target.member_lv = Utils.findRequiredViewAsType(source, R.id.member_lv, "field 'member_lv'", ListView.class);
  }

  @Override
  public void unbind() {
    AllDepartmentActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.group_lv = null;
    target.member_lv = null;
  }
}
