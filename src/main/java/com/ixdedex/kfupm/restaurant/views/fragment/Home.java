/*
 * Lists a branch's orders for one status at a time, with four buttons to switch status. It loads
 * further pages as the list is scrolled to its end, and reloads when a real-time kitchen event
 * arrives. status holds the current code (100 canceled, 200 completed, 300 missed, 400 accepted).
 * Each switch clears itemsList, resets the button colours, highlights one button and calls
 * getListCall for page 1. A reply appends to itemsList and updates paginationModel, then rebuilds
 * the adapter for page 1 or refreshes it for later pages; listCall makes sure only the newest
 * request's reply is applied.
 */
package com.ixdedex.kfupm.restaurant.views.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pusher.client.Pusher;
import com.pusher.client.PusherOptions;
import com.pusher.client.channel.Channel;
import com.pusher.client.channel.PusherEvent;
import com.pusher.client.channel.SubscriptionEventListener;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseFragment;
import com.ixdedex.kfupm.restaurant.interfaces.OnServerResCallBack;
import com.ixdedex.kfupm.restaurant.models.GlobalData;
import com.ixdedex.kfupm.restaurant.models.OrderModel;
import com.ixdedex.kfupm.restaurant.models.PaginationModel;
import com.ixdedex.kfupm.restaurant.networks.ApiClient;
import com.ixdedex.kfupm.restaurant.views.activities.MainActivity;
import com.ixdedex.kfupm.restaurant.views.adapters.MyOrdersAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class Home extends BaseFragment
{

    public static final String TAG = "MyTag";
    /**
     * Found by id in viewinitialization rather than bound by ButterKnife, as is noRecordV.
     */
    RecyclerView   recyclerView;
    View           noRecordV;
    @BindView(R.id.btnCancel)
    Button         btnCancel;
    @BindView(R.id.btnCompleted)
    Button         btnCompleted;
    @BindView(R.id.btnAccepting)
    Button         btnAccepting;
    @BindView(R.id.btnMissing)
    Button btnMissing;
    /**
     * Passed to each new adapter. Later pages are appended here, and then the existing adapter is
     * notified.
     */
    List<OrderModel> itemsList   = new ArrayList<>();
    MyOrdersAdapter  myOrdersAdapter;
    /**
     * Holds the last pagination data received; a reply without a second part leaves it unchanged.
     */
    PaginationModel  paginationModel;
    /**
     * This is set when scrolling triggers a next-page load. It is reset when a later page arrives,
     * the user switches tabs or a kitchen event reloads page 1.
     */
    boolean          isLoading   = false;
    /**
     * Holds the current list's status code, which getListCall reads and each new adapter receives.
     */
    Integer status = 200;
    /** The connection reloadApi opens; it is closed when the view goes. */
    Pusher pusher;
    /** The newest list request; a reply to any earlier one is dropped. */
    Call<Object> listCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come first, since viewinitialization calls ResetButton on the bound
        // buttons.
        ButterKnife.bind(this, view);
        ((MainActivity) getActivity()).ChangeTitle(getString(R.string.order_list));
        try
        {
            // Any exception during setup is printed, and the view is still returned with the
            // real-time connection opened.
            viewinitialization(view);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        reloadApi();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pusher.disconnect();
    }

    /**
     * Opens a Pusher connection on the ap3 cluster, with further options applied by ApiClient, and
     * listens on the kitchen channel for refresh events.
     */
    private void reloadApi() {
        PusherOptions options = new PusherOptions();
        options.setCluster("ap3");
        ApiClient.applyPusherSetting(options);
        pusher = new Pusher("YOUR_PUSHER_APP_KEY", options);

        Channel channel = pusher.subscribe("kfupm-kitchen-channel");

        // Events arrive off the main thread, so the handler starts a thread that posts the UI work
        // to the activity's main thread. The surrounding try catches the exception thrown when no
        // activity is attached.
        channel.bind("kfupm-kitchen-event", new SubscriptionEventListener() {
            @Override
            public void onEvent(final PusherEvent event) {
                // reload the matching order list on the UI thread
                new Thread() {
                    public void run() {
                        try {
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    String message=  "";
                                    String data = event.getData();
                                    try {
                                        // A body that is not JSON, or that has no message, leaves
                                        // message empty, and an empty message matches no branch
                                        // below.
                                        message = new JSONObject(data).getString("message");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }




                                    Log.d(TAG, "message: "+message);
                                    // Each refresh message clears the list and the highlights,
                                    // sets its status and requests page 1. No message here
                                    // reloads the missed status.
                                    if(message.equals("refresh-accept-api")) {
                                        // Stuff that updates the UI

                                        itemsList.clear();
                                        ResetButton();
                                        isLoading = false;
                                        btnAccepting.setTextColor(getResources().getColor(R.color.golden_writing));
                                        status=400;
                                        getListCall(1);

                                    }  else if (message.equals("refresh-completed-api")) {
                                        itemsList.clear();
                                        ResetButton();
                                        isLoading = false;
                                        btnCompleted.setTextColor(getResources().getColor(R.color.green_light));
                                        status=200;
                                        getListCall(1);

                                    } else if (message.equals("refresh-cancel-api")) {
                                        itemsList.clear();
                                        ResetButton();
                                        isLoading = false;
                                        btnCancel.setTextColor(getResources().getColor(R.color.golden_writing));
                                        status = 100;
                                        getListCall(1);
                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }

        });
        pusher.connect();
    }


    /**
     * Sets up the list and its scroll listener, highlights the button for the starting status and
     * requests page 1.
     */
    private void viewinitialization(View view)
    {

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mAct));
        noRecordV = view.findViewById(R.id.noRecordV);
        initScrollListener();
        ResetButton();
        if (getArguments() != null)
        {
            // If the arguments lack the key, status becomes 1. That highlights no button and
            // matches no case in getListCall, so the request goes out with an empty method.
            status = getArguments().getInt("status", 1);
            switch (status){
                case 200:
                    btnCompleted.setTextColor(getResources().getColor(R.color.green_light));
                    break;
                case 100:
                    btnCancel.setTextColor(getResources().getColor(R.color.golden_writing));
                    break;
                case 300:
                    btnMissing.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 400:
                    btnAccepting.setTextColor(getResources().getColor(R.color.blue_color));
                    break;
            }
        }
        else
        {
            btnAccepting.setTextColor(getResources().getColor(R.color.golden_writing));
        }
        getListCall(1);
    }

    /**
     * Builds a new adapter over itemsList for the current status and shows the empty view only
     * when the list has no rows. It is used for page 1 and for failed replies.
     */
    private void setAdapters()
    {
        myOrdersAdapter = new MyOrdersAdapter(mAct, itemsList, status);
        recyclerView.setAdapter(myOrdersAdapter);
        if (itemsList.size() > 0)
            noRecordV.setVisibility(View.GONE);
        else noRecordV.setVisibility(View.VISIBLE);
    }

    private void initScrollListener()
    {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (!isLoading)
                {
                    // This fires when the last row is fully visible; for example, with 10 rows,
                    // row 9 in full view matches. An empty list also matches, since both sides are
                    // then -1.
                    if (linearLayoutManager != null && linearLayoutManager.findLastCompletelyVisibleItemPosition() == itemsList.size() - 1)
                    {
                        loadMoreItems();
                        // This is set even when loadMoreItems finds no further page, so reaching
                        // the end of the list stops triggering requests.
                        isLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Fetches the next page only while loaded rows are fewer than the total. Example: page 2 with
     * limit 10 and 35 records gives 20 < 35, so page 3 is requested. Nothing is requested while no
     * reply has brought paginationModel.
     */
    private void loadMoreItems()
    {
        if (paginationModel != null && paginationModel.getCurrentpage() * paginationModel.getLimit() < paginationModel.getTotalRecords())
            getListCall(paginationModel.getCurrentpage() + 1);
    }


    /**
     * Requests one page of the current status's list for the saved branch in the current language;
     * without a connection, only a dialog is shown.
     */
    public void getListCall(final int page)
    {
        if (!singleton.isInternetAvailable(mAct))
        {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }

        final Map<String, Object> map = new HashMap<>();
        String method = "";
        // Every known status uses the same endpoint and differs only in the name sent; any other
        // code leaves method empty.
        switch (status)
        {

            case 100:
                method = "order/orders";
                map.put("name", "canceled");
                map.put("id", singleton.getMyStringPref(mAct, singleton.BRANCH_ID, ""));
                map.put("page", page);
                break;
            case 200:
                method = "order/orders";
                map.put("name", "completed");
                map.put("id", singleton.getMyStringPref(mAct, singleton.BRANCH_ID, ""));
                map.put("page", page);
                break;
            case 300:
                method = "order/orders";
                map.put("name", "missed");
                map.put("id", singleton.getMyStringPref(mAct, singleton.BRANCH_ID, ""));
                map.put("page", page);
                break;
            case 400:
                method = "order/orders";
                map.put("name", "accepted");
                map.put("id", singleton.getMyStringPref(mAct, singleton.BRANCH_ID, ""));
                map.put("page", page);
                break;
            default:
                method = "";
                break;
        }
        if (GlobalData.IsArabic)
        {
            map.put("lang", "ar");
        } else
            {
                map.put("lang", "en");
            }
        Log.d(TAG, "url: " + method + " " + map);
        Call<Object> call = singleton.getApiInterface().getCall(method, map);
        // The call is recorded before it is sent, so even a fast reply is compared against this
        // request.
        listCall = call;
        OnServerResCallBack fetchAllDataCallBack = new OnServerResCallBack()
        {
            @Override
            public void onResponse(int status, String message, String response)
            {
                // A reply to a request made before the latest one is for a list no longer shown.
                if (call != listCall) return;
                // Inside this callback, status is the reply's status, not the fragment field; only
                // 1 is parsed.
                if (status == 1)
                {
                    Log.d(TAG, "list: " + response);
                    // the list and the pagination data are separated by ":;:;:"
                    String[] stringSplit = response.split(":;:;:");
                    // For example, a response "X:;:;:Y" splits into the list X and the pagination
                    // data Y, while a response with no separator has only the list part.
                    if (stringSplit.length == 2)
                    {
                        paginationModel = ApiClient.getGSONBuilder().fromJson(stringSplit[1], PaginationModel.class);
                    }
                    Type listType = new OrderListTypeToken(Home.this).getType();
                    List<OrderModel> orderList = ApiClient.getGSONBuilder().fromJson(stringSplit[0], listType);
                    if (itemsList != null)
                    {
                        itemsList.addAll(orderList);
                    }

                    // Page 1, or no pagination data at all, rebuilds the adapter. A later page
                    // only notifies the existing adapter, which must already be set.
                    if (paginationModel != null && paginationModel.getCurrentpage() > 1)
                    {
                        recyclerView.getAdapter().notifyDataSetChanged();
                        isLoading = false;
                    } else
                    {
                        setAdapters();
                    }
                } else
                {
                    // A failed reply still rebuilds the adapter, so the empty view shows if the
                    // list was cleared.
                    setAdapters();
                }
            }
        };

        singleton.makeGetCall(call, fetchAllDataCallBack);
    }

    /**
     * Each button clears the rows, highlights itself, sets its status and requests page 1.
     * isLoading is cleared so that scrolling can page through the new list.
     */
    @OnClick({R.id.btnCancel, R.id.btnCompleted, R.id.btnAccepting, R.id.btnMissing})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btnCancel:
                ResetButton();
                btnCancel.setTextColor(getResources().getColor(R.color.golden_writing));
                status = 100;
                isLoading = false;
                itemsList.clear();
                getListCall(1);
                break;
            case R.id.btnCompleted:
                ResetButton();
                btnCompleted.setTextColor(getResources().getColor(R.color.green_light));
                status = 200;
                isLoading = false;
                itemsList.clear();
                getListCall(1);
                break;
            case R.id.btnAccepting:
                ResetButton();
                btnAccepting.setTextColor(getResources().getColor(R.color.golden_writing));
                status =400;
                isLoading =false;
                itemsList.clear();
                getListCall(1);
                break;
            case R.id.btnMissing:
                ResetButton();
                btnMissing.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
                status = 300;
                isLoading = false;
                itemsList.clear();
                getListCall(1);
                break;
        }
    }

    /**
     * Returns all four buttons to the plain colour; callers then highlight one.
     */
    public void ResetButton() {
        btnCancel.setTextColor(getResources().getColor(R.color.text_color2));
        btnMissing.setTextColor(getResources().getColor(R.color.text_color2));
        btnAccepting.setTextColor(getResources().getColor(R.color.text_color2));
        btnCompleted.setTextColor(getResources().getColor(R.color.text_color2));
    }
}
