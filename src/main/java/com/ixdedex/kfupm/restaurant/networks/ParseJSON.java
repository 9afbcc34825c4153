/*
 * Turns a server JSON reply into a status code, message and data string for an
 * OnServerResCallBack, and extracts single string values from JSON text.
 */
package com.ixdedex.kfupm.restaurant.networks;

import com.ixdedex.kfupm.restaurant.interfaces.OnServerResCallBack;
import com.ixdedex.kfupm.restaurant.utils.PrefManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseJSON extends PrefManager
{

    /**
     * A reply with status true gives 1 and any other reply gives 0, with a missing status counting
     * as false. Text that is not a JSON object gives -1, the parse error message and null data.
     */
    public void verifyServerResponse(String response, OnServerResCallBack callBack)
    {
        String dataStr = "";
        try
        {
            JSONObject jsObj = new JSONObject(response);
            boolean status  = jsObj.optBoolean("status");
            String message  = jsObj.optString("message", "");
            JSONObject dataObject  = jsObj.optJSONObject("data");
            JSONObject dashboard  = jsObj.optJSONObject("dashboard");
            JSONArray dataArray  = jsObj.optJSONArray("data");
            String user_id = jsObj.optString("user_id");
            String code = jsObj.optString("code");

            JSONObject pagination = jsObj.optJSONObject("pagination");

            // Only the first present source is used, in this order: data object, data array,
            // user_id, code, dashboard. For example {"status":true,"message":"ok","data":[1,2]}
            // gives onResponse(1, "ok", "[1,2]"). If none is present, dataStr stays "".
            if (dataObject != null) dataStr = dataObject.toString();
            else if (dataArray != null) dataStr = dataArray.toString();
            else if (!user_id.isEmpty()) dataStr = user_id;
            else if (!code.isEmpty()) dataStr = code;
            else if (dashboard != null) dataStr = dashboard.toString();

            // Pagination is appended after the ":;:;:" separator, so a reader has to split on it
            // to get the data and the paging object back apart.
            if (pagination != null) dataStr += ":;:;:" + pagination.toString();

            if (status) callBack.onResponse(1, message, dataStr);
            else callBack.onResponse(0, message, dataStr);
        }
        catch (JSONException e)
        {
            callBack.onResponse(-1, e.getMessage(), null);
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the key is missing or the text cannot be parsed as a JSON object. optString
     * converts non-string values to text.
     */
    public String getValueStrFromJSON(String response, String searchStr)
    {
        String toReturn = "";
        try
        {
            JSONObject jsObj = new JSONObject(response);
            toReturn = jsObj.optString(searchStr);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return toReturn;
    }

}
