/*
 * Gives Gson the List<OrderModel> type that Home's reply parsing needs, and keeps that Home.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import com.google.gson.reflect.TypeToken;
import com.ixdedex.kfupm.restaurant.models.OrderModel;

import java.util.List;

class OrderListTypeToken extends TypeToken<List<OrderModel>> {
  final Home home;
  OrderListTypeToken(Home home) {
    this.home = home;
  }
}
