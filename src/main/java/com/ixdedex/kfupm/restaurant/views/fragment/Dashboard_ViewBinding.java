/*
 * Connects a Dashboard's view fields and tile clicks to its inflated layout when ButterKnife.bind
 * is called in Dashboard, and undoes that on unbind. The constructor looks up each view by id and
 * stores it in the matching Dashboard field. It then gives the four tiles click listeners that
 * forward to onViewClicked, and keeps those tile views so unbind can remove the listeners. After
 * unbind the Dashboard's view fields are null, so no code may touch them afterwards.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdedex.kfupm.restaurant.R;

public class Dashboard_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private Dashboard target;

  private View rlAcceptView;

  private View rlCancelView;

  private View rlMissingView;

  private View rlCompletedView;

  public Dashboard_ViewBinding(final Dashboard target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, fails here with a message naming the field.
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);
    target.txtAccept = Utils.findRequiredViewAsType(source, R.id.txt_accept, "field 'txtAccept'", TextView.class);
    target.txtCompleted = Utils.findRequiredViewAsType(source, R.id.txt_completed, "field 'txtCompleted'", TextView.class);
    target.txtWaiting = Utils.findRequiredViewAsType(source, R.id.txt_waiting, "field 'txtWaiting'", TextView.class);
    target.txtCancel = Utils.findRequiredViewAsType(source, R.id.txt_cancel, "field 'txtCancel'", TextView.class);
    target.txtMissing = Utils.findRequiredViewAsType(source, R.id.txt_missing, "field 'txtMissing'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtResName = Utils.findRequiredViewAsType(source, R.id.txt_res_name, "field 'txtResName'", TextView.class);
    target.imgRes = Utils.findRequiredViewAsType(source, R.id.img_res, "field 'imgRes'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_accept, "method 'onViewClicked'");
    rlAcceptView = view;
    // The debouncing listener ignores a repeated tap in quick succession, so a fast double tap
    // does not open the list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_completed, "method 'onViewClicked'");
    rlCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_cancel, "method 'onViewClicked'");
    rlCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_missing, "method 'onViewClicked'");
    rlMissingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Dashboard target = this.target;
    // A second call to unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTotal = null;
    target.txtAccept = null;
    target.txtCompleted = null;
    target.txtWaiting = null;
    target.txtCancel = null;
    target.txtMissing = null;
    target.txtName = null;
    target.txtResName = null;
    target.imgRes = null;

    // The listeners are removed so that the tile views no longer reach back to the Dashboard.
    rlAcceptView.setOnClickListener(null);
    rlAcceptView = null;
    rlCancelView.setOnClickListener(null);
    rlCancelView = null;
    rlMissingView.setOnClickListener(null);
    rlMissingView = null;
    rlCompletedView.setOnClickListener(null);
    rlCompletedView = null;
  }
}
