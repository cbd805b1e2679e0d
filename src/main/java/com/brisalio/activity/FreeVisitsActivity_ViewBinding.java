/*
 * Binds FreeVisitsActivity's six annotated view fields and its click handler using ButterKnife
 * helpers. The constructor resolves the radio group, three edit texts, check box and recycler view
 * as required views of the expected type from source. It then attaches debouncing listeners to the
 * back, type-row and submit views, and each listener forwards to onViewClicked so the activity's
 * switch on view id picks the branch. Those three clickable views are kept in fields so unbind can
 * detach their listeners. unbind clears the fields and listeners once; a second call throws
 * IllegalStateException.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;

public class FreeVisitsActivity_ViewBinding implements Unbinder {
  private FreeVisitsActivity target;

  private View backView;
  private View llActivityFreeTypeView;
  private View btnActivityFreeSubmitView;
  /**
   * Looks up views from the window's decor view, which requires the content view to be set first.
   */
  public FreeVisitsActivity_ViewBinding(FreeVisitsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FreeVisitsActivity_ViewBinding(final FreeVisitsActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class; the quoted text names
    // the field in the error.
    target.rgActivityFreeInquiry = Utils.findRequiredViewAsType(source, R.id.rg_activity_free_inquiry, "field 'rgActivityFreeInquiry'", RadioGroup.class);
    target.etActivityFreeAge = Utils.findRequiredViewAsType(source, R.id.et_activity_free_age, "field 'etActivityFreeAge'", EditText.class);
    target.etActivityFreeTitle = Utils.findRequiredViewAsType(source, R.id.et_activity_free_title, "field 'etActivityFreeTitle'", EditText.class);
    target.etActivityFreeNote = Utils.findRequiredViewAsType(source, R.id.et_activity_free_note, "field 'etActivityFreeNote'", EditText.class);
    target.cbFreeAndChangeDefaultOfPatient = Utils.findRequiredViewAsType(source, R.id.cb_free_and_change_default_of_patient, "field 'cbFreeAndChangeDefaultOfPatient'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // The quoted method name appears in the error if this clickable view is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // Debouncing drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_activity_free_type, "method 'onViewClicked'");
    llActivityFreeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_activity_free_submit, "method 'onViewClicked'");
    btnActivityFreeSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FreeVisitsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first so any later unbind is detected by the check above.
    this.target = null;

    target.rgActivityFreeInquiry = null;
    target.etActivityFreeAge = null;
    target.etActivityFreeTitle = null;
    target.etActivityFreeNote = null;
    target.cbFreeAndChangeDefaultOfPatient = null;
    target.recyclerView = null;

    // Removing the listeners matters because each anonymous listener captures the activity, so the
    // views would otherwise keep it reachable.
    backView.setOnClickListener(null);
    backView = null;
    llActivityFreeTypeView.setOnClickListener(null);
    llActivityFreeTypeView = null;
    btnActivityFreeSubmitView.setOnClickListener(null);
    btnActivityFreeSubmitView = null;
  }
}
