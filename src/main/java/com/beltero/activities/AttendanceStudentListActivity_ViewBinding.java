/*
 * Binds messageBackArrowBtn and clearMessage in AttendanceStudentListActivity to views found under
 * a root view, by default the activity's window. unbind sets both fields back to null and throws
 * if it is called a second time.
 */
package com.beltero.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltero.R;

public class AttendanceStudentListActivity_ViewBinding implements Unbinder {
  private AttendanceStudentListActivity target;

  @UiThread
  public AttendanceStudentListActivity_ViewBinding(AttendanceStudentListActivity target) {
    // Uses the decor view so the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceStudentListActivity_ViewBinding(AttendanceStudentListActivity target,
      View source) {
    this.target = target;

    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    // Throws if clearMessage is missing under source or is not a Button.
    target.clearMessage = Utils.findRequiredViewAsType(source, R.id.clearMessage, "field 'clearMessage'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceStudentListActivity target = this.target;
    // The target reference is cleared on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.clearMessage = null;
  }
}
