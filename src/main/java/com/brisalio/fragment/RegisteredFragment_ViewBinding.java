/*
 * Binds RegisteredFragment's FrameLayout and RadioGroup by id from the inflated view in the
 * constructor, and sets both back to null in unbind.
 */
package com.brisalio.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalio.R;

public class RegisteredFragment_ViewBinding implements Unbinder {
  private RegisteredFragment target;

  public RegisteredFragment_ViewBinding(RegisteredFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, and names the field in the
    // message.
    target.flRegisterPosition = Utils.findRequiredViewAsType(source, R.id.fl_register_position, "field 'flRegisterPosition'", FrameLayout.class);
    target.fgRegPosition = Utils.findRequiredViewAsType(source, R.id.fg_reg_position, "field 'fgRegPosition'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    RegisteredFragment target = this.target;
    // Only one unbind is allowed; target is cleared before the fields, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRegisterPosition = null;
    target.fgRegPosition = null;
  }
}
