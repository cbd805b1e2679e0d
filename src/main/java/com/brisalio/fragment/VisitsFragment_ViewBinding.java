/*
 * Wires VisitsFragment's button to onViewClicked through a debouncing listener, and removes that
 * listener in unbind.
 */
package com.brisalio.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;

public class VisitsFragment_ViewBinding implements Unbinder {
  private VisitsFragment target;

  /**
   * Kept so that unbind can detach the listener from the button.
   */
  private View fgVisitsBt;

  public VisitsFragment_ViewBinding(final VisitsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.fg_visits_bt, "method 'onViewClicked'");
    fgVisitsBt = view;
    // Ignores clicks that come too soon after one already handled, so a double tap runs
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // The listener captured the constructor's target, not this field, so detaching it is what
    // stops calls into the fragment.
    fgVisitsBt.setOnClickListener(null);
    fgVisitsBt = null;
  }
}
