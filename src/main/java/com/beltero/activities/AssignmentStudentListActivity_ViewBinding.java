/*
 * Binds the activity's back-arrow view from a view tree and clears it again on unbind; the
 * one-argument constructor uses the window's decor view as that tree.
 */
package com.beltero.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltero.R;

public class AssignmentStudentListActivity_ViewBinding implements Unbinder {
  private AssignmentStudentListActivity target;

  public AssignmentStudentListActivity_ViewBinding(AssignmentStudentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AssignmentStudentListActivity_ViewBinding(AssignmentStudentListActivity target,
      View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    AssignmentStudentListActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
  }
}
