/*
 * Attaches the calculator screen's views to CalculatorActivity's fields and detaches them again.
 * The constructor looks up each view by id under a root view and assigns it, checking that it has
 * the expected widget type; unbind sets every one of those fields back to null. Binding must
 * happen after the activity's layout is set, and unbind may be called only once.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class CalculatorActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private CalculatorActivity target;

  /**
   * Uses the window's decor view as the search root, so it works only after setContentView has
   * inflated the layout.
   */
  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: a missing id or a view of another type fails here, so the layout must
   * contain every id below.
   */
  @UiThread
  public CalculatorActivity_ViewBinding(CalculatorActivity target, View source) {
    this.target = target;

    // The quoted description names the target field and is used only in the error message when a
    // lookup fails.
    target.spinnerAlloy = Utils.findRequiredViewAsType(source, R.id.input_alloy, "field 'spinnerAlloy'", Spinner.class);
    target.spinnerShape = Utils.findRequiredViewAsType(source, R.id.input_shape, "field 'spinnerShape'", Spinner.class);
    target.spinnerlengthUnit = Utils.findRequiredViewAsType(source, R.id.input_length_unit, "field 'spinnerlengthUnit'", Spinner.class);
    target.spinnerDiameterUnit = Utils.findRequiredViewAsType(source, R.id.input_diameter_unit, "field 'spinnerDiameterUnit'", Spinner.class);
    target.spODUnit = Utils.findRequiredViewAsType(source, R.id.input_outer_diameter_unit, "field 'spODUnit'", Spinner.class);
    target.spIDUnit = Utils.findRequiredViewAsType(source, R.id.input_inner_diameter_unit, "field 'spIDUnit'", Spinner.class);
    target.spWTUnit = Utils.findRequiredViewAsType(source, R.id.input_wall_thickness_unit, "field 'spWTUnit'", Spinner.class);
    target.spTUnit = Utils.findRequiredViewAsType(source, R.id.input_thickness_unit, "field 'spTUnit'", Spinner.class);
    target.spWAFUnit = Utils.findRequiredViewAsType(source, R.id.input_width_across_unit, "field 'spWAFUnit'", Spinner.class);
    target.spWUnit = Utils.findRequiredViewAsType(source, R.id.input_width_unit, "field 'spWUnit'", Spinner.class);
    target.etNumber = Utils.findRequiredViewAsType(source, R.id.input_number, "field 'etNumber'", EditText.class);
    target.etDiameter = Utils.findRequiredViewAsType(source, R.id.input_diameter, "field 'etDiameter'", EditText.class);
    target.etLength = Utils.findRequiredViewAsType(source, R.id.input_length, "field 'etLength'", EditText.class);
    target.etOD = Utils.findRequiredViewAsType(source, R.id.input_outer_diameter, "field 'etOD'", EditText.class);
    target.etID = Utils.findRequiredViewAsType(source, R.id.input_inner_diameter, "field 'etID'", EditText.class);
    target.etWt = Utils.findRequiredViewAsType(source, R.id.input_wall_thickness, "field 'etWt'", EditText.class);
    target.etT = Utils.findRequiredViewAsType(source, R.id.input_thickness, "field 'etT'", EditText.class);
    target.etWAF = Utils.findRequiredViewAsType(source, R.id.input_width_across_flat, "field 'etWAF'", EditText.class);
    target.etW = Utils.findRequiredViewAsType(source, R.id.input_width, "field 'etW'", EditText.class);
    // The LinearLayout containers are bound as plain fields; this class only assigns them and
    // never changes their visibility.
    target.llDiameter = Utils.findRequiredViewAsType(source, R.id.ll_diameter, "field 'llDiameter'", LinearLayout.class);
    target.llLength = Utils.findRequiredViewAsType(source, R.id.ll_length, "field 'llLength'", LinearLayout.class);
    target.llOD = Utils.findRequiredViewAsType(source, R.id.ll_outer_diameter, "field 'llOD'", LinearLayout.class);
    target.llID = Utils.findRequiredViewAsType(source, R.id.ll_inner_diameter, "field 'llID'", LinearLayout.class);
    target.llWt = Utils.findRequiredViewAsType(source, R.id.ll_wall_thickness, "field 'llWt'", LinearLayout.class);
    target.llT = Utils.findRequiredViewAsType(source, R.id.ll_thickness, "field 'llT'", LinearLayout.class);
    target.llWAF = Utils.findRequiredViewAsType(source, R.id.ll_width_across, "field 'llWAF'", LinearLayout.class);
    target.llW = Utils.findRequiredViewAsType(source, R.id.ll_width, "field 'llW'", LinearLayout.class);
    // Buttons are only assigned here; no click listeners are registered in this class.
    target.btnReset = Utils.findRequiredViewAsType(source, R.id.btn_reset, "field 'btnReset'", Button.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.btnCalculate = Utils.findRequiredViewAsType(source, R.id.btn_calculate, "field 'btnCalculate'", Button.class);
  }

  /**
   * Callers that override this must call through, as required by the CallSuper annotation, so the
   * fields below still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    CalculatorActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder no longer holds the activity even while
    // the field resets below run.
    this.target = null;

    // Nulling each field drops the activity's references to the views, so code that reads these
    // fields after unbind gets null.
    target.spinnerAlloy = null;
    target.spinnerShape = null;
    target.spinnerlengthUnit = null;
    target.spinnerDiameterUnit = null;
    target.spODUnit = null;
    target.spIDUnit = null;
    target.spWTUnit = null;
    target.spTUnit = null;
    target.spWAFUnit = null;
    target.spWUnit = null;
    target.etNumber = null;
    target.etDiameter = null;
    target.etLength = null;
    target.etOD = null;
    target.etID = null;
    target.etWt = null;
    target.etT = null;
    target.etWAF = null;
    target.etW = null;
    target.llDiameter = null;
    target.llLength = null;
    target.llOD = null;
    target.llID = null;
    target.llWt = null;
    target.llT = null;
    target.llWAF = null;
    target.llW = null;
    target.btnReset = null;
    target.llMain = null;
    target.btnCalculate = null;
  }
}
