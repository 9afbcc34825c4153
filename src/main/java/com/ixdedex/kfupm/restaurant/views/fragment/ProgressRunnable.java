/*
 * When run, shows the progress dialog on the activity of the Home held by its owner token.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

class ProgressRunnable implements Runnable {
  final OrderListTypeToken owner;
  ProgressRunnable(OrderListTypeToken owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.home.singleton.showProgressDialog(owner.home.mAct);
  }
}
