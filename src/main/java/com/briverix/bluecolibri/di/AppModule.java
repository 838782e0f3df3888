/*
 * Creates the app's shared objects for injection: private preferences, a Gson with a fixed date
 * format, a body-logging OkHttp client with 30-second timeouts, and two Retrofit-based API
 * clients. ColibriApi comes from a Retrofit whose base URL is fixed at build time. ApiClient
 * builds its own Retrofit from the endpoint stored in preferences. Both reuse the given client and
 * Gson.
 */
package com.briverix.bluecolibri.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.briverix.bluecolibri.ColibriApplication;
import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.network.ColibriApi;
import com.briverix.bluecolibri.preferences.Preferences;

import retrofit2.converter.gson.GsonConverterFactory;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public final class AppModule {

    private final ColibriApplication application;

    public AppModule(ColibriApplication application) {
        this.application = application;
    }

    public ColibriApplication provideApplication() {
        return application;
    }

    public Preferences providePreferences(ColibriApplication application) {
        // MODE_PRIVATE limits the colibri_pref file to this app.
        SharedPreferences pref = application.getSharedPreferences("colibri_pref", Context.MODE_PRIVATE);
        return new Preferences(pref);
    }

    public Retrofit provideApiRetrofit(OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // The "lookup.url" system property, when set, overrides the built-in base URL.
        builder.baseUrl(System.getProperty("lookup.url", "https://lookup.example/api/"));
        builder.client(client);
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        return builder.build();
    }

    public Gson provideGson() {
        // Dates are read and written as year-month-day with 24-hour time to the second and no
        // zone.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    public HttpLoggingInterceptor provideLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY logs the request and response lines, headers and bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    public OkHttpClient provideOkHttpClient(HttpLoggingInterceptor loggingInterceptor) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(loggingInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.writeTimeout(30L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        // callTimeout bounds the whole call, while the write and read timeouts bound each I/O
        // wait; the connect timeout keeps the OkHttp default.
        builder.callTimeout(30L, timeUnit);
        return builder.build();
    }

    public ColibriApi provideColibriApiClient(Retrofit retrofit) {
        return (ColibriApi) retrofit.create(ColibriApi.class);
    }

    public ApiClient provideApiClient(Preferences preferences, OkHttpClient client, Gson gson) {
        Retrofit.Builder builder = new Retrofit.Builder();
        // Retrofit requires a base URL path that ends in "/", so one is appended. The endpoint is
        // read each time this runs, and an endpoint that already ends in "/" gets two.
        builder.baseUrl(preferences.getFeEndpoint() + "/");
        builder.client(client);
        GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
        builder.addConverterFactory(converterFactory);
        return (ApiClient) builder.build().create(ApiClient.class);
    }
}
