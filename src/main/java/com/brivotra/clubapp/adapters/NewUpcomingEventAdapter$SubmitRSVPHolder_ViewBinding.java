/*
 * Connects the RSVP bottom-sheet holder to its layout: the constructor looks up nine views in the
 * inflated sheet by id and stores each in the matching holder field, and unbind sets them all back
 * to null. The two calls must come in that order, and unbind may run only once.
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

public class NewUpcomingEventAdapter$SubmitRSVPHolder_ViewBinding implements Unbinder {
  private NewUpcomingEventAdapter.SubmitRSVPHolder target;

  @UiThread
  public NewUpcomingEventAdapter$SubmitRSVPHolder_ViewBinding(
      NewUpcomingEventAdapter.SubmitRSVPHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the given class, so
    // a sheet layout lacking any of these nine views fails here rather than at first use.
    target.llCheckbox = Utils.findRequiredViewAsType(source, R.id.ll_checkbox, "field 'llCheckbox'", LinearLayout.class);
    target.llGuests = Utils.findRequiredViewAsType(source, R.id.ll_guests, "field 'llGuests'", LinearLayout.class);
    target.etGuests = Utils.findRequiredViewAsType(source, R.id.et_guests, "field 'etGuests'", EditText.class);
    target.llTransportation = Utils.findRequiredViewAsType(source, R.id.ll_transportation, "field 'llTransportation'", LinearLayout.class);
    target.rgTransportation = Utils.findRequiredViewAsType(source, R.id.rg_transportation, "field 'rgTransportation'", RadioGroup.class);
    target.llJainFood = Utils.findRequiredViewAsType(source, R.id.ll_jain_food, "field 'llJainFood'", LinearLayout.class);
    target.rgJainFood = Utils.findRequiredViewAsType(source, R.id.rg_jain_food, "field 'rgJainFood'", RadioGroup.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.tvConfirmation = Utils.findRequiredViewAsType(source, R.id.tv_confirmation, "field 'tvConfirmation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewUpcomingEventAdapter.SubmitRSVPHolder target = this.target;
    // A second unbind finds target already null and throws, which limits the clear-out to a single
    // run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCheckbox = null;
    target.llGuests = null;
    target.etGuests = null;
    target.llTransportation = null;
    target.rgTransportation = null;
    target.llJainFood = null;
    target.rgJainFood = null;
    target.tvSubmit = null;
    target.tvConfirmation = null;
  }
}
