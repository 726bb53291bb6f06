/*
 * Connects PromotionsActivity's rvList and noData fields to their views and releases them. The
 * one-argument constructor looks the views up under the activity's decor view. unbind nulls both
 * fields and works only once.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class PromotionsActivity_ViewBinding implements Unbinder {
    private PromotionsActivity target;

    @UiThread
    public PromotionsActivity_ViewBinding(PromotionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PromotionsActivity_ViewBinding(PromotionsActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PromotionsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call finds it null and throws at the check
        // above.
        this.target = null;

        target.rvList = null;
        target.noData = null;
    }
}
