/*
 * Builds an OkHttp client builder with an HttpLoggingInterceptor set to level NONE and one
 * timeout, in milliseconds, for connecting, reading and writing. It returns the builder unbuilt,
 * so callers can add more before build().
 */
package net.torbeto;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpClientConfig {
    public static final HttpLoggingInterceptor.Level DEFAULT_LEVEL;

    public static OkHttpClient.Builder createClient(long timeout) {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpClientConfig.DEFAULT_LEVEL);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(logging);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // A timeout of 30000 gives 30 seconds for each of the three phases.
        httpClient.readTimeout(timeout, unit);
        httpClient.writeTimeout(timeout, unit);
        httpClient.connectTimeout(timeout, unit);
        return httpClient;
    }

    static {
        DEFAULT_LEVEL = HttpLoggingInterceptor.Level.NONE;
    }
}
