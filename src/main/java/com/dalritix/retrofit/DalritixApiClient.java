/*
 * Keeps three lazily built Retrofit clients, one per base URL, and turns each into an
 * implementation of the same DalritixService interface. All three share one lenient Gson converter
 * and one OkHttpClient with 30-second connect, read and write timeouts, and so share its
 * connection pool. Each base URL is read from a JVM system property, with a built-in default.
 * Every service exposes every interface method, so callers must pick the getter whose server
 * actually serves the endpoint they call.
 */
package com.dalritix.retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DalritixApiClient {

   //Dalritix Retrofit
    private static Retrofit dalritixRetrofit;
   /**
    * Each service field caches the proxy created from its matching Retrofit field.
    */
   private static DalritixService dalritixService;

   //ShipRocket Retrofit
    private static Retrofit shiprocketRetrofit;
    private static DalritixService shipRocketService;

    // Server Retrofit
    private static Retrofit serverRetrofit;
    private static DalritixService serverService;

    //JSON Converter
    public static Gson gson = new GsonBuilder()
            .setLenient()
            .create();

    //HTTP OK Client
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();


    //Initialising the main retrofit instance for accessing the dalritix service
    public static Retrofit getDalritixRetrofitInstance() {

        // The instance is built on the first call and reused afterwards, so the system property is
        // read only once and changing it later has no effect.
        if (dalritixRetrofit == null) {
            // Endpoint paths such as "devicetoken" resolve against this base URL, which Retrofit
            // requires to end in a slash. The lenient Gson also accepts JSON that a strict parser
            // would reject.
            dalritixRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dalritix.store.url", "https://store.example/api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }
        return dalritixRetrofit;
    }

    //Initialising the dalritix service
    public static DalritixService getDalritixServiceInstance() {
        if (dalritixService == null) {
            // Building the service goes through the getter, so asking for the service alone also
            // creates its Retrofit instance, and repeated calls return the same proxy.
            dalritixService = DalritixApiClient.getDalritixRetrofitInstance().create(DalritixService.class);
        }
        return dalritixService;
    }

    //Initialising the main retrofit instance for accessing the ShipRocket service
    public static Retrofit getShipRocketRetrofitInstance() {

        if (shiprocketRetrofit == null) {
            // Same construction as above; only the property name and the default URL differ.
            shiprocketRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dalritix.track.url", "https://apiv2.shiprocket.in/v1/external/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }
        return shiprocketRetrofit;
    }

    //Initialising the shipRocketService
    public static DalritixService getShipRocketServiceInstance() {
        if (shipRocketService == null) {
            shipRocketService = DalritixApiClient.getShipRocketRetrofitInstance().create(DalritixService.class);
        }
        return shipRocketService;
    }

    // Initialising the main retrofit instance for server access
    public static Retrofit getServerRetrofitInstance() {
        if (serverRetrofit == null) {
            serverRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("dalritix.server.url", "https://staging.example/store/api/"))
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient)
                    .build();
        }
        return serverRetrofit;
    }

    //Initialising the server Service
    public static DalritixService getServerServiceInstance() {
        if (serverService == null) {
            serverService = DalritixApiClient.getServerRetrofitInstance().create(DalritixService.class);
        }
        return serverService;
    }
}
