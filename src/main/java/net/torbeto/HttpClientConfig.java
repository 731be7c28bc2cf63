package net.torbeto;

import java.util.concurrent.TimeUnit;

import l.d0;

public class HttpClientConfig {
    public static final l.p0.a.a_2 DEFAULT_LEVEL;

    public static d0.a createClient(long timeout) {
        l.p0.a logging = new l.p0.a();
        logging.b_3 = HttpClientConfig.DEFAULT_LEVEL;
        d0.a httpClient = new d0.a();
        httpClient.a(logging);
        // The same timeout, in milliseconds, goes to all three fields, so createClient(15000)
        // gives 15 seconds each.
        TimeUnit unit = TimeUnit.MILLISECONDS;
        httpClient.t_2 = l.o0.c.b("timeout", timeout, unit);
        httpClient.u_2 = l.o0.c.b("timeout", timeout, unit);
        httpClient.s = l.o0.c.b("timeout", timeout, unit);
        return httpClient;
    }

    static {
        // The interceptor added in createClient gets this level.
        DEFAULT_LEVEL = l.p0.a.a_2.NONE;
    }
}
