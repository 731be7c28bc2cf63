package net.zendezo;

import l.k0;

import o.i0.w;
import o.i0.y;

/**
 * The url argument is the only per-call input; everything else comes from the annotations.
 */
public interface DownloadService {
    @o.i0.f_2
    @w
    i.a.g_2<k0> download(@y String url);
}
