package net.zendezo;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

/**
 * The single INSTANCE holds no state and can be shared.
 */
public final class BodyStringFunction implements Function {
    public static final BodyStringFunction INSTANCE = new BodyStringFunction();

    @Override
    public final Object apply(Object o) {
        ResponseBody body = (ResponseBody) o;
        String tag = DownloadManager.TAG;
        return body.source().inputStream();
    }
}
