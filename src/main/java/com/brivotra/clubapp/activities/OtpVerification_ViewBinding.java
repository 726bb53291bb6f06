/*
 * Connects OtpVerification's ivImage field to the view with id R.id.logo, and sets the field back
 * to null on unbind.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class OtpVerification_ViewBinding implements Unbinder {
  private OtpVerification target;

  @UiThread
  public OtpVerification_ViewBinding(OtpVerification target) {
    // Without an explicit root view, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtpVerification_ViewBinding(OtpVerification target, View source) {
    this.target = target;

    // Throws if the logo view is missing or is not an ImageView.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OtpVerification target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
  }
}
