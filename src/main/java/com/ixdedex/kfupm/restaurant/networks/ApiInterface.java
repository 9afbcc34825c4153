/*
 * Retrofit endpoints that take the full or relative URL at each call and return the raw response
 * as Object. This lets one interface serve every route, with the caller choosing the encoding:
 * query string, JSON body, form fields or multipart.
 */
package com.ixdedex.kfupm.restaurant.networks;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ApiInterface {
    /**
     * The Url parameter replaces any path and is resolved against the Retrofit base URL.
     */
    @GET()
    Call<Object> getCall(@Url String url);

    @GET()
    Call<Object> getCall(@Url String url, @QueryMap Map<String, Object> map);

    @POST()
    Call<Object> postCall(@Url String url);

    /**
     * On this POST the map goes into the query string, not the request body.
     */
    @POST()
    Call<Object> postCall(@Url String url, @QueryMap Map<String, String> map);

    /**
     * The map is serialised as the request body by the Retrofit converter.
     */
    @POST()
    Call<Object> postCallBody(@Url String url, @Body Map<String, String> map);

    /**
     * Sends the map as URL-encoded form fields in the body.
     */
    @FormUrlEncoded
    @POST()
    Call<Object> postCallEncoded(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * The files go as multipart parts, while the map still rides in the query string.
     */
    @Multipart
    @POST()
    Call<Object> postCallPart(@Url String url, @Part List<MultipartBody.Part> files, @QueryMap Map<String, String> map);

    @Multipart
    @POST()
    Call<Object> postCallPart(@Url String url, @PartMap Map<String, RequestBody> body);

    @Multipart
    @POST()
    Call<Object> postCallPart(@Url String url, @Part MultipartBody.Part image, @PartMap Map<String, RequestBody> body);

    @Multipart
    @POST()
    Call<Object> postCallPart2(@Url String url, @Part MultipartBody.Part image, @QueryMap Map<String, String> map);
}
