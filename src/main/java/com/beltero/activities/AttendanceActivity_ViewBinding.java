/*
 * Binds the ten view fields that AttendanceActivity marks with @BindView to views found under a
 * root view, and clears them again in unbind. The one-argument constructor uses the activity's
 * window as the root. After unbind, a second unbind call fails.
 */
package com.beltero.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltero.R;

public class AttendanceActivity_ViewBinding implements Unbinder {
  private AttendanceActivity target;

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target) {
    // Searches the whole window through its decor view, which is what ButterKnife.bind(activity)
    // relies on.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AttendanceActivity_ViewBinding(AttendanceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has a different type. The
    // quoted field name goes into that error message.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.stu_title_header = Utils.findRequiredViewAsType(source, R.id.stu_title_header, "field 'stu_title_header'", LinearLayout.class);
    target.student_absent_LL = Utils.findRequiredViewAsType(source, R.id.student_absent_LL, "field 'student_absent_LL'", LinearLayout.class);
    target.student_late_LL = Utils.findRequiredViewAsType(source, R.id.student_late_LL, "field 'student_late_LL'", LinearLayout.class);
    target.staff_absent_LL = Utils.findRequiredViewAsType(source, R.id.staff_absent_LL, "field 'staff_absent_LL'", LinearLayout.class);
    target.staff_late_LL = Utils.findRequiredViewAsType(source, R.id.staff_late_LL, "field 'staff_late_LL'", LinearLayout.class);
    target.stu_att_listView = Utils.findRequiredViewAsType(source, R.id.stu_att_listView, "field 'stu_att_listView'", ListView.class);
    target.stu_late_listView = Utils.findRequiredViewAsType(source, R.id.stu_late_listView, "field 'stu_late_listView'", ListView.class);
    target.staff_absent_listView = Utils.findRequiredViewAsType(source, R.id.staff_absent_listView, "field 'staff_absent_listView'", ListView.class);
    target.staff_late_listView = Utils.findRequiredViewAsType(source, R.id.staff_late_listView, "field 'staff_late_listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivity target = this.target;
    // A second unbind throws here, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields back to null drops the activity's references to its views after
    // unbinding.
    target.messageBackArrowBtn = null;
    target.stu_title_header = null;
    target.student_absent_LL = null;
    target.student_late_LL = null;
    target.staff_absent_LL = null;
    target.staff_late_LL = null;
    target.stu_att_listView = null;
    target.stu_late_listView = null;
    target.staff_absent_listView = null;
    target.staff_late_listView = null;
  }
}
