/*
 * Binds the message fragment's list and pull-to-refresh views from the inflated layout into the
 * fragment's fields, and clears them on unbind. The constructor must run before those fields are
 * read, and unbind may run once, because a second call throws IllegalStateException.
 */
package com.brisalio.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.brisalio.R;

public class MessageFragment_ViewBinding implements Unbinder {
	private MessageFragment target;

	public MessageFragment_ViewBinding(MessageFragment target, View source) {
		this.target = target;

		target.fgMesRv = Utils.findRequiredViewAsType(source, R.id.fg_mes_rv, "field 'fgMesRv'", RecyclerView.class);
		target.fgMesRefresh = Utils.findRequiredViewAsType(source, R.id.fg_mes_refresh, "field 'fgMesRefresh'", BGARefreshLayout.class);
	}

	@Override
	public void unbind() {
		MessageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.fgMesRv = null;
		target.fgMesRefresh = null;
	}
}
