/*
 * Binds MarkExamReportActivity's back-arrow ImageView from a view tree through ButterKnife and
 * clears it on unbind. The one-argument constructor uses the window's decor view as the root. A
 * second unbind throws.
 */
package com.beltero.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltero.R;

public class MarkExamReportActivity_ViewBinding implements Unbinder {
    private MarkExamReportActivity target;

    @UiThread
    public MarkExamReportActivity_ViewBinding(MarkExamReportActivity target) {
        // The decor view is the root of the whole window, so the id is looked up across every view
        // in it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MarkExamReportActivity_ViewBinding(MarkExamReportActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not an ImageView.
        target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MarkExamReportActivity target = this.target;
        // target is set to null on the first unbind, so any later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageBackArrowBtn = null;
    }
}
