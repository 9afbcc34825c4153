/*
 * Wires Home's four buttons for one root view. Each is looked up by id, cast to Button, stored on
 * the fragment and given a debouncing listener that forwards to onViewClicked. The raw views are
 * also kept here so unbind can detach them; one binding serves one bind and one unbind.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdedex.kfupm.restaurant.R;

/**
 * Binds Home's four tab buttons to a root view, each click to onViewClicked, and clears them again
 * in unbind.
 */
public class Home_ViewBinding implements Unbinder {
  private Home target;

  private View btnCancelView;

  private View btnCompletedView;

  private View btnAcceptingView;

  private View btnMissingView;

  public Home_ViewBinding(final Home target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description, naming the field and method, when the layout
    // has no view with this id.
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    // All four listeners call the same onViewClicked with the clicked view, so Home must tell the
    // buttons apart by that view; the debouncing listener drops further clicks until it is
    // re-enabled on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCompleted, "field 'btnCompleted' and method 'onViewClicked'");
    target.btnCompleted = Utils.castView(view, R.id.btnCompleted, "field 'btnCompleted'", Button.class);
    btnCompletedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAccepting, "field 'btnAccepting' and method 'onViewClicked'");
    target.btnAccepting = Utils.castView(view, R.id.btnAccepting, "field 'btnAccepting'", Button.class);
    btnAcceptingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMissing, "field 'btnMissing' and method 'onViewClicked'");
    target.btnMissing = Utils.castView(view, R.id.btnMissing, "field 'btnMissing'", Button.class);
    btnMissingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    Home target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared so the fragment keeps no views once its view is gone.
    target.btnCancel = null;
    target.btnCompleted = null;
    target.btnAccepting = null;
    target.btnMissing = null;

    // Listeners are removed too, since each refers to target and would keep the fragment reachable
    // from the views.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnCompletedView.setOnClickListener(null);
    btnCompletedView = null;
    btnAcceptingView.setOnClickListener(null);
    btnAcceptingView = null;
    btnMissingView.setOnClickListener(null);
    btnMissingView = null;
  }
}
