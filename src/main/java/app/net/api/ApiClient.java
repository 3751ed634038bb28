/*
 * Builds one shared Retrofit instance on first request and caches it in a static field for later
 * calls. The base URL is copied from AppConfig when the class initializes. The companion's
 * getRetrofit then wires an OkHttp client with timeouts and a token-header interceptor, a Gson
 * response converter and an RxJava2 call adapter, so service interfaces get Observable-returning
 * methods.
 */
package app.net.api;

import app.shell.AppConfig;
import app.net.converter.GsonResponseConverterFactory;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

public final class ApiClient {

    public static String baseUrl;
    public static Retrofit retrofit = null;

    public static final ApiClient.Companion companion;

    public static final class Companion {

        public final String getBaseUrl() {
            return ApiClient.getBaseUrl();
        }

        public final Retrofit getRetrofit() {
            // Only the first call, or a call after setRetrofit(null), builds a client; later calls
            // return the cached instance unchanged.
            if (ApiClient.getRetrofit() == null) {
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                // 超时配置
                builder.connectTimeout(30L, TimeUnit.SECONDS);
                // The two OkHttp timeouts are 30 and 10 seconds, applied through the builder's
                // connectTimeout and readTimeout.
                builder.readTimeout(10L, TimeUnit.SECONDS);
                // 添加 token
                builder.addInterceptor(new TokenInterceptor("token"));
                OkHttpClient client = builder.build();
                Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                // Reads baseUrl at build time, so reassigning it after the first getRetrofit call
                // has no effect on the cached instance.
                retrofitBuilder.baseUrl(this.getBaseUrl());
                retrofitBuilder.client(client);
                retrofitBuilder.addConverterFactory(GsonResponseConverterFactory.Companion.create(new Gson()));
                retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
                ApiClient.setRetrofit(retrofitBuilder.build());
            }

            return ApiClient.getRetrofit();
        }

        public Companion() {
        }
    }

    static {
        companion = new ApiClient.Companion();
        baseUrl = AppConfig.apiBaseUrl;
    }

    public static final String getBaseUrl() {
        return baseUrl;
    }

    public static final Retrofit getRetrofit() {
        return retrofit;
    }

    public static final void setRetrofit( Retrofit value) {
       retrofit = value;
    }
}
