/*
 * Rewrites successful responses whose data field is an encrypted string into plain JSON with the
 * decrypted value inlined. Non-200 responses are logged and passed through; every other body is
 * re-emitted unchanged.
 */
package app.network.intercept;

import android.text.TextUtils;

import com.common.net.response.BaseResponse;
import com.google.gson.Gson;
import com.lornevik.data.Parameter;

import app.utils.AppUtils;
import app.utils.TraceLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ResponseDecryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String httpUrl = chain.request().url().url().toString();
        Response response = chain.proceed(chain.request());
        int statusCode = response.code();
        if (statusCode != 200) {
            StringBuilder sb = new StringBuilder();
            sb.append("responseCode:");
            sb.append(statusCode);
            sb.append(",errorMsg:");
            sb.append(response.message());
            sb.append(",url:");
            sb.append(httpUrl);
            TraceLog.logInfo(sb.toString());
            return response;
        }
        // The content type is captured before string() reads and closes the body, since every path
        // below must build a replacement body.
        MediaType mediaType = response.body().contentType();
        ResponseBody body = response.body();
        String json = body.string();
        BaseResponse baseResponse = new Gson().fromJson(json, BaseResponse.class);
        // Only status 1 with a string data field is a decryption candidate; objects, arrays or
        // other statuses pass through.
        if (baseResponse.status != 1 || !(baseResponse.getData() instanceof String)) {
            ResponseBody newBody = ResponseBody.create(mediaType, json);
            return response.newBuilder().body(newBody).build();
        } else {
            String data = (String) baseResponse.getData();
            // Data containing a brace is taken as already plain JSON and left as is.
            if (TextUtils.isEmpty(data) || data.contains("{")) {
                ResponseBody newBody = ResponseBody.create(mediaType, json);
                return response.newBuilder().body(newBody).build();
            } else {
                String key = Parameter.getKey();
                String iv = Parameter.getIv();
                // responses of the init request use a fixed key and iv
                if (httpUrl.contains("init")) {
                    key = "REPLACE_WITH_KEY";
                    iv = "REPLACE_WITH_IV";
                }
                String decrypted = AppUtils.aesDecrypt(data, key, iv);
                baseResponse.setData(decrypted);
                // decrypted is inserted raw, so it must be valid JSON, while msg is quoted by Gson
                // (a null msg becomes "null"). Status 1, msg ok and decrypted {"a":1} give
                // {"status":1,"msg":"ok","data":{"a":1}}.
                ResponseBody newBody = ResponseBody.create(mediaType, "{\"status\":" + baseResponse.status + ",\"msg\":" + new Gson().toJson(String.valueOf(baseResponse.msg)) + ",\"data\":" + decrypted + "}");
                return response.newBuilder().body(newBody).build();
            }
        }
    }
}
