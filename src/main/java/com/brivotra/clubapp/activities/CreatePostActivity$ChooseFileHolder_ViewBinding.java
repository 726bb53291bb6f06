/*
 * Binds the camera and gallery text views of a ChooseFileHolder from an inflated bottom-sheet
 * view, and clears them again on unbind. The constructor looks up each view by id and type and
 * fails if one is missing. unbind can run only once, because it nulls the target first and throws
 * on a second call.
 */
package com.brivotra.clubapp.activities;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class CreatePostActivity$ChooseFileHolder_ViewBinding implements Unbinder {
  private CreatePostActivity.ChooseFileHolder target;

  @UiThread
  public CreatePostActivity$ChooseFileHolder_ViewBinding(CreatePostActivity.ChooseFileHolder target,
      View source) {
    this.target = target;

    target.txtCamera = Utils.findRequiredViewAsType(source, R.id.txt_camera, "field 'txtCamera'", AppCompatTextView.class);
    target.txtGallery = Utils.findRequiredViewAsType(source, R.id.txt_gallery, "field 'txtGallery'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePostActivity.ChooseFileHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtCamera = null;
    target.txtGallery = null;
  }
}
