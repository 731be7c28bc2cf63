package app.network;

import com.google.gson.Gson;

import app.network.intercept.LogHeaderInterceptor;
import app.network.intercept.ResponseDecryptInterceptor;
import app.network.intercept.SignInterceptor;

import net.torbeto.HttpClientConfig;

import java.net.Proxy;
import java.util.Objects;

import k.p.c.i_2;

import l.d0;

import o.b0;
import o.g0.a.g_2;

public class ApiClientFactory {
    public static d0 client;

    public static ApiService createService(String baseUrl) {
        synchronized (ApiClientFactory.class) {
            if (client == null) {
                d0.a createClient = HttpClientConfig.createClient(30000L);
                createClient.a(new LogHeaderInterceptor());
                createClient.a(new SignInterceptor());
                createClient.a(new ResponseDecryptInterceptor());
                Proxy proxy = Proxy.NO_PROXY;
                boolean proxyChanged = !i_2.a(proxy, createClient.l_3);
                createClient.l_3 = proxy;
                client = new d0(createClient);
            }
        }
        b0.b builder = new b0.b();
        d0 httpClient = client;
        Objects.requireNonNull(httpClient, "client == null");
        builder.b = httpClient;
        builder.a(baseUrl);
        Gson gson = new Gson();
        o.h0.a.a converterFactory = new o.h0.a.a(gson);
        builder.d.add(converterFactory);
        g_2 callAdapterFactory = new g_2(null, false);
        builder.e.add(callAdapterFactory);
        return builder.b().b(ApiService.class);
    }
}
