/*
 * Looks up the six views of a CreatePostActivity by id and type, assigns them to its fields, and
 * nulls them all again on unbind.
 */
package com.brivotra.clubapp.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivotra.clubapp.R;

public class CreatePostActivity_ViewBinding implements Unbinder {
  private CreatePostActivity target;

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target) {
    // With no source view given, the window's decor view is searched, so the activity's layout
    // must already be set. CreatePostActivity binds only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePostActivity_ViewBinding(CreatePostActivity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing from the layout or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.done, "field 'tvDone'", TextView.class);
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.ivDescriptionImage = Utils.findRequiredViewAsType(source, R.id.iv_description_image, "field 'ivDescriptionImage'", ImageView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.footer, "field 'tvPhoto'", RelativeLayout.class);
    target.ivRemove = Utils.findRequiredViewAsType(source, R.id.iv_remove_photo, "field 'ivRemove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreatePostActivity target = this.target;
    // This check and the nulling on the next line make unbind single-use, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDone = null;
    target.etDescription = null;
    target.ivDescriptionImage = null;
    target.tvPhoto = null;
    target.ivRemove = null;
  }
}
