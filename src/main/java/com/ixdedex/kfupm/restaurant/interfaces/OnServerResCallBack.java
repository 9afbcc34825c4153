/*
 * Receives the result of a server call as a status code, message and data string.
 */
package com.ixdedex.kfupm.restaurant.interfaces;

public interface OnServerResCallBack
{
    void onResponse(int status, String msg, String data);
}
