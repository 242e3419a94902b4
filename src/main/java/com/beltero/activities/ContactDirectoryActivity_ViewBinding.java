/*
 * ButterKnife binding that finds the back-arrow ImageView in the activity's view tree and stores
 * it in the activity's field, then sets that field back to null on unbind.
 */
package com.beltero.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltero.R;

public class ContactDirectoryActivity_ViewBinding implements Unbinder {
  private ContactDirectoryActivity target;

  public ContactDirectoryActivity_ViewBinding(ContactDirectoryActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  public ContactDirectoryActivity_ViewBinding(ContactDirectoryActivity target, View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    ContactDirectoryActivity target = this.target;
    // A second unbind throws, because the first has already set the target reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
