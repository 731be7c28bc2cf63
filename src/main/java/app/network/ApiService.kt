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
import i.a.g_2
import o.i0.c
import o.i0.e
import o.i0.f_2
import o.i0.o_2
import o.i0.t

interface ApiService {
    //获取充值和vip list
    @f_2("v2_2_1/Longcoin/setting")
    fun getRechargeSetting(@t("rsv_t") rsvT: String): g_2<com.common.net.response.BaseResponse<RechargePackage>>

    @o_2("v1/iptv/customer/equipment/delete")
    @e
    fun logout(@c("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<Logout>>

    //checkIn
    @o_2("v1/checkIn")
    @e
    fun checkIn(@c("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<TotalLGPResponse>>

    @f_2("v1/appList")
    fun getTaskApps(@t("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<List<TaskApp>>>

    //获取后台服务器时间
    @f_2("v1/millisecond")
    fun getServerTime(@t("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<TimeResponse>>

    //扫码登陆
    @o_2("v2_2_1/customer/login/scan")
    @e
    fun scanLogin(@c("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<LoginResponse>>

    //获取lgp的获取规则
    @f_2("v2_2_1/blog/lgp/index")
    fun getLgpRule(@t("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<LgpRuleResponse>>

    //获取lgp的记录列表
    @o_2("v2_2_1/Customer/Longcoin/dataHistory")
    @e
    fun getLgpHistory(@c("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<List<LgpDetail>>>

    @f_2("v1/boxList")
    fun getBelsaVikDetails(@t("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<List<BelsaVikDetail>>>

    @f_2("v1/scoreList")
    fun getTaskCoins(@t("rsv_t") rsvT: String?): g_2<com.common.net.response.BaseResponse<TaskCoinResponse>>
}
