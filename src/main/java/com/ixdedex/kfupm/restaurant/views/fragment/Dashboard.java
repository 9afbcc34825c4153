/*
 * Shows a branch's order counts on a dashboard and opens the order list for a tapped category. On
 * creation the views are bound, a Firebase instance ID token is fetched in the background into
 * token, and DashboardCall requests the counts. Its reply is parsed into dashboard, and LoadData
 * copies that into the text views and the logo image. Tapping the accepted tile also posts token
 * with the saved user ID, so that post depends on the Firebase task having finished first.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseFragment;
import com.ixdedex.kfupm.restaurant.interfaces.OnServerResCallBack;
import com.ixdedex.kfupm.restaurant.models.DashboardModel;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.networks.ApiClient;
import com.ixdedex.kfupm.restaurant.views.activities.MainActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class Dashboard extends BaseFragment
{

    public static final String TAG = "MyTag";
    @BindView(R.id.txt_total)
    TextView        txtTotal;
    @BindView(R.id.txt_accept)
    TextView        txtAccept;
    @BindView(R.id.txt_completed)
    TextView        txtCompleted;
    @BindView(R.id.txt_waiting)
    TextView        txtWaiting;
    @BindView(R.id.txt_cancel)
    TextView        txtCancel;
    @BindView(R.id.txt_missing)
    TextView        txtMissing;
    @BindView(R.id.txt_name)
    TextView        txtName;
    @BindView(R.id.txt_res_name)
    TextView        txtResName;
    @BindView(R.id.img_res)
    ImageView       imgRes;
    /**
     * Filled only by a reply with status 1, and LoadData reads it, so LoadData must run after such
     * a reply.
     */
    DashboardModel dashboard;
    /**
     * Null until the Firebase task below succeeds; a failed task leaves it unset.
     */
    String token;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding comes before the rest because LoadData and onViewClicked use these fields.
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).ChangeTitle(getString(R.string.dashboard));

        // This runs asynchronously, so the dashboard request below starts without waiting for the
        // token.
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }

                        // Get new Instance ID token
                        token = task.getResult().getToken();

                        Log.d(TAG, "onComplete:  Token received");
                    }
                });

        DashboardCall();

        return view;
    }

    /**
     * Posts the stored token as device_id and the saved user ID to the token update endpoint. If
     * the Firebase task has not succeeded yet, device_id maps to null.
     */
    public void getNotification() {

        // Without a connection, only a dialog is shown and nothing is sent.
        if (!singleton.isInternetAvailable(mAct)) {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("device_id", token);
        hashMap.put("user_id", singleton.getMyStringPref(mAct, singleton.USER_ID, ""));


        Log.d(TAG, "getNotification: "+hashMap.keySet());
        Call<Object> call = singleton.getApiInterface().postCallEncoded("user/token_update", hashMap);
        OnServerResCallBack fetchAllDataCallBack = new OnServerResCallBack() {
            @Override
            public void onResponse(int status, String message, String response) {
                // the result of the token update is not used
            }
        };
        singleton.makePostCall(call, fetchAllDataCallBack);
    }



    /**
     * Requests the counts for the saved branch ID in the current language, with a progress dialog
     * shown while the request is out.
     */
    private void DashboardCall()
    {

        if (!singleton.isInternetAvailable(mAct))
        {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }
        singleton.showProgressDialog(mAct);

        final Map<String, Object> map = new HashMap<>();
        map.put("rid", singleton.getMyStringPref(mAct, singleton.BRANCH_ID, ""));
        // LoadData reads the same flag to choose which restaurant name to show.
        if (GlobalData.IsArabic)
        {
            map.put("lang", "ar");
        } else
            {
                map.put("lang", "en");
            }
        Call<Object> call = singleton.getApiInterface().getCall("dashboard/read", map);
        OnServerResCallBack fetchAllDataCallBack = new OnServerResCallBack()
        {
            @Override
            public void onResponse(int status, String message, String response)
            {
                // A screen already left has no views or strings to fill.
                if (!isAdded()) return;
                // Only status 1 is parsed; any other status shows the error dialog and leaves the
                // previous values on screen.
                if (status == 1)
                {
                    dashboard = ApiClient.getGSONBuilder().fromJson(response, DashboardModel.class);
                    Log.d(TAG, "DashboardCall:  " + response);
                    LoadData();
                    singleton.dismissProgressDialog();
                } else
                {
                    singleton.showDialog(mAct, null, getString(R.string.Hang_on), "Invalid username or password", getString(R.string.OK), 0);
                }
                singleton.dismissProgressDialog();
            }
        };
        singleton.makePostCall(call, fetchAllDataCallBack);
    }

    /**
     * Copies each count into its view, picks the Arabic or English restaurant name by the language
     * flag, greets the saved user name and loads the logo by its file name.
     */
    public void LoadData()
    {
        txtTotal.setText(dashboard.getTotalOrders());
        txtAccept.setText(dashboard.getAcceptedOrders());
        txtWaiting.setText(dashboard.getWaitingOrders());
        txtCompleted.setText(dashboard.getDelivered_orders());
        txtCancel.setText(dashboard.getCanceledOrders());
        txtMissing.setText(dashboard.getMissedOrders());
        if (GlobalData.IsArabic)
        {
            txtResName.setText(dashboard.getResturantNameAr());
        }
        else
        {
            txtResName.setText(dashboard.getResturantName());
        }
        Log.d(TAG, "Name: "+ dashboard.getResturantName());
        // The welcome string is joined directly to the name, so any space between them has to be
        // part of the string resource.
        txtName.setText(getString(R.string.welcome)+singleton.getMyStringPref(mAct, singleton.USER_NAME, ""));

        Log.d(TAG, "dashboard: "+dashboard.getLogo());
        // The default drawable shows while the logo loads and also when the load fails; the image
        // is requested at 400 by 400 pixels.
        Glide.with(mAct).load("https://images.example/uploads/resturants/" + dashboard.getLogo()).apply(new RequestOptions()
                .error(R.drawable.ic_defualt)
                .placeholder(R.drawable.ic_defualt)).override(400, 400).into(imgRes);


    }


    /**
     * The numbers passed are the same status codes Home's switch uses: 400 accepted, 200
     * completed, 100 canceled, 300 missed.
     */
    @OnClick({R.id.rl_accept, R.id.rl_completed, R.id.rl_cancel, R.id.rl_missing})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.rl_accept:
                ((MainActivity) getActivity()).GoToOrderList(400);
                // Only this tile also sends the device token.
                getNotification();
                break;
            case R.id.rl_completed:
                ((MainActivity) getActivity()).GoToOrderList(200);
                break;
            case R.id.rl_cancel:
                ((MainActivity) getActivity()).GoToOrderList(100);
                break;
            case R.id.rl_missing:
                ((MainActivity) getActivity()).GoToOrderList(300);
                break;
        }
    }


}
