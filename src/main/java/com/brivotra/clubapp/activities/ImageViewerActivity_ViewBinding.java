/*
 * Binds the zoomable image view and the close icon of ImageViewerActivity to its fields, and
 * unbind sets both back to null.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;
import com.jsibbold.zoomage.ZoomageView;

public class ImageViewerActivity_ViewBinding implements Unbinder {
  private ImageViewerActivity target;

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageViewerActivity_ViewBinding(ImageViewerActivity target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is missing or the view is not of the given
    // class, naming the field in the message.
    target.zoomageView = Utils.findRequiredViewAsType(source, R.id.myZoomageView, "field 'zoomageView'", ZoomageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind throw.
    this.target = null;

    target.zoomageView = null;
    target.ivClose = null;
  }
}
