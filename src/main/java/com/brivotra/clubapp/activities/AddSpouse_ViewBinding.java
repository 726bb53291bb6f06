/*
 * Binds the AddSpouse form's views to its fields by id and clears them again on unbind. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor assigns each field with findRequiredViewAsType, whose description string names the
 * field in the error raised when a view is missing or of the wrong type. unbind nulls the same
 * fields and can succeed only once per binding.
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

public class AddSpouse_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the binding as cleared.
   */
  private AddSpouse target;

  @UiThread
  public AddSpouse_ViewBinding(AddSpouse target) {
    // Uses the window's decor view so that every view in the activity's layout can be found. The
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSpouse_ViewBinding(AddSpouse target, View source) {
    this.target = target;

    // Each lookup throws as soon as an id is absent or its view has a different type, so the
    // fields assigned before that point stay set.
    target.name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'email'", EditText.class);
    target.email2 = Utils.findRequiredViewAsType(source, R.id.input_alt_email, "field 'email2'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mobile'", EditText.class);
    target.mobile1 = Utils.findRequiredViewAsType(source, R.id.input_mobile1, "field 'mobile1'", EditText.class);
    target.mobile2 = Utils.findRequiredViewAsType(source, R.id.input_mobile2, "field 'mobile2'", EditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.input_gender, "field 'gender'", Spinner.class);
    target.hobbies = Utils.findRequiredViewAsType(source, R.id.input_hobbies, "field 'hobbies'", EditText.class);
    target.recog = Utils.findRequiredViewAsType(source, R.id.input_recognition, "field 'recog'", EditText.class);
    target.blood = Utils.findRequiredViewAsType(source, R.id.bloodGroup, "field 'blood'", Spinner.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.input_dob, "field 'dob'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.input_home_address, "field 'address'", EditText.class);
    target.areaCode = Utils.findRequiredViewAsType(source, R.id.input_home_area, "field 'areaCode'", EditText.class);
    target.pincode = Utils.findRequiredViewAsType(source, R.id.input_home_pincode, "field 'pincode'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.input_homecitycode, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.input_home_statecode, "field 'state'", EditText.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.input_home_number, "field 'phone1'", EditText.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.input_home_centrex, "field 'phone2'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.input_occupation, "field 'profession'", EditText.class);
    target.businessType = Utils.findRequiredViewAsType(source, R.id.input_business, "field 'businessType'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSpouse target = this.target;
    // A second unbind call finds target null and fails here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity even though the
    // local copy is still used below.
    this.target = null;

    // Sets every field bound above back to null, so the activity no longer holds those views after
    // unbinding.
    target.name = null;
    target.email = null;
    target.email2 = null;
    target.mobile = null;
    target.mobile1 = null;
    target.mobile2 = null;
    target.gender = null;
    target.hobbies = null;
    target.recog = null;
    target.blood = null;
    target.dob = null;
    target.address = null;
    target.areaCode = null;
    target.pincode = null;
    target.city = null;
    target.state = null;
    target.phone1 = null;
    target.phone2 = null;
    target.profession = null;
    target.businessType = null;
  }
}
