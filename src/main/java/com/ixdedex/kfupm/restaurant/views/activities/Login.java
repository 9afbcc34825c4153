/*
 * Checks both fields and the network, then posts them to user/login through the shared singleton.
 * The callback runs on the main thread, as ApiClient posts callbacks there, so it can touch
 * dialogs directly.
 */
package com.ixdedex.kfupm.restaurant.views.activities;

import android.os.Bundle;
import android.widget.EditText;

import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.app.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Sign-in screen. A good reply stores the sign-in, the user and the branch, and opens
 * MainActivity.
 */
public class Login extends BaseActivity {
    EditText edtUsername;
    EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtUsername = findViewById(R.id.edt_username);
        edtPassword = findViewById(R.id.edt_password);
        findViewById(R.id.btn_login).setOnClickListener(v -> LoginCall());
    }

    private void LoginCall() {
        String username = singleton.getText(edtUsername);
        String password = singleton.getText(edtPassword);
        if (username.isEmpty() || password.isEmpty()) {
            singleton.showToast(mAct, getString(R.string.fill_both_fields), 0);
            return;
        }
        if (!singleton.isInternetAvailable(mAct)) {
            singleton.showDialog(mAct, null, getString(R.string.no_internet), getString(R.string.please_verify_you_are_connect_to_network_or_not_), getString(R.string.OK), 0);
            return;
        }
        // Shown before the request and closed first in the callback, so it goes away on success
        // and failure alike.
        singleton.showProgressDialog(mAct);
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        Call<Object> call = singleton.getApiInterface().postCallEncoded("user/login", params);
        singleton.makePostCall(call, (status, message, data) -> {
            singleton.dismissProgressDialog();
            // Any status other than 1, such as the -1 of an HTTP error or a non-JSON reply, shows
            // the server's message.
            if (status == 1) {
                singleton.setMyBooleanPref(mAct, "IS_LOGGED_IN", true);
                // A key missing from data is stored as an empty string, since getValueStrFromJSON
                // returns that for it.
                singleton.setMyStringPref(mAct, singleton.USER_ID, singleton.getValueStrFromJSON(data, "user_id"));
                singleton.setMyStringPref(mAct, singleton.USER_NAME, singleton.getValueStrFromJSON(data, "user_name"));
                singleton.setMyStringPref(mAct, singleton.BRANCH_ID, singleton.getValueStrFromJSON(data, "branch_id"));
                // Mode 2 starts MainActivity in a cleared task, so Back cannot return to this
                // screen.
                singleton.startActivity(mAct, MainActivity.class, 2);
            } else {
                singleton.showDialog(mAct, null, getString(R.string.Hang_on), message, getString(R.string.OK), 0);
            }
        });
    }
}
