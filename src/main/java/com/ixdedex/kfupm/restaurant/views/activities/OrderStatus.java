/*
 * Shows one order's details and status badge and lets the user accept or cancel the order through
 * the accept and cancel buttons. onCreate binds the views, then typeCasting reads the OrderModel
 * and status code from the intent extras and hands off to loadData, which fills the labels and
 * ends by calling SetStatus to style the badge. The item list comes from the shared
 * GlobalData.SelectedmenuList, not from the order model. Accept and cancel each post the order id
 * to the server; on a result code of 1 they show a success dialog and open MainActivity with the
 * status extra.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mukesh.permissions.AppPermissions;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseActivity;
import com.ixdedex.kfupm.restaurant.interfaces.OnServerResCallBack;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.models.OrderModel;
import com.ixdedex.kfupm.restaurant.views.adapters.OrderDetailAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class OrderStatus extends BaseActivity {
    @BindView(R.id.BtnBack)
    ImageButton BtnBack;
    @BindView(R.id.txt_order_total)
    TextView txtOrderTotal;
    @BindView(R.id.txt_delivery_fee)
    TextView txtDeliveryFee;
    @BindView(R.id.txt_total)
    TextView txtTotal;
    @BindView(R.id.txt_resturant_name)
    TextView txtResturantName;
    @BindView(R.id.txt_order_no)
    TextView txtOrderNo;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.txt_area)
    TextView txtArea;
    @BindView(R.id.txt_building)
    TextView txtBuilding;
    @BindView(R.id.title_txt)
    TextView titleTxt;
    @BindView(R.id.txt_building_notes)
    TextView building_notes;
    @BindView(R.id.txt_order_notes)
    TextView order_notes;
    @BindView(R.id.txt_date_time)
    TextView txtDateTime;
    @BindView(R.id.txt_status)
    TextView txtStatus;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.btnDeliveredOrder)
    Button btnDeliveredOrder;
    @BindView(R.id.ll_btn)
    LinearLayout llBtn;

    @BindView(R.id.txt_zone)
    TextView txtzone;

    @BindView(R.id.txt_vat_fee)
    TextView txt_vat_fee;

    AppPermissions runtimePermission;
    OrderModel model;
    String[] PaymentMethod;
    Double totalPrice = 0.0;
    OrderDetailAdapter adapter;
    /**
     * Status code from the launching intent; it stays 0 when there are no extras, and it is the
     * value passed back to MainActivity on every return.
     */
    Integer Status=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        // Binding must happen before typeCasting and setAdapters, because both use the injected
        // views.
        ButterKnife.bind(this);

        typeCasting();
        setAdapters();
        // IsArabic is set by Splash from the saved language preference; here it only swaps the
        // back-arrow drawable.
        if (GlobalData.IsArabic) {
            BtnBack.setImageResource(R.drawable.ic_back_ar);
        }
    }

    private void typeCasting() {
        // The layout manager is set here, before setAdapters attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mAct));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Requires a serialized OrderModel under "model": loadData dereferences it with no
            // null check, so an intent without it ends in a NullPointerException.
            model = (OrderModel) bundle.getSerializable("model");
            // getInt returns 0 when "status" is absent, and 0 matches no case in SetStatus.
            Status = bundle.getInt("status");

        }

        loadData();

    }

    private void loadData() {
        // Amounts are shown as the model's strings followed by the currency string, with no number
        // formatting.
        txtDateTime.setText(model.getCreated_at());
        txtResturantName.setText(model.getRestaurant());
        txtOrderNo.setText(mAct.getString(R.string.Order_no) + " " + String.valueOf(model.getId()));
        txtOrderTotal.setText(model.getSubTotal() + getString(R.string.SAR));
        txtDeliveryFee.setText(model.getDeliveryFee() + getString(R.string.SAR));
        // VAT is computed from the delivery fee string alone: a fee of "20" gives 20 * 0.15 = 3.0,
        // displayed as "3.0" followed by the currency string. A non-numeric fee makes parseDouble
        // throw NumberFormatException.
        txt_vat_fee.setText(Double.parseDouble(model.getDeliveryFee())*0.15 + getString(R.string.SAR));
        txtTotal.setText(model.getTotal() + getString(R.string.SAR));

        // Area, building notes and order notes are optional: each is hidden when null or empty,
        // otherwise shown behind a localized label.
        if (model.getArea() == null || model.getArea().isEmpty())
            txtArea.setVisibility(View.GONE);
        else
            txtArea.setText(getString(R.string.area) + model.getArea());

        // Unlike the other labels, the zone prefix is a fixed English literal rather than a string
        // resource.
        txtzone.setText("Zone: "+ model.getZone());
        txtAddress.setText(getString(R.string.address) + model.getAddress());


        txtBuilding.setText(getString(R.string.building) + model.getBuilding());

        if (model.getBuildingNotes() == null || model.getBuildingNotes().isEmpty())
            building_notes.setVisibility(View.GONE);
        else
            building_notes.setText(getString(R.string.building_note) + model.getBuildingNotes());

        if (model.getNotices() == null || model.getNotices().isEmpty())
            order_notes.setVisibility(View.GONE);
        else
            order_notes.setText(getString(R.string.order_note) + model.getNotices());

        SetStatus(Status);
    }

    // Status codes: 100 canceled, 200 completed, 300 missing, 400 accepted
    private void SetStatus(int status) {
        // Only 200 makes the delivered button visible; every other code leaves it as the layout
        // set it, and an unknown code such as 0 leaves the badge text and background untouched.
        switch (status) {
            case 100:
                txtStatus.setText("Canceled");
                txtStatus.setBackgroundResource(R.drawable.pending_bg);
                break;
            case 200:
                txtStatus.setText(getString(R.string.completed));
                btnDeliveredOrder.setVisibility(View.VISIBLE);
                txtStatus.setBackgroundResource(R.drawable.done_bg);
                break;
            case 300:
                txtStatus.setText("Missing");
                txtStatus.setBackgroundResource(R.drawable.button_bg);
                break;
            case 400:
                txtStatus.setText(getString(R.string.accepted));
                txtStatus.setBackgroundResource(R.drawable.missing_bg);
                break;
        }

    }

    private void setAdapters() {
        // The adapter reads the shared GlobalData.SelectedmenuList rather than anything in the
        // order model.
        adapter = new OrderDetailAdapter(mAct, GlobalData.SelectedmenuList);
        recyclerView.setAdapter(adapter);
    }


    @OnClick({R.id.BtnBack, R.id.btnAcceptOrder, R.id.btnCancelOrder, R.id.btnDeliveredOrder})
    public void onViewClicked(View view) {
        // The switch picks the action by view id; back navigation starts MainActivity with the
        // current Status, while accept and cancel start network calls.
        switch (view.getId()) {
            case R.id.BtnBack:

                Bundle bundle = new Bundle();
                bundle.putInt("status", Status);
                singleton.startActivity(mAct, MainActivity.class, bundle, 2);
                break;

            case R.id.btnAcceptOrder:
                AcceptCall();
                break;

            case R.id.btnCancelOrder:
                CancelCall();
                break;
        }
    }

    private void CancelCall() {
        // When offline, an error dialog is shown and neither the progress dialog nor the request
        // is started.
        if (!singleton.isInternetAvailable(mAct)) {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }
        singleton.showProgressDialog(mAct);
        Map<String, Object> params = new HashMap<>();
        // The order id is the only parameter, sent form-encoded.
        params.put("order_id", model.getId());


        Call<Object> call = singleton.getApiInterface().postCallEncoded("orders/cancle-order.php", params);

        // The progress dialog is dismissed for every result code, but the success dialog and the
        // return to MainActivity happen only for code 1.
        OnServerResCallBack onServerResCallBack = (resultCode, msg, data) -> {

            if (resultCode == 1) {

                singleton.showDialog(mAct, null, getString(R.string.Success), "Order Canceled Successfully", getString(R.string.OK), 1);

                Bundle bundle = new Bundle();
                bundle.putInt("status", Status);
                // Status still holds the value the screen opened with, not the new canceled state.
                singleton.startActivity(mAct, MainActivity.class,bundle, 2);

            }

            singleton.dismissProgressDialog();

        };
        singleton.makePostCall(call, onServerResCallBack);
    }
    private void AcceptCall() {
        // Same flow as CancelCall, against the accept endpoint and with its own success text.
        if (!singleton.isInternetAvailable(mAct)) {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }
        singleton.showProgressDialog(mAct);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", model.getId());


        Call<Object> call = singleton.getApiInterface().postCallEncoded("orders/accept-order.php", params);

        OnServerResCallBack onServerResCallBack = (resultCode, msg, data) -> {

            if (resultCode == 1) {

                singleton.showDialog(mAct, null, getString(R.string.Success), "Order Accepted Successfully", getString(R.string.OK), 1);

                Bundle bundle = new Bundle();
                bundle.putInt("status", Status);
                singleton.startActivity(mAct, MainActivity.class,bundle, 2);

            }

            singleton.dismissProgressDialog();

        };
        singleton.makePostCall(call, onServerResCallBack);
    }
    private void DeliveredCall() {
        if (!singleton.isInternetAvailable(mAct)) {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }
        singleton.showProgressDialog(mAct);
        Map<String, Object> params = new HashMap<>();
        params.put("order_id", model.getId());


        Call<Object> call = singleton.getApiInterface().postCallEncoded("orders/cancle-order.php", params);

        OnServerResCallBack onServerResCallBack = (resultCode, msg, data) -> {

            if (resultCode == 1) {

                singleton.showDialog(mAct, null, getString(R.string.Success), "Order Canceled Successfully", getString(R.string.OK), 1);

                Bundle bundle = new Bundle();
                bundle.putInt("status", Status);
                singleton.startActivity(mAct, MainActivity.class,bundle, 2);

            }

            singleton.dismissProgressDialog();

        };
        singleton.makePostCall(call, onServerResCallBack);
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; MainActivity is then started with the
        // status extra.
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putInt("status", Status);
        singleton.startActivity(mAct, MainActivity.class,bundle, 2);
    }
}
