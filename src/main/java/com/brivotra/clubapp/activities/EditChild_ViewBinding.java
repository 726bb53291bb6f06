/*
 * Connects EditChild's five annotated view fields to the views in its layout, and clears them
 * again when unbind is called.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class EditChild_ViewBinding implements Unbinder {
  private EditChild target;

  @UiThread
  public EditChild_ViewBinding(EditChild target) {
    // With no explicit view given, the activity window's decor view is the root searched for the
    // ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditChild_ViewBinding(EditChild target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, and the message names
    // the field.
    target.name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'email'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mobile'", EditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.input_gender, "field 'gender'", Spinner.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.input_dob, "field 'dob'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditChild target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.email = null;
    target.mobile = null;
    target.gender = null;
    target.dob = null;
  }
}
