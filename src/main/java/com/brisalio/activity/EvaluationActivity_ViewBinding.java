/*
 * Wires EvaluationActivity's annotated view fields and its click handler to the views in its
 * layout through ButterKnife helpers. The constructor looks up four views as required views of the
 * expected type. It then attaches debouncing click listeners to the back and comment buttons, and
 * each listener forwards to onViewClicked, which switches on the view id. unbind reverses this: it
 * clears the target's fields, detaches both listeners and drops its own references.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;

public class EvaluationActivity_ViewBinding implements Unbinder {
  private EvaluationActivity target;

  private View backView;
  private View evaluationBtPinglunView;
  /**
   * Uses the window's decor view as the lookup root, so the activity's layout must already be set
   * when this runs.
   */
  public EvaluationActivity_ViewBinding(EvaluationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluationActivity_ViewBinding(final EvaluationActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.evaluationEtEffect = Utils.findRequiredViewAsType(source, R.id.evaluation_et_effect, "field 'evaluationEtEffect'", EditText.class);
    target.evaluationEtAttitude = Utils.findRequiredViewAsType(source, R.id.evaluation_et_attitude, "field 'evaluationEtAttitude'", EditText.class);
    target.evaluationEtContent = Utils.findRequiredViewAsType(source, R.id.evaluation_et_content, "field 'evaluationEtContent'", EditText.class);
    target.tvEvaluationEtDocname = Utils.findRequiredViewAsType(source, R.id.tv_evaluation_et_docname, "field 'tvEvaluationEtDocname'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.evaluation_bt_pinglun, "method 'onViewClicked'");
    evaluationBtPinglunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EvaluationActivity target = this.target;
    // A null target marks bindings already cleared, so a second unbind throws instead of touching
    // the cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluationEtEffect = null;
    target.evaluationEtAttitude = null;
    target.evaluationEtContent = null;
    target.tvEvaluationEtDocname = null;

    backView.setOnClickListener(null);
    backView = null;
    evaluationBtPinglunView.setOnClickListener(null);
    evaluationBtPinglunView = null;
  }
}
