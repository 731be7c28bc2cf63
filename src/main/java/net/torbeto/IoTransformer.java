package net.torbeto;

import i.a.g_2;
import i.a.j_2;
import i.a.k_2;
import i.a.m_2;

import java.util.Objects;

public final class IoTransformer implements k_2 {
    /**
     * Holds no state, so the single INSTANCE can be shared by every stream.
     */
    public static final IoTransformer INSTANCE = new IoTransformer();

    @Override
    public final j_2 a(g_2 upstream) {
        g_2 subscribed = upstream.j(i.a.v.a.b_3);
        m_2 mainThread = i.a.p.a.a.a_3;
        // Fails fast with a clear message if this scheduler is absent.
        Objects.requireNonNull(mainThread, "scheduler == null");
        return subscribed.f(mainThread);
    }
}
