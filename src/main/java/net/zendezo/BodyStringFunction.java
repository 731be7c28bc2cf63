package net.zendezo;

import l.k0;

/**
 * The single INSTANCE holds no state and can be shared.
 */
public final class BodyStringFunction implements i.a.s.d_2 {
    public static final BodyStringFunction INSTANCE = new BodyStringFunction();

    @Override
    public final Object apply(Object o) {
        k0 body = (k0) o;
        String tag = DownloadManager.TAG;
        return body.h().F();
    }
}
