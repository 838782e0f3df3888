/*
 * Retrofit service with two calls: a GET of the VERSION resource, and a form-encoded POST that
 * sends a token and project ID with an Authorization header. Both return the raw body.
 */
package com.briverix.bluecolibri.network;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiClient {
    @GET("VERSION")
    Call<ResponseBody> getVersion();

    @FormUrlEncoded
    @POST("api/v1/users/me/fcm-token")
    Call<ResponseBody> sendToken(
        @Header("Authorization") String authorization,
        @Field("token") String token,
        @Field("projectID") String projectId
    );
}
