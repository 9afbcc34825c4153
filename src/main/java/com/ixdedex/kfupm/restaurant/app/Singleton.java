package com.ixdedex.kfupm.restaurant.app;

import com.ixdedex.kfupm.restaurant.networks.ApiClient;
import com.ixdedex.kfupm.restaurant.networks.ApiInterface;
import com.ixdedex.kfupm.restaurant.networks.ServerCalls;

/**
 * The one shared instance through which screens reach the server calls, JSON parsing, preferences
 * and helpers.
 */
public class Singleton extends ServerCalls {
    private static Singleton instance;

    public static synchronized Singleton getInstance() {
        if (instance == null) instance = new Singleton();
        return instance;
    }

    public ApiInterface getApiInterface() {
        return ApiClient.getClient().create(ApiInterface.class);
    }
}
