/*
 * Connects EditMember's annotated view fields to the views with the matching IDs in a given root
 * view, and clears them again. The one-argument constructor uses the activity window's decor view
 * as that root. Each lookup is required, and the quoted field description names the field when the
 * view is missing or has the wrong type. unbind nulls the same fields and allows only one call.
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

public class EditMember_ViewBinding implements Unbinder {
  private EditMember target;

  @UiThread
  public EditMember_ViewBinding(EditMember target) {
    // The activity's whole window is used as the root that the IDs are searched in.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMember_ViewBinding(EditMember target, View source) {
    // Stored so that unbind can later reach the same activity.
    this.target = target;

    // Every EditMember field marked with a view annotation is set here. A field added there
    // without a line here stays null.
    target.name = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'email'", EditText.class);
    target.email2 = Utils.findRequiredViewAsType(source, R.id.input_alt_email, "field 'email2'", EditText.class);
    target.mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'mobile'", EditText.class);
    target.mobile1 = Utils.findRequiredViewAsType(source, R.id.input_mobile1, "field 'mobile1'", EditText.class);
    target.mobile2 = Utils.findRequiredViewAsType(source, R.id.input_mobile2, "field 'mobile2'", EditText.class);
    target.gender = Utils.findRequiredViewAsType(source, R.id.input_gender, "field 'gender'", Spinner.class);
    target.hobbies = Utils.findRequiredViewAsType(source, R.id.input_hobbies, "field 'hobbies'", EditText.class);
    target.recog = Utils.findRequiredViewAsType(source, R.id.input_recognition, "field 'recog'", EditText.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.input_occupation, "field 'profession'", EditText.class);
    target.businessType = Utils.findRequiredViewAsType(source, R.id.input_business, "field 'businessType'", EditText.class);
    target.blood = Utils.findRequiredViewAsType(source, R.id.bloodGroup, "field 'blood'", Spinner.class);
    target.marital = Utils.findRequiredViewAsType(source, R.id.maritalStatus, "field 'marital'", Spinner.class);
    target.children = Utils.findRequiredViewAsType(source, R.id.hasChildren, "field 'children'", Spinner.class);
    target.dob = Utils.findRequiredViewAsType(source, R.id.input_dob, "field 'dob'", EditText.class);
    target.dom = Utils.findRequiredViewAsType(source, R.id.input_dom, "field 'dom'", EditText.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.input_home_address, "field 'address'", EditText.class);
    target.areaCode = Utils.findRequiredViewAsType(source, R.id.input_home_area, "field 'areaCode'", EditText.class);
    target.pincode = Utils.findRequiredViewAsType(source, R.id.input_home_pincode, "field 'pincode'", EditText.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.input_homecitycode, "field 'city'", EditText.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.input_home_statecode, "field 'state'", EditText.class);
    target.phone1 = Utils.findRequiredViewAsType(source, R.id.input_home_number, "field 'phone1'", EditText.class);
    target.phone2 = Utils.findRequiredViewAsType(source, R.id.input_home_centrex, "field 'phone2'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMember target = this.target;
    // A second call finds target already null and throws instead of clearing anything twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what lets a repeat call be detected.
    this.target = null;

    // After this, any EditMember code that reads these view fields gets null.
    target.name = null;
    target.email = null;
    target.email2 = null;
    target.mobile = null;
    target.mobile1 = null;
    target.mobile2 = null;
    target.gender = null;
    target.hobbies = null;
    target.recog = null;
    target.profession = null;
    target.businessType = null;
    target.blood = null;
    target.marital = null;
    target.children = null;
    target.dob = null;
    target.dom = null;
    target.address = null;
    target.areaCode = null;
    target.pincode = null;
    target.city = null;
    target.state = null;
    target.phone1 = null;
    target.phone2 = null;
  }
}
