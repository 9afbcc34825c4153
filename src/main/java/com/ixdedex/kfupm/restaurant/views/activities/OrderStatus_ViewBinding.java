/*
 * Wires OrderStatus to its layout: the constructor looks up each required view by id, casts it and
 * stores it in the activity's fields. It also attaches debounced click listeners to four buttons,
 * all forwarding to onViewClicked. Those four views are kept in this object's own fields so unbind
 * can detach the listeners. unbind clears each field it set on the activity, then the listeners,
 * and refuses a second call.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdedex.kfupm.restaurant.R;

public class OrderStatus_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private OrderStatus target;

  /**
   * Held only so unbind can remove the listener; the accept and cancel views have no matching
   * field on the activity.
   */
  private View btnBackView;

  private View btnDeliveredOrderView;

  private View btnAcceptOrderView;

  private View btnCancelOrderView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * OrderStatus calls setContentView before binding.
   */
  public OrderStatus_ViewBinding(OrderStatus target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderStatus_ViewBinding(final OrderStatus target, View source) {
    this.target = target;

    View view;
    // A missing view fails at bind time, and this description names the field and method in that
    // error.
    view = Utils.findRequiredView(source, R.id.BtnBack, "field 'BtnBack' and method 'onViewClicked'");
    target.BtnBack = Utils.castView(view, R.id.BtnBack, "field 'BtnBack'", ImageButton.class);
    btnBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before forwarding the clicked view
    // to onViewClicked, whose switch chooses the action by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    target.txt_vat_fee = Utils.findRequiredViewAsType(source, R.id.txt_vat_fee, "field 'txt_vat_fee'", TextView.class);

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.title_txt, "field 'titleTxt'", TextView.class);

    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txt_address, "field 'txtAddress'", TextView.class);

    target.txtArea = Utils.findRequiredViewAsType(source, R.id.txt_area, "field 'txtArea'", TextView.class);

    target.txtBuilding = Utils.findRequiredViewAsType(source, R.id.txt_building, "field 'txtBuilding'", TextView.class);

    target.txtzone = Utils.findRequiredViewAsType(source, R.id.txt_zone, "field 'txtzone'", TextView.class);

    target.building_notes = Utils.findRequiredViewAsType(source, R.id.txt_building_notes, "field 'building_notes'", TextView.class);

    target.order_notes = Utils.findRequiredViewAsType(source, R.id.txt_order_notes, "field 'order_notes'", TextView.class);

    target.txtOrderTotal = Utils.findRequiredViewAsType(source, R.id.txt_order_total, "field 'txtOrderTotal'", TextView.class);

    target.txtDeliveryFee = Utils.findRequiredViewAsType(source, R.id.txt_delivery_fee, "field 'txtDeliveryFee'", TextView.class);

    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_total, "field 'txtTotal'", TextView.class);

    target.txtResturantName = Utils.findRequiredViewAsType(source, R.id.txt_resturant_name, "field 'txtResturantName'", TextView.class);

    target.txtOrderNo = Utils.findRequiredViewAsType(source, R.id.txt_order_no, "field 'txtOrderNo'", TextView.class);

    target.txtDateTime = Utils.findRequiredViewAsType(source, R.id.txt_date_time, "field 'txtDateTime'", TextView.class);

    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);

    view = Utils.findRequiredView(source, R.id.btnDeliveredOrder, "field 'btnDeliveredOrder' and method 'onViewClicked'");
    target.btnDeliveredOrder = Utils.castView(view, R.id.btnDeliveredOrder, "field 'btnDeliveredOrder'", Button.class);
    btnDeliveredOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'llBtn'", LinearLayout.class);

    // Accept and cancel are bound only for their click method, so the activity never receives a
    // reference to these buttons.
    view = Utils.findRequiredView(source, R.id.btnAcceptOrder, "method 'onViewClicked'");
    btnAcceptOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btnCancelOrder, "method 'onViewClicked'");
    btnCancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderStatus target = this.target;
    // A second unbind call throws instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BtnBack = null;
    target.recyclerView = null;
    target.txt_vat_fee = null;
    target.titleTxt = null;
    target.txtAddress = null;
    target.txtArea = null;
    target.txtBuilding = null;
    target.txtzone = null;
    target.building_notes = null;
    target.order_notes = null;
    target.txtOrderTotal = null;
    target.txtDeliveryFee = null;
    target.txtTotal = null;
    target.txtResturantName = null;
    target.txtOrderNo = null;
    target.txtDateTime = null;
    target.txtStatus = null;
    target.btnDeliveredOrder = null;
    target.llBtn = null;

    // Removing the listeners drops the views' references to the anonymous listeners, each of which
    // holds the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnDeliveredOrderView.setOnClickListener(null);
    btnDeliveredOrderView = null;
    btnAcceptOrderView.setOnClickListener(null);
    btnAcceptOrderView = null;
    btnCancelOrderView.setOnClickListener(null);
    btnCancelOrderView = null;
  }
}
