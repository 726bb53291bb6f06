/*
 * Fills the eight view fields of a PastEventAdapter.SubmitRSVPHolder from an inflated bottom-sheet
 * view and later clears them again. The constructor looks up each field by its layout id inside
 * source. unbind nulls the same fields, and it can succeed only once per binding because it drops
 * its own reference to the holder before clearing them.
 */
package com.brivotra.clubapp.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class PastEventAdapter$SubmitRSVPHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null once unbind has run, which is how a second
   * unbind call is detected.
   */
  private PastEventAdapter.SubmitRSVPHolder target;

  @UiThread
  public PastEventAdapter$SubmitRSVPHolder_ViewBinding(PastEventAdapter.SubmitRSVPHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so the sheet layout must contain all eight ids.
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    target.llGuests = Utils.findRequiredViewAsType(source, R.id.ll_guests, "field 'llGuests'", LinearLayout.class);
    target.etGuests = Utils.findRequiredViewAsType(source, R.id.et_guests, "field 'etGuests'", EditText.class);
    target.llTransportation = Utils.findRequiredViewAsType(source, R.id.ll_transportation, "field 'llTransportation'", LinearLayout.class);
    target.rgTransportation = Utils.findRequiredViewAsType(source, R.id.rg_transportation, "field 'rgTransportation'", RadioGroup.class);
    target.llJainFood = Utils.findRequiredViewAsType(source, R.id.ll_jain_food, "field 'llJainFood'", LinearLayout.class);
    target.rgJainFood = Utils.findRequiredViewAsType(source, R.id.rg_jain_food, "field 'rgJainFood'", RadioGroup.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastEventAdapter.SubmitRSVPHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the guard above rejects any later call even though
    // the holder is still held in a local here.
    this.target = null;

    target.llCheckbox = null;
    target.llGuests = null;
    target.etGuests = null;
    target.llTransportation = null;
    target.rgTransportation = null;
    target.llJainFood = null;
    target.rgJainFood = null;
    target.tvSubmit = null;
  }
}
