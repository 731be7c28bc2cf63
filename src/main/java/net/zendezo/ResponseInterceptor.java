package net.zendezo;

import l.a0;
import l.e0;
import l.f0;
import l.j0;
import l.k0;
import l.x;
import l.y;

/**
 * Rebuilds every response. Only status 200 gets a body that reports progress to listener.
 */
public class ResponseInterceptor implements a0 {
    /**
     * May be null. Progress is then still counted but not reported.
     */
    public DownloadCallback listener = null;

    public ResponseInterceptor(DownloadCallback callback) {
        this.listener = callback;
    }

    @Override
    public j0 a(a0.a chain) {
        l.o0.h.g_2 realChain = (l.o0.h.g_2) chain;
        j0 originalResponse = realChain.c(realChain.f);
        int code = originalResponse.e;
        k0 responseBody = originalResponse.h;
        String info = "responseCode:" + code + ",mediaType:" + responseBody.e();
        // Any code but exactly 200, 206 included, keeps its original body, so no progress is
        // reported for it.
        if (code != 200) {
            // Other responses are rebuilt with their original body
            f0 request = originalResponse.b;
            e0 protocol = originalResponse.c;
            int responseCode = originalResponse.e;
            String message = originalResponse.d_4;
            x handshake = originalResponse.f;
            // Headers are copied through a builder, so the rebuilt response gets its own header
            // set.
            y.a headersBuilder = originalResponse.g.c();
            j0 networkResponse = originalResponse.i;
            j0 cacheResponse = originalResponse.j;
            j0 priorResponse = originalResponse.k_3;
            long sentRequestAtMillis = originalResponse.l;
            long receivedResponseAtMillis = originalResponse.m;
            l.o0.g.c exchange = originalResponse.n;
            // These checks mirror the response constructor's rules and throw IllegalStateException
            // before anything is built.
            if (responseCode < 0) {
                throw new IllegalStateException(("code < 0: " + responseCode).toString());
            }
            if (request == null) {
                throw new IllegalStateException("request == null".toString());
            }
            if (protocol == null) {
                throw new IllegalStateException("protocol == null".toString());
            }
            if (message == null) {
                throw new IllegalStateException("message == null".toString());
            }
            y headers = headersBuilder.c();
            return new j0(request, protocol, message, responseCode, handshake, headers, responseBody,
                    networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis,
                    exchange);
        }
        // Successful responses get a body that reports download progress
        f0 request = originalResponse.b;
        e0 protocol = originalResponse.c;
        int responseCode = originalResponse.e;
        String message = originalResponse.d_4;
        x handshake = originalResponse.f;
        y.a headersBuilder = originalResponse.g.c();
        j0 networkResponse = originalResponse.i;
        j0 cacheResponse = originalResponse.j;
        j0 priorResponse = originalResponse.k_3;
        long sentRequestAtMillis = originalResponse.l;
        long receivedResponseAtMillis = originalResponse.m;
        l.o0.g.c exchange = originalResponse.n;
        // Every read of the body now passes through ProgressResponseBody, which posts progress to
        // listener.
        ProgressResponseBody body = new ProgressResponseBody(responseBody, this.listener);
        if (responseCode < 0) {
            throw new IllegalStateException(("code < 0: " + responseCode).toString());
        }
        if (request == null) {
            throw new IllegalStateException("request == null".toString());
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null".toString());
        }
        if (message == null) {
            throw new IllegalStateException("message == null".toString());
        }
        y headers = headersBuilder.c();
        return new j0(request, protocol, message, responseCode, handshake, headers, body,
                networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis,
                exchange);
    }
}
