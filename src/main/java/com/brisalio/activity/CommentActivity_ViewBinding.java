/*
 * Binds CommentActivity's views by id and routes clicks on the submit view to onSubmitClick,
 * searching from the window's decor view when no source is given. The submit view is kept in a
 * field so that unbind can detach its listener after clearing the activity's view fields.
 */
package com.brisalio.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalio.R;
import com.brisalio.utils.RoundImageView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentActivity_ViewBinding implements Unbinder {
  private CommentActivity target;

  private View submitTv;

  public CommentActivity_ViewBinding(CommentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.edit_suggestion = Utils.findRequiredViewAsType(source, R.id.edit_suggestion, "field 'edit_suggestion'", EditText.class);
    target.hospitalTv = Utils.findRequiredViewAsType(source, R.id.hospitalTv, "field 'hospitalTv'", TextView.class);
    target.doctor_tv = Utils.findRequiredViewAsType(source, R.id.doctor_tv, "field 'doctor_tv'", TextView.class);
    target.department_tv = Utils.findRequiredViewAsType(source, R.id.department_tv, "field 'department_tv'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", MaterialRatingBar.class);
    target.hospitalIV = Utils.findRequiredViewAsType(source, R.id.hospitalIv, "field 'hospitalIV'", RoundImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.stateTv, "field 'stateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitTv, "method 'onSubmitClick'");
    submitTv = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before its reset
    // runs, so a quick double tap does not call onSubmitClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    // Calling unbind a second time throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_suggestion = null;
    target.hospitalTv = null;
    target.doctor_tv = null;
    target.department_tv = null;
    target.ratingbar = null;
    target.hospitalIV = null;
    target.stateTv = null;

    // Removing the listener drops the anonymous class's reference to the activity, which it
    // captured as the final target.
    submitTv.setOnClickListener(null);
    submitTv = null;
  }
}
