package com.ixdedex.kfupm.restaurant.networks;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pusher.client.PusherOptions;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Gson and the Retrofit client every call uses. The system property kfupm.api.url replaces the
 * production base URL, and kfupm.pusher.host ("host:port") the Pusher cluster.
 */
public class ApiClient {
    public static final String BASE_URL = "https://restaurant-api.example/";
    private static final Gson gson = new GsonBuilder().create();
    private static Retrofit retrofit;

    public static Gson getGSONBuilder() {
        return gson;
    }

    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty("kfupm.api.url", BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            Handler mainThread = new Handler(Looper.getMainLooper());
            // Callbacks are posted to the main thread, so they may update the UI.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(mainThread::post)
                    .build();
        }
        return retrofit;
    }

    /**
     * Without the setting, the options keep the cluster their caller set.
     */
    public static void applyPusherSetting(PusherOptions options) {
        String hostPort = System.getProperty("kfupm.pusher.host");
        if (hostPort == null) return;
        String[] parts = hostPort.split(":");
        options.setHost(parts[0]).setWsPort(Integer.parseInt(parts[1])).setUseTLS(false);
    }
}
