/*
 * Sends Retrofit calls asynchronously and routes successful bodies through verifyServerResponse,
 * which is inherited from ParseJSON. It also builds text and image multipart parts for upload.
 * Callers build a Call from ApiInterface, pass it here with a callback, and get exactly one
 * onResponse per call. HTTP errors give -1 and transport failures give 0, while parsed replies
 * give 1 or 0 through ParseJSON.
 */
package com.ixdedex.kfupm.restaurant.networks;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.ixdedex.kfupm.restaurant.interfaces.OnServerResCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerCalls extends ParseJSON
{
    public ServerCalls() {
    }

    /**
     * Enqueues the call; on Android, Retrofit delivers the callback on the main thread by default.
     */
    public void makePostCall(Call<Object> myCall, OnServerResCallBack callBack)
    {
        myCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response)
            {
                // The body arrives as generic Object, so it is serialised back to JSON with the
                // ApiClient Gson and then reparsed. A 2xx reply with an empty body falls through
                // to -1.
                if (response.isSuccessful() && response.body() != null)
                {
                    String respStr = ApiClient.getGSONBuilder().toJson(response.body());
                    verifyServerResponse(respStr, callBack);
                    return;
                }
                // A non-2xx reply passes on the HTTP reason phrase, with null data.
                callBack.onResponse(-1, response.message(), null);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Network or conversion failures give status 0, the same code a reply with status
                // false gets, so callers can tell them apart only by the null data.
                callBack.onResponse(0, t.getMessage(), null);
            }
        });
    }

    /**
     * Same flow as makePostCall, except a non-2xx reply passes a null message instead of the
     * reason phrase.
     */
    public void makeGetCall(Call<Object> myCall, OnServerResCallBack callBack)
    {
        myCall.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                if (response.isSuccessful() && response.body() != null)
                {
                    String respStr = ApiClient.getGSONBuilder().toJson(response.body());
                    verifyServerResponse(respStr, callBack);
                    return;
                }
                callBack.onResponse(-1,null, null);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                callBack.onResponse(0,t.getMessage(), null);
            }
        });
    }

    //    ===========
    //  ADD Request Params
    //    ============
    public RequestBody getRequestParam(String data)
    {
        // Wraps a plain string as a text/plain part for the PartMap upload endpoints.
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }

    //    ===========
    //  Image Methods
    //    ============
    public MultipartBody.Part getImage(Activity mAct, Bitmap bitmap, String filename)
    {
        // A null bitmap yields a null part, so the call can be made without an image.
        if (bitmap == null) return null;
        // The JPEG is written into the app cache under the given name, and each call replaces any
        // earlier file of that name.
        File file = bitmapToFile(mAct, bitmap, filename);
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form-field name is always "image", whatever the file is called.
        MultipartBody.Part toReturn = MultipartBody.Part.createFormData("image", file.getName(), reqFile);
        Log.i("image ", file.getPath());
        return toReturn;
    }

    private File bitmapToFile(Activity mAct, Bitmap bitmap, String filename)
    {
        File f = new File(mAct.getCacheDir(), filename);
        try {
            f.createNewFile();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail but gives the largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            byte[] bitmapdata = bos.toByteArray();
            FileOutputStream fos = new FileOutputStream(f);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return f;
    }

    public MultipartBody.Part getImage(String filePath)
    {
        // The path is wrapped without reading the file, and the part takes the file's last path
        // segment as its name.
        if (filePath == null) return null;
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
        return MultipartBody.Part.createFormData("image", new File(filePath).getName(), reqFile);
    }

}
