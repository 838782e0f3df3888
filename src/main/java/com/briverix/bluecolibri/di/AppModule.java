package com.briverix.bluecolibri.di;

import android.content.Context;
import android.content.SharedPreferences;

import json.AdapterFactory;
import json.FieldNaming;
import json.JsonMapper;
import json.LongSerialization;
import json.NumberPolicy;

import com.briverix.bluecolibri.ColibriApplication;
import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.network.ColibriApi;
import com.briverix.bluecolibri.preferences.Preferences;

import converters.JsonConverterFactory;

import dateadapters.DateTypeAdapter;

import exclusion.FieldExcluder;

import http.HttpClient;

import httputil.Checks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import logging.LoggingInterceptor;

import rest.RestClient;

import sqltypes.SqlDateSupport;

/**
 * Provider methods called by the generated factories. Each must return non-null, or the factory
 * throws.
 */
public final class AppModule {

    private final ColibriApplication application;

    public AppModule(ColibriApplication application) {
        this.application = application;
    }

    public ColibriApplication provideApplication() {
        return application;
    }

    public Preferences providePreferences(ColibriApplication application) {
        // Preferences come from a shared-preferences file in private mode, readable only by this
        // app.
        SharedPreferences pref = application.getSharedPreferences("colibri_pref", Context.MODE_PRIVATE);
        return new Preferences(pref);
    }

    /**
     * Uses a fixed base URL, unlike provideApiClient, whose base comes from stored preferences.
     */
    public RestClient provideApiRetrofit(HttpClient client, JsonMapper gson) {
        RestClient.Builder builder = new RestClient.Builder();
        builder.baseUrl("https://lookup.example/api/");
        builder.client = client;
        JsonConverterFactory converterFactory = new JsonConverterFactory(gson);
        builder.converterFactories.add(converterFactory);
        return builder.build();
    }

    public JsonMapper provideGson() {
        FieldExcluder excluder = FieldExcluder.DEFAULT;
        LongSerialization longSerialization = LongSerialization.DEFAULT;
        FieldNaming fieldNaming = FieldNaming.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        List<AdapterFactory> factories = new ArrayList<>();
        List hierarchyFactories = new ArrayList<>();
        NumberPolicy objectToNumber = NumberPolicy.DOUBLE;
        NumberPolicy numberToNumber = NumberPolicy.LAZILY_PARSED_NUMBER;
        int size = factories.size();
        // Capacity is 0 user factories + 0 hierarchy factories + 3 date adapters = 3.
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        // Both lists are reversed before being combined. They are empty here, so allFactories ends
        // up holding only the date adapters.
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        boolean sqlTypesSupported = SqlDateSupport.SUPPORTED;
        AdapterFactory timestampFactory = null;
        AdapterFactory dateFactory = DateTypeAdapter.DateType.DATE.createAdapterFactory("yyyy-MM-dd HH:mm:ss");
        AdapterFactory sqlDateFactory;
        // The SQL timestamp and date adapters are created and added only when SQL types are
        // supported; otherwise neither is added.
        if (sqlTypesSupported) {
            timestampFactory = SqlDateSupport.TIMESTAMP_TYPE.createAdapterFactory("yyyy-MM-dd HH:mm:ss");
            sqlDateFactory = SqlDateSupport.DATE_TYPE.createAdapterFactory("yyyy-MM-dd HH:mm:ss");
        } else {
            sqlDateFactory = null;
        }
        allFactories.add(dateFactory);
        if (sqlTypesSupported) {
            allFactories.add(timestampFactory);
            allFactories.add(sqlDateFactory);
        }
        return new JsonMapper(excluder, fieldNaming, instanceCreators, false, false, false, true, false, false, false,
                longSerialization, "yyyy-MM-dd HH:mm:ss", 2, 2, factories, hierarchyFactories, allFactories,
                objectToNumber, numberToNumber);
    }

    public LoggingInterceptor provideLoggingInterceptor() {
        LoggingInterceptor interceptor = new LoggingInterceptor(null, 1);
        interceptor.level = 4;
        return interceptor;
    }

    public HttpClient provideOkHttpClient(LoggingInterceptor loggingInterceptor) {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder.interceptors.add(loggingInterceptor);
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Write, read and whole-call timeouts are each 30 seconds.
        builder.writeTimeout = Checks.checkDuration("timeout", 30L, timeUnit);
        builder.readTimeout = Checks.checkDuration("timeout", 30L, timeUnit);
        builder.callTimeout = Checks.checkDuration("timeout", 30L, timeUnit);
        return new HttpClient(builder);
    }

    public ColibriApi provideColibriApiClient(RestClient retrofit) {
        return (ColibriApi) retrofit.create(ColibriApi.class);
    }

    public ApiClient provideApiClient(Preferences preferences, HttpClient client, JsonMapper gson) {
        RestClient.Builder builder = new RestClient.Builder();
        // The endpoint is read from preferences each time this provider runs and gets '/'
        // appended. A stored value already ending in '/' ends up with two.
        builder.baseUrl(preferences.getFeEndpoint() + "/");
        builder.client = client;
        JsonConverterFactory converterFactory = new JsonConverterFactory(gson);
        builder.converterFactories.add(converterFactory);
        return (ApiClient) builder.build().create(ApiClient.class);
    }
}
