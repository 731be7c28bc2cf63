/*
 * Retrofit endpoint that GETs an absolute URL; @Streaming hands back the body unbuffered, so large
 * files are not held in memory.
 */
package net.zendezo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface DownloadService {
    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String url);
}
