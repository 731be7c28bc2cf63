/*
 * Maps a response body to a blocking InputStream over its source; when the body is a
 * ProgressResponseBody, reading this stream drives its progress reports.
 */
package net.zendezo;

import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public final class BodyStreamFunction implements Function {
    public static final BodyStreamFunction INSTANCE = new BodyStreamFunction();

    @Override
    public final Object apply(Object o) {
        ResponseBody body = (ResponseBody) o;
        return body.source().inputStream();
    }
}
