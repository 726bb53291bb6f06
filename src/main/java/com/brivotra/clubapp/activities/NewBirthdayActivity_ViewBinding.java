/*
 * Looks up six views in a NewBirthdayActivity layout by id, stores them in the activity's fields,
 * and clears them again on unbind. Construction must come after the activity's content view is
 * set, because each lookup fails when its id is absent or the view has another type.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class NewBirthdayActivity_ViewBinding implements Unbinder {
  private NewBirthdayActivity target;

  @UiThread
  public NewBirthdayActivity_ViewBinding(NewBirthdayActivity target) {
    // Searches from the window's decor view, so a view anywhere in the window can match.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewBirthdayActivity_ViewBinding(NewBirthdayActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception raised when this view is missing or has the
    // wrong type.
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.ivPrev = Utils.findRequiredViewAsType(source, R.id.iv_prev, "field 'ivPrev'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.rvBirthdayList = Utils.findRequiredViewAsType(source, R.id.rv_birthday_list, "field 'rvBirthdayList'", ListView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewBirthdayActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivNext = null;
    target.ivPrev = null;
    target.tvMonth = null;
    target.rvBirthdayList = null;
    target.tvNoData = null;
    target.tvTitle = null;
  }
}
