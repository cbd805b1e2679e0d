/*
 * Connects RegistrationDetailsActivity to its layout: the constructor looks up each view by id,
 * stores it in the activity's matching field, and attaches click listeners on reg_detail_bt,
 * reg_detail_bt_pinglun and back that all call target.onViewClicked. It keeps its own references
 * to those three clickable views so unbind can detach their listeners later. unbind clears the
 * activity's fields and can succeed once per instance.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;

public class RegistrationDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RegistrationDetailsActivity target;

  private View regDetailBtView;
  private View regDetailBtPinglunView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public RegistrationDetailsActivity_ViewBinding(RegistrationDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegistrationDetailsActivity_ViewBinding(final RegistrationDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw an exception whose message uses the given description when the id is
    // missing from source or the view is not of the requested type.
    target.regDetailMobileTv = Utils.findRequiredViewAsType(source, R.id.reg_detail_mobile_tv, "field 'regDetailMobileTv'", TextView.class);
    target.regDetailUsername = Utils.findRequiredViewAsType(source, R.id.reg_detail_username, "field 'regDetailUsername'", TextView.class);
    target.regDetailDocname = Utils.findRequiredViewAsType(source, R.id.reg_detail_docname, "field 'regDetailDocname'", TextView.class);
    target.regDetailTime = Utils.findRequiredViewAsType(source, R.id.reg_detail_time, "field 'regDetailTime'", TextView.class);
    // The button is fetched once as a plain View so the same instance can be cast into the field,
    // kept for unbind, and given the listener.
    view = Utils.findRequiredView(source, R.id.reg_detail_bt, "field 'regDetailBt' and method 'onViewClicked'");
    target.regDetailBt = Utils.castView(view, R.id.reg_detail_bt, "field 'regDetailBt'", Button.class);
    regDetailBtView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reg_detail_bt_pinglun, "field 'regDetailBtPinglun' and method 'onViewClicked'");
    target.regDetailBtPinglun = Utils.castView(view, R.id.reg_detail_bt_pinglun, "field 'regDetailBtPinglun'", Button.class);
    regDetailBtPinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.regDetailMobileLl = Utils.findRequiredViewAsType(source, R.id.reg_detail_mobile_ll, "field 'regDetailMobileLl'", LinearLayout.class);
    target.regDetailYuyuehao = Utils.findRequiredViewAsType(source, R.id.reg_detail_yuyuehao, "field 'regDetailYuyuehao'", TextView.class);
    target.regDetailHospital = Utils.findRequiredViewAsType(source, R.id.reg_detail_hospital, "field 'regDetailHospital'", TextView.class);
    target.regDetailKeshi = Utils.findRequiredViewAsType(source, R.id.reg_detail_keshi, "field 'regDetailKeshi'", TextView.class);
    target.regDetailDidian = Utils.findRequiredViewAsType(source, R.id.reg_detail_didian, "field 'regDetailDidian'", TextView.class);
    target.regDetailUsernum = Utils.findRequiredViewAsType(source, R.id.reg_detail_usernum, "field 'regDetailUsernum'", TextView.class);
    target.regDetailMoney = Utils.findRequiredViewAsType(source, R.id.reg_detail_money, "field 'regDetailMoney'", TextView.class);
    // back is bound only for its click, so the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegistrationDetailsActivity target = this.target;
    // A second unbind fails here instead of touching views already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.regDetailMobileTv = null;
    target.regDetailUsername = null;
    target.regDetailDocname = null;
    target.regDetailTime = null;
    target.regDetailBt = null;
    target.regDetailBtPinglun = null;
    target.regDetailMobileLl = null;
    target.regDetailYuyuehao = null;
    target.regDetailHospital = null;
    target.regDetailKeshi = null;
    target.regDetailDidian = null;
    target.regDetailUsernum = null;
    target.regDetailMoney = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners that point at the activity.
    regDetailBtView.setOnClickListener(null);
    regDetailBtView = null;
    regDetailBtPinglunView.setOnClickListener(null);
    regDetailBtPinglunView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
