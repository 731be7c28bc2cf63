/*
 * Builds Retrofit ApiService instances that all share one lazily created OkHttpClient. Each call
 * makes a fresh Retrofit with Gson conversion and RxJava2 call adapters, optionally swapping in a
 * base URL from a system property.
 */
package app.network;

import com.google.gson.Gson;

import app.network.intercept.LogHeaderInterceptor;
import app.network.intercept.ResponseDecryptInterceptor;
import app.network.intercept.SignInterceptor;

import net.torbeto.HttpClientConfig;

import java.net.Proxy;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClientFactory {
    /**
     * Java system property naming a base URL (e.g. "http://127.0.0.1:8080/") that replaces the base URL of
     * every client made here, to talk to a local stand-in server. Unset by default: the callers' URLs are used.
     */
    public static final String BASE_URL_PROPERTY = "launcher.api.base";

    public static OkHttpClient client;

    public static ApiService createService(String baseUrl) {
        // The class lock makes concurrent first calls build the shared client only once; later
        // calls reuse it whatever their base URL.
        synchronized (ApiClientFactory.class) {
            if (client == null) {
                OkHttpClient.Builder builder = HttpClientConfig.createClient(30000L);
                // Application interceptors run in the order added, so the decrypting one is
                // innermost of these three and the other two see its rewritten response.
                builder.addInterceptor(new LogHeaderInterceptor());
                builder.addInterceptor(new SignInterceptor());
                builder.addInterceptor(new ResponseDecryptInterceptor());
                builder.proxy(Proxy.NO_PROXY);
                client = builder.build();
            }
        }
        String override = System.getProperty(BASE_URL_PROPERTY);
        if (override != null && !override.isEmpty()) {
            baseUrl = override.endsWith("/") ? override : override + "/";
        }
        Gson gson = new Gson();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
