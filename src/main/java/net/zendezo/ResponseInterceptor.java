package net.zendezo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Rebuilds every response. Only status 200 gets a body that reports progress to listener.
 */
public class ResponseInterceptor implements Interceptor {
    /**
     * May be null. Progress is then still counted but not reported.
     */
    public DownloadCallback listener = null;

    public ResponseInterceptor(DownloadCallback callback) {
        this.listener = callback;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        int code = originalResponse.code();
        ResponseBody responseBody = originalResponse.body();
        // Any code but exactly 200, 206 included, keeps its original body, so no progress is
        // reported for it.
        if (code != 200) {
            // Other responses are rebuilt with their original body
            return originalResponse.newBuilder().body(responseBody).build();
        }
        // Successful responses get a body that reports download progress
        // Every read of the body now passes through ProgressResponseBody, which posts progress to
        // listener.
        ProgressResponseBody body = new ProgressResponseBody(responseBody, this.listener);
        return originalResponse.newBuilder().body(body).build();
    }
}
