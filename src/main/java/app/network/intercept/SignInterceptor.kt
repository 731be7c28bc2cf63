/*
 * Adds AES-signed device, app and IP headers only to requests whose URL contains
 * "incr-decr-integral"; all others pass through. The values go into a LinkedHashMap and are joined
 * as key=value pairs with "&" in insertion order. That string is encrypted with
 * AES/CBC/PKCS7Padding, using a key taken from the SHA-256 hex of a fixed secret, and the result
 * is Base64-encoded into "sign". Each map entry then replaces the same-named header. Because of
 * the join order, moving a put changes the signed text.
 */
package app.network.intercept

import android.util.Base64
import app.activity.AppPackageUtils
import app.activity.DeviceInfo
import app.utils.AppUtils
import com.lornevik.ui.app.App
import java.io.UnsupportedEncodingException
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

class SignInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()  //原始的请求request
        val uri = request.url.toUrl().toString()
        if (!uri.contains("incr-decr-integral")) {
            return chain.proceed(request)
        }
        val params = object : LinkedHashMap<String, String>() {
            init {
                // The MAC is looked up on every signed request, without the DeviceInfo.mac cache
                // that LogHeaderInterceptor uses.
                put("did", DeviceInfo.getMacAddress(App.getInstance2()))
                put("app-type", "android")
                put("version", AppPackageUtils.getVersionName(App.getInstance2()))
                // Any language other than zh maps to "en-us"; for example, "fr" becomes en-us and
                // "ZH" becomes zh-cn.
                put(
                    "lang",
                    if (Locale.getDefault().language.equals("zh", ignoreCase = true)) "zh-cn" else "en-us"
                )
                put("time", System.currentTimeMillis().toString() + "")
                put("channel", DeviceInfo.getChannel())
                put("sn", DeviceInfo.getSn())
                put("package-name", App.getInstance2().packageName)
                // A null IP info throws NullPointerException here, while the map is being built,
                // before the request proceeds.
                DeviceInfo.getIpInfo()!!.run {
                    put("ip", ip)
                    put("common-country", country)
                    put("common-region", region)
                    put("common-city", city)
                    put("common-isp", isp)
                    put("common-org", org)
                    put("common-lat", lat)
                    put("common-lon", lon)
                }
            }
        }

        // For example, did=aa then app-type=android gives "did=aa&app-type=android". The map
        // always has entries at this point.
        val data: String = if (params.isEmpty()) {
            ""
        } else {
            val entries: MutableIterator<MutableMap.MutableEntry<String, String>> =
                params.entries.iterator()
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
        val newRequestBuilder = request.newBuilder() //利用原始的request创建一个新的builder
        var json: String
        try {
            val sha256Key =
                "YOUR_SIGN_KEY_PLACEHOLDER".toByteArray()
            // If SHA-256 were unavailable, the empty catch leaves this null and the !! below
            // throws NullPointerException.
            var sha256Hex: String? = null
            try {
                val digest = MessageDigest.getInstance("SHA-256")
                digest.update(sha256Key)
                sha256Hex = AppUtils.toHex(digest.digest())
            } catch (e: NoSuchAlgorithmException) {
            }
            //加密的key长度要求必须是32，所以这里使用了sha256然后截取其前32位再取byte
            val keyBytes = sha256Hex!!.substring(0, 32).toByteArray() // AES-256加密
            // 32 key bytes select AES-256. The IV bytes below must be 16 long for CBC, or init
            // throws.
            val secretKey = SecretKeySpec(keyBytes, "AES")
            val ivByte = "YOUR_SIGN_IV_16B".toByteArray()
            val merchantAES = data.toByteArray()
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(ivByte))
            val resultData = cipher.doFinal(merchantAES)
            //除了Base64加密 还可以使用Hex加密
            json = Base64.encodeToString(resultData, Base64.NO_WRAP)
        } catch (e: UnsupportedEncodingException) {
            // Only UnsupportedEncodingException is wrapped. Cipher exceptions such as a bad key or
            // IV length propagate as they are.
            throw GeneralSecurityException(e)
        }
        // sign is added after data is built, so it is not inside the encrypted text.
        params["sign"] = json
        val headers = request.headers.newBuilder()
        for ((key, value) in params) {
            // LinkedHashMap keys here are never null, so the !! only satisfies the type. Setting
            // the method inside the loop keeps the request's original method and body.
            headers.removeAll(key!!).addUnsafeNonAscii(key, value ?: "") // IP info may name a city in any script
            newRequestBuilder.method(request.method, request.body)
        }
        newRequestBuilder.headers(headers.build())
        val newRequest = newRequestBuilder.build()
        return chain.proceed(newRequest)
    }
}
