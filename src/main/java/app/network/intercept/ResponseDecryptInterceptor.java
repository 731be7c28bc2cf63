package app.network.intercept;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegateImpl;

import com.common.net.response.BaseResponse;
import com.google.gson.Gson;
import com.lornevik.data.Parameter;

import app.utils.TraceLog;

import java.nio.charset.Charset;

import k.p.c.i_2;

import l.a0;
import l.b0;
import l.e0;
import l.f0;
import l.j0;
import l.k0;
import l.o0.h.g_2;
import l.x;
import l.y;

import m.h_2;

public class ResponseDecryptInterceptor implements a0 {
    @Override
    public j0 a(a0.a chain) {
        g_2 realChain = (g_2) chain;
        String httpUrl = realChain.f.b.i().toString();
        j0 response = realChain.c(realChain.f);
        int statusCode = response.e;
        if (statusCode != 200) {
            StringBuilder sb = new StringBuilder();
            sb.append("responseCode:");
            sb.append(statusCode);
            sb.append(",errorMsg:");
            sb.append(response.d_4);
            sb.append(",url:");
            sb.append(httpUrl);
            TraceLog.logInfo(sb.toString());
            return response;
        }
        b0 mediaType = response.h.e();
        k0 body = response.h;
        h_2 source = body.h();
        String json;
        try {
            b0 contentType = body.e();
            Charset charset = null;
            if (contentType != null) {
                charset = contentType.a(k.t.a.a);
            }
            if (charset == null) {
                charset = k.t.a.a;
            }
            json = source.E(l.o0.c.r(source, charset));
        } catch (Throwable th) {
            AppCompatDelegateImpl.i_2.A(source, th);
            throw th;
        }
        AppCompatDelegateImpl.i_2.A(source, null);
        BaseResponse baseResponse = new Gson().fromJson(json, BaseResponse.class);
        if (baseResponse.status != 1 || !(baseResponse.getData() instanceof String)) {
            realChain.f.b.i().toString();
            k0 newBody = k0.f(mediaType, json);
            i_2.e(response, "response");
            f0 request = response.b;
            e0 protocol = response.c;
            int code = response.e;
            String message = response.d_4;
            x handshake = response.f;
            y.a headers = response.g.c();
            j0 networkResponse = response.i;
            j0 cacheResponse = response.j;
            j0 priorResponse = response.k_3;
            long sentRequestAtMillis = response.l;
            long receivedResponseAtMillis = response.m;
            l.o0.g.c exchange = response.n;
            if (code >= 0) {
                if (request != null) {
                    if (protocol == null) {
                        throw new IllegalStateException("protocol == null".toString());
                    } else if (message != null) {
                        return new j0(request, protocol, message, code, handshake, headers.c(), newBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                    } else {
                        throw new IllegalStateException("message == null".toString());
                    }
                } else {
                    throw new IllegalStateException("request == null".toString());
                }
            } else {
                throw new IllegalStateException(("code < 0: " + code).toString());
            }
        } else {
            String data = (String) baseResponse.getData();
            if (TextUtils.isEmpty(data) || data.contains("{")) {
                realChain.f.b.i().toString();
                k0 newBody = k0.f(mediaType, json);
                i_2.e(response, "response");
                f0 request = response.b;
                e0 protocol = response.c;
                int code = response.e;
                String message = response.d_4;
                x handshake = response.f;
                y.a headers = response.g.c();
                j0 networkResponse = response.i;
                j0 cacheResponse = response.j;
                j0 priorResponse = response.k_3;
                long sentRequestAtMillis = response.l;
                long receivedResponseAtMillis = response.m;
                l.o0.g.c exchange = response.n;
                if (code >= 0) {
                    if (request != null) {
                        if (protocol == null) {
                            throw new IllegalStateException("protocol == null".toString());
                        } else if (message != null) {
                            return new j0(request, protocol, message, code, handshake, headers.c(), newBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                        } else {
                            throw new IllegalStateException("message == null".toString());
                        }
                    } else {
                        throw new IllegalStateException("request == null".toString());
                    }
                } else {
                    throw new IllegalStateException(("code < 0: " + code).toString());
                }
            } else {
                String key = Parameter.getKey();
                String iv = Parameter.getIv();
                // responses of the init request use a fixed key and iv
                if (httpUrl.contains("init")) {
                    key = "REPLACE_WITH_KEY";
                    iv = "REPLACE_WITH_IV";
                }
                String decrypted = AppCompatDelegateImpl.i_2.T(data, key, iv);
                baseResponse.setData(decrypted);
                k0 newBody = k0.f(mediaType, "{\"status\":" + baseResponse.status + ",\"msg\":" + new Gson().toJson(String.valueOf(baseResponse.msg)) + ",\"data\":" + decrypted + "}");
                i_2.e(response, "response");
                f0 request = response.b;
                e0 protocol = response.c;
                int code = response.e;
                String message = response.d_4;
                x handshake = response.f;
                y.a headers = response.g.c();
                j0 networkResponse = response.i;
                j0 cacheResponse = response.j;
                j0 priorResponse = response.k_3;
                long sentRequestAtMillis = response.l;
                long receivedResponseAtMillis = response.m;
                l.o0.g.c exchange = response.n;
                if (code >= 0) {
                    if (request != null) {
                        if (protocol == null) {
                            throw new IllegalStateException("protocol == null".toString());
                        } else if (message != null) {
                            return new j0(request, protocol, message, code, handshake, headers.c(), newBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis, receivedResponseAtMillis, exchange);
                        } else {
                            throw new IllegalStateException("message == null".toString());
                        }
                    } else {
                        throw new IllegalStateException("request == null".toString());
                    }
                } else {
                    throw new IllegalStateException(("code < 0: " + code).toString());
                }
            }
        }
    }
}
