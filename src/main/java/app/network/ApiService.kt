/*
 * Retrofit interface whose methods each send one rsv_t value and return an Observable of
 * BaseResponse wrapping the typed payload. GET methods send it as a query parameter; POST methods
 * are @FormUrlEncoded and send it as a form field. Paths have no leading slash, so Retrofit
 * resolves them against the base URL. Each call's headers may be rewritten by the interceptors in
 * this package, which match on URL text. Results are read by ResponseObserver, which counts status
 * 1 as success and sends any other status to onFailure.
 */
package app.network

import com.lornevik.net.response.LgpDetail
import com.lornevik.net.response.LgpRuleResponse
import com.lornevik.net.response.LoginResponse
import com.lornevik.net.response.Logout
import com.lornevik.net.response.RechargePackage
import com.lornevik.net.response.TaskApp
import com.lornevik.net.response.TaskCoinResponse
import com.lornevik.net.response.BelsaVikDetail
import com.lornevik.net.response.TimeResponse
import com.lornevik.net.response.TotalLGPResponse
import com.lornevik.net.response.AdsResponse
import com.lornevik.net.response.AppUpdateInfo
import com.lornevik.net.response.BannerResponse
import com.lornevik.net.response.BelsaVikResponse
import com.lornevik.net.response.ChannelImageResponse
import com.lornevik.net.response.ChannelResponse
import com.lornevik.net.response.ForbidPackages
import com.lornevik.net.response.LgpResponse
import com.lornevik.net.response.LoginCheckReponse
import com.lornevik.net.response.MarqueeResponse
import com.lornevik.net.response.ThemeResponse
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    //获取充值和vip list
    @GET("v2_2_1/Longcoin/setting")
    fun getRechargeSetting(@Query("rsv_t") rsvT: String): Observable<com.common.net.response.BaseResponse<RechargePackage>>

    /**
     * The path is used as written; the method name and the path name different things.
     */
    @POST("v1/iptv/customer/equipment/delete")
    @FormUrlEncoded
    fun logout(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<Logout>>

    //checkIn
    @POST("v1/checkIn")
    @FormUrlEncoded
    fun checkIn(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<TotalLGPResponse>>

    /**
     * The payload is a bare list of TaskApp, not a wrapper object.
     */
    @GET("v1/appList")
    fun getTaskApps(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<List<TaskApp>>>

    //获取后台服务器时间
    @GET("v1/millisecond")
    fun getServerTime(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<TimeResponse>>

    //扫码登陆
    @POST("v2_2_1/customer/login/scan")
    @FormUrlEncoded
    fun scanLogin(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<LoginResponse>>

    //获取lgp的获取规则
    @GET("v2_2_1/blog/lgp/index")
    fun getLgpRule(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<LgpRuleResponse>>

    //获取lgp的记录列表
    @POST("v2_2_1/Customer/Longcoin/dataHistory")
    @FormUrlEncoded
    fun getLgpHistory(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<List<LgpDetail>>>

    /**
     * The payload is a bare list of BelsaVikDetail.
     */
    @GET("v1/boxList")
    fun getBelsaVikDetails(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<List<BelsaVikDetail>>>

    @GET("v1/scoreList")
    fun getTaskCoins(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<TaskCoinResponse>>

    /**
     * This path and the other unversioned ones (ads, theme, banner and so on) sit directly under
     * the base URL, while others use the v1/ or v2_2_1/ prefix.
     */
    @GET("init")
    fun getChannel(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<ChannelResponse>>

    @GET("ads")
    fun getAds(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<AdsResponse>>

    @GET("channelImage")
    fun getChannelImage(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<ChannelImageResponse>>

    @GET("theme")
    fun getTheme(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<ThemeResponse>>

    @GET("banner")
    fun getBanners(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<BannerResponse>>

    /**
     * The URL contains "v1/marquee", so LogHeaderInterceptor adds its device and IP headers and a
     * sign header to this call.
     */
    @GET("v1/marquee")
    fun getMarquee(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<MarqueeResponse>>

    /**
     * The URL contains "v1/blacklist", so this call also goes through LogHeaderInterceptor's
     * header signing.
     */
    @GET("v1/blacklist")
    fun getBlacklist(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<ForbidPackages>>

    @GET("appUpdateInfo")
    fun getUpdateInfo(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<AppUpdateInfo>>

    /**
     * SignInterceptor matches "incr-decr-integral" in the URL, so only this call gets its AES sign
     * headers.
     */
    @POST("incr-decr-integral")
    @FormUrlEncoded
    fun uploadEvent(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<LgpResponse>>

    /**
     * The payload type is Any, so callers get whatever Gson decodes without a typed model.
     */
    @POST("adsUploadEvent")
    @FormUrlEncoded
    fun uploadAdsEvent(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<Any>>

    /**
     * The same "belsaVik" path serves both the GET here and the POST below, and both decode
     * BelsaVikResponse.
     */
    @GET("belsaVik")
    fun getBelsaVik(@Query("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<BelsaVikResponse>>

    @POST("belsaVik")
    @FormUrlEncoded
    fun uploadBelsaVik(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<BelsaVikResponse>>

    /**
     * Returns the same LgpResponse type as uploadEvent, but it does not match SignInterceptor's
     * URL test.
     */
    @POST("lgp")
    @FormUrlEncoded
    fun rewardTaskApp(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<LgpResponse>>

    /**
     * The response type name LoginCheckReponse is spelled as declared.
     */
    @POST("loginCheck")
    @FormUrlEncoded
    fun checkLogin(@Field("rsv_t") rsvT: String?): Observable<com.common.net.response.BaseResponse<LoginCheckReponse>>
}
