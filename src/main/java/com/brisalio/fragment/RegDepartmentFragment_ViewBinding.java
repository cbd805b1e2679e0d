/*
 * Binds the department grid's RecyclerView into RegDepartmentFragment's field and clears it on
 * unbind; a second unbind throws IllegalStateException.
 */
package com.brisalio.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalio.R;

public class RegDepartmentFragment_ViewBinding implements Unbinder {
	private RegDepartmentFragment target;

	public RegDepartmentFragment_ViewBinding(RegDepartmentFragment target, View source) {
		this.target = target;

		// Throws if the layout has no view with this id or if that view is not a RecyclerView.
		target.fgRegDepRv = Utils.findRequiredViewAsType(source, R.id.fg_reg_dep_rv, "field 'fgRegDepRv'", RecyclerView.class);
	}

	@Override
	public void unbind() {
		RegDepartmentFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fgRegDepRv = null;
	}
}
