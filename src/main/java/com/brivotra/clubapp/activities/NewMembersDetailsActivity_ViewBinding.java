/*
 * Connects the activity's two view fields to views found by id under a root view, and clears both
 * fields again on unbind.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class NewMembersDetailsActivity_ViewBinding implements Unbinder {
  private NewMembersDetailsActivity target;

  @UiThread
  public NewMembersDetailsActivity_ViewBinding(NewMembersDetailsActivity target) {
    // Uses the activity window's decor view as the root for the search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMembersDetailsActivity_ViewBinding(NewMembersDetailsActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists or if it has another type; the quoted text names the
    // field in that error.
    target.ivCoverImage = Utils.findRequiredViewAsType(source, R.id.header, "field 'ivCoverImage'", ImageView.class);
    target.rvDetails = Utils.findRequiredViewAsType(source, R.id.details_list, "field 'rvDetails'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMembersDetailsActivity target = this.target;
    // A second unbind is rejected, because target is set to null right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCoverImage = null;
    target.rvDetails = null;
  }
}
