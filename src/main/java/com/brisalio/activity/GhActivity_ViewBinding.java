/*
 * Looks up GhActivity's views by id under a root view, stores them in the activity's fields, and
 * sends clicks on four of those views to its onViewClicked; unbind undoes both. Each lookup fails
 * with the quoted field description when the layout lacks a required view. The four clicked views
 * are kept so their listeners can be removed later.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;
import com.brisalio.view.CircleImageView;

public class GhActivity_ViewBinding implements Unbinder {
  private GhActivity target;

  private View dutyTvView;

  private View backView;

  private View getPatientNameView;

  private View btnActionView;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   */
  public GhActivity_ViewBinding(GhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GhActivity_ViewBinding(final GhActivity target, View source) {
    this.target = target;

    View view;
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    target.doctorTv = Utils.findRequiredViewAsType(source, R.id.doctor_tv, "field 'doctorTv'", TextView.class);
    target.departmentTv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'departmentTv'", TextView.class);
    target.feeTv = Utils.findRequiredViewAsType(source, R.id.fee_tv, "field 'feeTv'", TextView.class);
    target.skillTv = Utils.findRequiredViewAsType(source, R.id.skill_tv, "field 'skillTv'", TextView.class);
    target.patientNameEt = Utils.findRequiredViewAsType(source, R.id.patient_name_et, "field 'patientNameEt'", EditText.class);
    target.patientIdEt = Utils.findRequiredViewAsType(source, R.id.patient_id_et, "field 'patientIdEt'", EditText.class);
    target.patientMobileEt = Utils.findRequiredViewAsType(source, R.id.patient_mobile_et, "field 'patientMobileEt'", EditText.class);
    // duty_tv is both a bound field and a click target, so it is found once, then cast for the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.duty_tv, "field 'dutyTv' and method 'onViewClicked'");
    target.dutyTv = Utils.castView(view, R.id.duty_tv, "field 'dutyTv'", TextView.class);
    dutyTvView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then passes the
    // view to onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ghMiv = Utils.findRequiredViewAsType(source, R.id.gh_miv, "field 'ghMiv'", CircleImageView.class);
    target.ghTvName = Utils.findRequiredViewAsType(source, R.id.gh_tv_name, "field 'ghTvName'", TextView.class);
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.address_tv, "field 'addressTv'", TextView.class);
    target.diseaseET = Utils.findRequiredViewAsType(source, R.id.diseaseET, "field 'diseaseET'", EditText.class);
    // back, get_patient_name and btn_action have no field in the activity; they are kept here only
    // so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_patient_name, "method 'onViewClicked'");
    getPatientNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onViewClicked'");
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GhActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hospitalTv = null;
    target.doctorTv = null;
    target.departmentTv = null;
    target.feeTv = null;
    target.skillTv = null;
    target.patientNameEt = null;
    target.patientIdEt = null;
    target.patientMobileEt = null;
    target.dutyTv = null;
    target.ghMiv = null;
    target.ghTvName = null;
    target.addressTv = null;
    target.diseaseET = null;

    // Removing the listeners drops the references these views hold back to the activity.
    dutyTvView.setOnClickListener(null);
    dutyTvView = null;
    backView.setOnClickListener(null);
    backView = null;
    getPatientNameView.setOnClickListener(null);
    getPatientNameView = null;
    btnActionView.setOnClickListener(null);
    btnActionView = null;
  }
}
