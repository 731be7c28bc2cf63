/*
 * Adds device, app and IP details as request headers, plus a sign header, to requests whose URL
 * contains v1/blacklist or v1/marquee; all other requests pass through unchanged. The values are
 * collected in a TreeMap, joined as key=value pairs with "&" in the comparator's order, and
 * AES-encrypted by AppUtils into "sign". Each entry then replaces any header of the same name. The
 * method and body are kept.
 */
package app.network.intercept

import android.os.Build
import app.activity.AppPackageUtils
import app.activity.DeviceInfo
import app.utils.AppUtils
import com.lornevik.ui.app.App
import java.util.Locale
import java.util.TreeMap
import okhttp3.Interceptor
import okhttp3.Response

class LogHeaderInterceptor : Interceptor {
    /**
     * Read once when the interceptor is built, so a locale change later does not reach the lang
     * header.
     */
    val language = Locale.getDefault().language

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()  //原始的请求request
        val uri = request.url.toUrl().toString()
        if (!uri.contains("v1/blacklist") && !uri.contains("v1/marquee")) {
            return chain.proceed(request)
        }
        val newRequestBuilder = request.newBuilder() //利用原始的request创建一个新的builder
        // Order follows StringComparator.INSTANCE, and both the signed string and the header order
        // depend on it. Writing a key twice keeps only the last value.
        val params = TreeMap<String, String?>(StringComparator.INSTANCE)
        params["log-phone-model"] = Build.MODEL
        params["log-system-version"] = Build.VERSION.RELEASE
        params["log-phone-id"] = DeviceInfo.getDeviceId(App.getInstance2())
        params["cid"] = "0"
        params["type"] = "android"
        params["time"] = System.currentTimeMillis().toString()
        params["version"] = AppPackageUtils.getVersionName(App.getInstance2())
        // The MAC is looked up only when the cached DeviceInfo.mac is null or empty, and the
        // result is stored there for later requests.
        if (DeviceInfo.mac.isNullOrEmpty()) {
            DeviceInfo.mac = DeviceInfo.getMacAddress(App.getInstance2())
        }
        params["mac"] = DeviceInfo.mac ?: ""
        params["lang"] = language
        params["channel"] = DeviceInfo.getChannel()
        params["sn"] = DeviceInfo.getSn()
        // The !! means a null IP info throws NullPointerException and the request fails inside the
        // chain.
        DeviceInfo.getIpInfo()!!.run {
            params["ip"] = ip
            params["common-country"] = country
            params["common-region"] = region
            params["common-city"] = city
            params["common-isp"] = isp
            params["common-org"] = org
            params["common-lat"] = lat
            params["common-lon"] = lon
        }
        // For example, {cid=0, type=android} with cid sorting first gives "cid=0&type=android".
        // Null values are appended as the text "null".
        val data: String = if (params.isEmpty()) {
            ""
        } else {
            val entries: Iterator<Map.Entry<String?, String?>> = params.entries.iterator()
            val stringBuilder = StringBuilder()
            while (entries.hasNext()) {
                val entry = entries.next()
                stringBuilder.append(entry.key).append("=").append(entry.value)
                if (entries.hasNext()) {
                    stringBuilder.append("&")
                }
            }
            stringBuilder.toString()
        }
        val sign = AppUtils.aesEncrypt(data, "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY")
        // sign is added after data is built, so it is sent as a header but is not part of the
        // encrypted string.
        params["sign"] = sign
        val headers = request.headers.newBuilder()
        for ((key, value) in params) {
            // removeAll keeps one header per name, so a header already on the request with the
            // same name is replaced.
            headers.removeAll(key).addUnsafeNonAscii(key, value ?: "") // IP info may name a city in any script
        }
        newRequestBuilder.headers(headers.build())
        newRequestBuilder.method(request.method, request.body)
        val newRequest = newRequestBuilder.build()
        return chain.proceed(newRequest)
    }
}
