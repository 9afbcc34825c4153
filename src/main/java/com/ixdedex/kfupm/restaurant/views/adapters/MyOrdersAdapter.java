/*
 * Shows a list of orders that all share one status code, which the adapter receives once, and
 * opens an order's detail when its row is tapped. Binding fills the name, phone, time, date, id
 * and total from each OrderModel, then picks colours, icons and a label from that shared code. A
 * tap runs getItemsCall, which asks the server for the order's items, stores them in
 * GlobalData.SelectedmenuList and starts OrderStatus with the order and the status code. Each bind
 * also writes GlobalData.updated from the bound order's new flag.
 */
package com.ixdedex.kfupm.restaurant.views.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseAdapter;
import com.ixdedex.kfupm.restaurant.interfaces.OnServerResCallBack;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.models.OrderModel;
import com.ixdedex.kfupm.restaurant.models.subMenuModel;
import com.ixdedex.kfupm.restaurant.networks.ApiClient;
import com.ixdedex.kfupm.restaurant.views.activities.OrderStatus;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import retrofit2.Call;

public class MyOrdersAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list itself, not a copy, so
     * getItemCount follows that list's current size.
     */
    List<OrderModel> itemsList = new ArrayList<>();
    /**
     * Status code used for every row: 100 cancelled, 200 completed, 300 missing, 400 accepted, as
     * the branch comments in onBindViewHolder say; the constructor overwrites the default 100. Any
     * other value leaves the status views as the layout or a recycled row left them.
     */
    Integer Status = 100;
    public static final String TAG = "MyTag";

    public MyOrdersAdapter(Activity mActivity, List<OrderModel> feeds, Integer statusCode) {
        super(mActivity);
        this.itemsList = feeds;
        this.Status = statusCode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder itemHolder = (ViewHolder) holder;
            itemHolder.model = itemsList.get(position);
            itemHolder.tvName.setText(itemHolder.model.getUser_username());
            itemHolder.tvNumber.setText(itemHolder.model.getUser_mobile());
            // A value containing a dash is skipped; otherwise it is read as epoch seconds, so "90"
            // becomes 90000 ms for the time text and stays 90 for epochToDate, which scales it
            // itself.
            if (itemHolder.model.getDelivered_at() != null && !itemHolder.model.getDelivered_at().contains("-")) {
                itemHolder.tvTime.setText(singleton.getFormattedTime(Long.parseLong(itemHolder.model.getDelivered_at()) * 1000));
                itemHolder.tvDate.setText(epochToDate(Long.parseLong(itemHolder.model.getDelivered_at())));
            }
            // This runs after the delivered block, so when both values are numeric the created
            // time and date overwrite the delivered ones.
            if (itemHolder.model.getCreated_at() != null && !itemHolder.model.getCreated_at().contains("-")) {
                itemHolder.tvTime.setText(singleton.getFormattedTime(Long.parseLong(itemHolder.model.getCreated_at()) * 1000));
                itemHolder.tvDate.setText(epochToDate(Long.parseLong(itemHolder.model.getCreated_at())));
            }
            Log.d(TAG, "new value: " + itemHolder.model.getNew_order());
            itemHolder.tvOrderId.setText(String.valueOf(itemHolder.model.getId()));
            itemHolder.tvPrice.setText(itemHolder.model.getTotal() + mActivity.getString(R.string.SAR));
            // Every branch sets GlobalData.updated from the row just bound, to "1" when its new
            // flag contains 1, so after a pass it holds the flag of the last row bound; in every
            // branch that flag also swaps the status tick for the new-order icon.
            if (Status == 100) {// Cancelled
                itemHolder.llItem.setBackground(mActivity.getDrawable(R.drawable.canceled_box));
                if (itemHolder.model.getNew_order().contains("1")) {
                    itemHolder.tick_img.setImageResource(R.drawable.ic_neworder);
                    GlobalData.updated = "1";
                } else {
                    GlobalData.updated = "0";
                    itemHolder.tick_img.setImageResource(R.drawable.canceled_tick);
                }

                itemHolder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.golden_writing));
                itemHolder.tvStatus.setText("Canceled");
            } else if (Status == 200) { // Completed
                // In Arabic the box image is flipped horizontally by a -1 X scale.
                if (GlobalData.IsArabic) {
                    itemHolder.ivBox.setScaleX(-1.0f);
                }
                if (itemHolder.model.getNew_order().contains("1")) {
                    itemHolder.tick_img.setImageResource(R.drawable.ic_neworder);
                    GlobalData.updated = "1";
                } else {
                    GlobalData.updated = "0";
                    itemHolder.tick_img.setImageResource(R.drawable.accepting_tick);
                }
                itemHolder.ivBox.setImageResource(R.drawable.missing_box);
                itemHolder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.green));
                itemHolder.tvStatus.setText(mActivity.getString(R.string.completed));
            } else if (Status == 300) { // Missing
                if (itemHolder.model.getNew_order().contains("1")) {
                    itemHolder.tick_img.setImageResource(R.drawable.ic_neworder);
                    GlobalData.updated = "1";
                } else {
                    GlobalData.updated = "0";
                    itemHolder.tick_img.setImageResource(R.drawable.red_tick);
                }
                itemHolder.llItem.setBackground(mActivity.getDrawable(R.drawable.red_box));
                itemHolder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.colorPrimaryDark));
                itemHolder.tvStatus.setText("Missing");
            } else if (Status == 400) { // Accepted
                if (GlobalData.IsArabic) {
                    itemHolder.ivBox.setScaleX(-1.0f);
                }
                if (itemHolder.model.getNew_order().contains("1")) {
                    itemHolder.tick_img.setImageResource(R.drawable.ic_neworder);
                    GlobalData.updated = "1";
                } else {
                    itemHolder.tick_img.setImageResource(R.drawable.missing_tick);
                    GlobalData.updated = "0";
                }
                itemHolder.ivBox.setImageResource(R.drawable.accepting_box);
                itemHolder.tvStatus.setTextColor(mActivity.getResources().getColor(R.color.blue_color));
                itemHolder.tvStatus.setText(mActivity.getString(R.string.accepted));
            }
            Log.d(TAG, "Hello: " + itemHolder.model.getNew_order());
        }
    }

    /**
     * Takes epoch seconds, not milliseconds, and multiplies by 1000 for Date. It formats as short
     * month, two-digit day and four-digit year in the device's default locale and time zone, and
     * builds a new SimpleDateFormat on each call.
     */
    public String epochToDate(long epoch) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(epoch * 1000));
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }


    /**
     * Holds a row's views and the OrderModel last bound to it; onBindViewHolder sets model and the
     * click handler reads it, so a tap acts on the order the row currently shows.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        RelativeLayout llItem;
        OrderModel model;
        TextView tvName, tvNumber, tvTime, tvPrice, tvStatus, tvDate, tvOrderId;
        ImageView ivBox, tick_img;

        public ViewHolder(View v) {
            super(v);
            llItem = v.findViewById(R.id.llItem);
            tvName = v.findViewById(R.id.txt_name);
            tvOrderId = v.findViewById(R.id.txt_order_id);
            tvStatus = v.findViewById(R.id.txt_status);
            tvDate = v.findViewById(R.id.txt_date);
            tvTime = v.findViewById(R.id.txt_time);
            tvNumber = v.findViewById(R.id.txt_number);
            tvPrice = v.findViewById(R.id.txt_price);
            tick_img = v.findViewById(R.id.tick_img);
            ivBox = v.findViewById(R.id.ivBox);
            // The slide-in animation is applied once per holder created, not on each rebind.
            singleton.setSlideInAnimation(v);


            // Only the llItem container is clickable; the holder is its own listener, so onClick
            // checks which view fired.
            llItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v.equals(llItem)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                // The fetch and the navigation both happen in getItemsCall, using the model bound
                // to this row.
                getItemsCall(model);

            }
        }
    }

    /**
     * With no network, shows a dialog and returns before any request or progress dialog. Otherwise
     * it sends the order id, the UI language and the order's new flag.
     */
    public void getItemsCall(OrderModel model) {
        if (!singleton.isInternetAvailable(mActivity)) {
            singleton.showDialog(mActivity, null, mActivity.getString(R.string.no_internet), mActivity.getString(R.string.please_verify_you_are_connect_to_network_or_not_), mActivity.getString(R.string.OK), 0);
            return;
        }
        // The progress dialog shown here is dismissed on both the success and failure paths of the
        // callback.
        singleton.showProgressDialog(mActivity);
        Map<String, Object> params = new HashMap<>();
        params.put("id", model.getId());
        if (GlobalData.IsArabic) {
            params.put("lang", "ar");
        } else {
            params.put("lang", "en");
        }
        // Sends the tapped order's own flag, "1" or "0", not whatever the last bind wrote.
        params.put("update", model.getNew_order().contains("1") ? "1" : "0");
        // The request is built for the orders/order-items path and handed to makeGetCall together
        // with the callback below.
        Call<Object> call = singleton.getApiInterface().getCall("orders/order-items", params);
        OnServerResCallBack onServerResCallBack = (resultCode, resultDesc, data) -> {
            // A result code of 1 parses the data string as a JSON list of subMenuModel with the
            // app's Gson builder, stores it globally, and then starts OrderStatus with the order
            // and this adapter's status code; any other code shows resultDesc in a dialog.
            if (resultCode == 1) {
                Log.d(TAG, "new Order: " + data);
                // The anonymous TypeToken subclass keeps the generic List<subMenuModel> type,
                // which a plain class literal would lose to erasure.
                Type type = new TypeToken<List<subMenuModel>>() {
                }.getType();
                List<subMenuModel> subItemsList = ApiClient.getGSONBuilder().fromJson(data, type);
                GlobalData.SelectedmenuList = subItemsList;
                singleton.dismissProgressDialog();
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", model);
                bundle.putInt("status", Status);
                singleton.startActivity(mActivity,OrderStatus.class,bundle,0);
            } else {
                singleton.dismissProgressDialog();
                // Appending an empty string turns a null resultDesc into the text "null" instead
                // of passing null.
                singleton.showDialog(mActivity, null, mActivity.getString(R.string.Hang_on), resultDesc + "", mActivity.getString(R.string.OK), 0);
            }
        };
        singleton.makeGetCall(call, onServerResCallBack);
    }
}
