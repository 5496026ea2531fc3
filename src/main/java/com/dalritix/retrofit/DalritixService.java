/*
 * Declares the HTTP calls as a Retrofit interface. Every method returns an unexecuted Call whose
 * body is parsed only into a generic JsonObject, which leaves field extraction to callers.
 * Relative paths resolve against whichever base URL the DalritixApiClient instance was built with.
 * Tokens and content types are passed as header arguments on each call.
 */
package com.dalritix.retrofit;

import com.google.gson.JsonObject;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DalritixService {

    // Firebase Notification token register API to server
    @FormUrlEncoded
    @POST("devicetoken")
    Call<JsonObject> registerDeviceToken(
            @Field("device_token") String device_token,
            @Field("device") String device,
            @Field("email") String email
    );

    // Shopify Storefront GraphQL API: queries and mutations
    @POST("2020-04/graphql")
    Call<JsonObject> queryStorefront(
            @Header("X-Shopify-Storefront-Access-Token") String authKey,
            @Header("Accept") String accept,
            @Header("Content-Type") String contentType,
            @Body RequestBody query);

    // ship rocket login API to get token
    @FormUrlEncoded
    @POST("auth/login")
    Call<JsonObject> getShiprocketToken(
            @Field("email") String email,
            @Field("password") String pass
    );

    // ship rocket track order API
    //Authorization: Bearer key
    @GET("orders")
    Call<JsonObject> getTrackId(
            @Header("Authorization") String token,
            @Header("Content-Type") String contentType,
            @Query("search") String query);


    // ship rocket track order API
    //Authorization: Bearer key
    @GET("courier/track/awb/{id}")
    Call<JsonObject> getTrackDetail(
            @Header("Authorization") String token,
            @Header("Content-Type") String contentType,
            @Path("id") String awb
    );

    // Home page API
    @GET("json")
    Call<JsonObject> getHomePage();

}
