/*
 * Fills sixteen view fields of a NewDashboard with views found by id and empties them again in
 * unbind. The fields cover the name, event, poll, birthday, wallet, attendance, notification and
 * version displays. Every lookup is required, so the constructor throws if the layout lacks an id
 * or holds it under a different view type. It therefore has to run once the dashboard's content
 * view is in place.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class NewDashboard_ViewBinding implements Unbinder {
  /**
   * Holds the dashboard between binding and unbinding; null marks the bindings as cleared.
   */
  private NewDashboard target;

  @UiThread
  public NewDashboard_ViewBinding(NewDashboard target) {
    // Uses the decor view as root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewDashboard_ViewBinding(NewDashboard target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotalEvents = Utils.findRequiredViewAsType(source, R.id.tv_events_total, "field 'tvTotalEvents'", TextView.class);
    target.tvTotalPolls = Utils.findRequiredViewAsType(source, R.id.tv_poll_total, "field 'tvTotalPolls'", TextView.class);
    target.tvShowEvents = Utils.findRequiredViewAsType(source, R.id.tv_show_events, "field 'tvShowEvents'", TextView.class);
    target.tvContestThem = Utils.findRequiredViewAsType(source, R.id.tv_contest_them, "field 'tvContestThem'", TextView.class);
    // cardPolling is the only field bound as a CardView, so the view with id card_polling must be
    // of that type.
    target.cardPolling = Utils.findRequiredViewAsType(source, R.id.card_polling, "field 'cardPolling'", CardView.class);
    target.tvWishThem = Utils.findRequiredViewAsType(source, R.id.tv_wish_them, "field 'tvWishThem'", TextView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    target.tvPercentage = Utils.findRequiredViewAsType(source, R.id.tv_percentage, "field 'tvPercentage'", TextView.class);
    // Field and id names differ here: tvWalletDate takes the view with id tv_date, and
    // tvAttendanceDate on the next line takes tv_attended.
    target.tvWalletDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvWalletDate'", TextView.class);
    target.tvAttendanceDate = Utils.findRequiredViewAsType(source, R.id.tv_attended, "field 'tvAttendanceDate'", TextView.class);
    target.tvBdayTotal = Utils.findRequiredViewAsType(source, R.id.tv_bdays_total, "field 'tvBdayTotal'", TextView.class);
    // Both rows are bound as RelativeLayouts, so declaring either as another type in the layout
    // makes the type check throw.
    target.rlAttendace = Utils.findRequiredViewAsType(source, R.id.rl_attendance, "field 'rlAttendace'", RelativeLayout.class);
    target.rlWallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rlWallet'", RelativeLayout.class);
    target.ivNotifications = Utils.findRequiredViewAsType(source, R.id.iv_notifications, "field 'ivNotifications'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDashboard target = this.target;
    // A repeated unbind call throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the dashboard from holding its views after unbinding, and any later
    // use of these fields sees null.
    target.tvName = null;
    target.tvTotalEvents = null;
    target.tvTotalPolls = null;
    target.tvShowEvents = null;
    target.tvContestThem = null;
    target.cardPolling = null;
    target.tvWishThem = null;
    target.tvBalance = null;
    target.tvPercentage = null;
    target.tvWalletDate = null;
    target.tvAttendanceDate = null;
    target.tvBdayTotal = null;
    target.rlAttendace = null;
    target.rlWallet = null;
    target.ivNotifications = null;
    target.tvVersion = null;
  }
}
