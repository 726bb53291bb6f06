/*
 * Connects each annotated view field of EditSpouse to the view with the matching id, and clears
 * those fields again. ButterKnife.bind(this) in EditSpouse reaches the one-argument constructor,
 * which searches the window's decor view. The two-argument constructor does the lookups against
 * any given root, and unbind nulls every field and allows only one call.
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

public class EditSpouse_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null here marks the bindings as cleared.
   */
  private EditSpouse target;

  @UiThread
  public EditSpouse_ViewBinding(EditSpouse target) {
    // The decor view is the root of the whole window, so any view set by setContentView can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditSpouse_ViewBinding(EditSpouse target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent under
    // source or the view is not of the given class. The field text in quotes is used only in that
    // message.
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
    // Field names and ids are paired exactly as annotated in EditSpouse, e.g. areaCode binds
    // input_home_area and pincode binds input_home_pincode.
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
    EditSpouse target = this.target;
    // A second unbind call throws rather than clearing a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even if a later line fails.
    this.target = null;

    // Every bound field is reset to null, so code touching these views after unbind gets a
    // NullPointerException instead of a stale view.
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
