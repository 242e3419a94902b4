/*
 * Assigns LiveClass's three bound view fields by looking each id up under a source view, and
 * clears those fields again on unbind.
 */
package com.beltero.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltero.R;

public class LiveClass_ViewBinding implements Unbinder {
  private LiveClass target;

  @UiThread
  public LiveClass_ViewBinding(LiveClass target) {
    // Uses the activity's decor view as the source, so the layout must already be set when the
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveClass_ViewBinding(LiveClass target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another view type; the field name
    // is included in the message.
    target.messageBackArrowBtn = Utils.findRequiredViewAsType(source, R.id.messageBackArrowBtn, "field 'messageBackArrowBtn'", ImageView.class);
    target.opwebview = Utils.findRequiredViewAsType(source, R.id.opwebview, "field 'opwebview'", WebView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.closeButton, "field 'closeButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveClass target = this.target;
    // target is cleared just below, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageBackArrowBtn = null;
    target.opwebview = null;
    target.closeButton = null;
  }
}
