/*
 * Binds WalletActivity's balance, year, list and no-data views from a layout root into the
 * activity's fields through ButterKnife helpers, and routes debounced clicks on the year label to
 * the activity's onClick. unbind reverses this: it clears the fields and the year listener, and it
 * may run only once.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class WalletActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes the null check there reject a second call.
   */
  private WalletActivity target;

  private View viewTvYear;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Lookups start from the window's decor view, so the activity must have set its content view
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onClick'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    // The year view is kept here because unbind clears target.tvYear before it detaches the click
    // listener.
    viewTvYear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_noData, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBalance = null;
    target.tvYear = null;
    target.rvList = null;
    target.tvNoData = null;

    viewTvYear.setOnClickListener(null);
    viewTvYear = null;
  }
}
