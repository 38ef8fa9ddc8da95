package com.teldevik.appbuilder.onlineorders.generators;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.teldevik.appbuilder.onlineorders.commonutils.SharedPrefUtils;
import com.teldevik.appbuilder.onlineorders.httputils.ApiHeaders;
import com.teldevik.appbuilder.onlineorders.httputils.AppErrorHandler;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the Retrofit interfaces. The URLs are read from the preferences each time, so a
 * configuration that changes them applies to services built afterwards. The defaults point at the
 * app's server on this machine.
 */
public class ServiceGenerator {

    public static final String BASE_URL = "http://localhost:8080";
    public static final String CRM_BASE_URL = "http://localhost:8080";

    /**
     * The wallet API lies under this path of the restaurant's server.
     */
    private static final String MOBIKWIK_PATH = "/mobikwik";

    public static <S> S createService(Class<S> serviceClass, Context context) {
        return create(serviceClass, context, new SharedPrefUtils(context).getBaseUrl());
    }

    public static <S> S createCrmService(Class<S> serviceClass, Context context) {
        return create(serviceClass, context, new SharedPrefUtils(context).getCrmUrl());
    }

    public static <S> S createMobikwikService(Class<S> serviceClass, Context context) {
        return create(serviceClass, context, new SharedPrefUtils(context).getBaseUrl() + MOBIKWIK_PATH);
    }

    /**
     * The table reservation API.
     */
    public static <S> S createRestAdapter(Class<S> serviceClass, Context context) {
        return create(serviceClass, context, new SharedPrefUtils(context).getTrUrl());
    }

    private static <S> S create(Class<S> serviceClass, Context context, String url) {
        Context appContext = context.getApplicationContext();
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setConverter(new GsonConverter(new Gson()))
                .setRequestInterceptor(new ApiHeaders((Application) appContext))
                .setErrorHandler(new AppErrorHandler(appContext))
                .build();
        return restAdapter.create(serviceClass);
    }
}
