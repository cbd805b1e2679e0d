/*
 * Binds RegDiseaseFragment's RecyclerView from the inflated view in the constructor, and clears it
 * in unbind, which may run only once.
 */
package com.brisalio.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalio.R;

/**
 * 注册疾病
 */
public class RegDiseaseFragment_ViewBinding implements Unbinder {
  private RegDiseaseFragment target;

  public RegDiseaseFragment_ViewBinding(RegDiseaseFragment target, View source) {
    this.target = target;

    target.fgRegDisRv = Utils.findRequiredViewAsType(source, R.id.fg_reg_dis_rv, "field 'fgRegDisRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RegDiseaseFragment target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fgRegDisRv = null;
  }
}
