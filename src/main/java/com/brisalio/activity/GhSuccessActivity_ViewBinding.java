/*
 * Binds GhSuccessActivity's views and back-button handler by looking them up under a root view and
 * storing them in the activity's fields. unbind later clears them again. The one-argument
 * constructor uses the window's decor view as that root, and the two-argument constructor does the
 * lookups. unbind may run only once: afterwards every bound field is null and the click listener
 * is detached.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;

public class GhSuccessActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; setting it to null in unbind is what marks the
   * bindings as cleared.
   */
  private GhSuccessActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View backView;

  public GhSuccessActivity_ViewBinding(GhSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GhSuccessActivity_ViewBinding(final GhSuccessActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or is not a TextView; the quoted
    // string names the field in that error message.
    target.tvReservationSucceedMobile = Utils.findRequiredViewAsType(source, R.id.tv_reservation_succeed_mobile, "field 'tvReservationSucceedMobile'", TextView.class);
    target.ghSuccessYuyuehao = Utils.findRequiredViewAsType(source, R.id.gh_success_yuyuehao, "field 'ghSuccessYuyuehao'", TextView.class);
    target.ghSuccessUsername = Utils.findRequiredViewAsType(source, R.id.gh_success_username, "field 'ghSuccessUsername'", TextView.class);
    target.ghSuccessUsernum = Utils.findRequiredViewAsType(source, R.id.gh_success_usernum, "field 'ghSuccessUsernum'", TextView.class);
    target.ghSuccessHospital = Utils.findRequiredViewAsType(source, R.id.gh_success_hospital, "field 'ghSuccessHospital'", TextView.class);
    target.ghSuccessKeshi = Utils.findRequiredViewAsType(source, R.id.gh_success_keshi, "field 'ghSuccessKeshi'", TextView.class);
    target.ghSuccessDocname = Utils.findRequiredViewAsType(source, R.id.gh_success_docname, "field 'ghSuccessDocname'", TextView.class);
    target.ghSuccessTime = Utils.findRequiredViewAsType(source, R.id.gh_success_time, "field 'ghSuccessTime'", TextView.class);
    target.ghSuccessMoney = Utils.findRequiredViewAsType(source, R.id.gh_success_money, "field 'ghSuccessMoney'", TextView.class);
    target.ghSuccessDidian = Utils.findRequiredViewAsType(source, R.id.gh_success_didian, "field 'ghSuccessDidian'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops a click that comes before it has re-enabled after the previous
    // one, so rapid taps do not call onViewClicked several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    GhSuccessActivity target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReservationSucceedMobile = null;
    target.ghSuccessYuyuehao = null;
    target.ghSuccessUsername = null;
    target.ghSuccessUsernum = null;
    target.ghSuccessHospital = null;
    target.ghSuccessKeshi = null;
    target.ghSuccessDocname = null;
    target.ghSuccessTime = null;
    target.ghSuccessMoney = null;
    target.ghSuccessDidian = null;

    // Removing the listener drops the anonymous class's captured reference to the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
