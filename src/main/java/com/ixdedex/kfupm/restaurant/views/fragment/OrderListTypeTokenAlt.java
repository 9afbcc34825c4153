/*
 * Captures List<OrderModel> as a Gson type token and keeps a reference to the Home it was given.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import com.google.gson.reflect.TypeToken;
import com.ixdedex.kfupm.restaurant.models.OrderModel;

import java.util.List;

class OrderListTypeTokenAlt extends TypeToken<List<OrderModel>> {
  final Home home;
  OrderListTypeTokenAlt(Home home) {
    this.home = home;
  }
}
