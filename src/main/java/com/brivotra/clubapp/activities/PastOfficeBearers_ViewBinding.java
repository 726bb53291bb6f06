/*
 * Binds the no-data label, title and list of PastOfficeBearers to its fields from one root view,
 * and unbind releases all three.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class PastOfficeBearers_ViewBinding implements Unbinder {
  private PastOfficeBearers target;

  @UiThread
  public PastOfficeBearers_ViewBinding(PastOfficeBearers target) {
    // Uses the window's decor view as the root, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastOfficeBearers_ViewBinding(PastOfficeBearers target, View source) {
    this.target = target;

    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'tvNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    // Each lookup fails at once if its id is absent, so a layout without noData, title or lv_list
    // cannot be bound.
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastOfficeBearers target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoData = null;
    target.tvTitle = null;
    target.listView = null;
  }
}
