/*
 * Declares server endpoints as Retrofit POST calls, each returning an RxJava Flowable that emits
 * the parsed reply. Calls that take input are form-encoded and send it as one string field named
 * jsonstr. Return types vary: some calls wrap the reply in HttpResponse, while others map straight
 * to a bean, a list or a plain String. The caller must pick the matching handling for each call.
 */
package com.syterex.medicalapparatus

import com.syterex.medicalapparatus.bean.BannerBean
import com.syterex.medicalapparatus.bean.ProdcutRedPackage
import com.syterex.medicalapparatus.bean.RedPackageHead
import com.syterex.medicalapparatus.bean.RedPacketOpenData
import com.syterex.medicalapparatus.bean.VisitBean
import com.lanrenia.common.http.HttpResponse

import io.reactivex.Flowable

import java.util.ArrayList
import java.util.List

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit generates the implementation from these annotations. The paths resolve against the base
 * URL configured on that Retrofit instance.
 */
interface HQQXApi {

    /**
     * This call takes no input and returns its reply inside HttpResponse, while most calls below
     * map the reply directly to a bean or String.
     */
    @POST("product/HavePower_AddProduct")
    fun addProductStatus(): Flowable<HttpResponse<String>>

    /**
     * 查看拜访历史记录
     */
    @FormUrlEncoded
    @POST("msg/hx_get_visit")
    fun getVisitRecord(@Field("jsonstr") parm: String): Flowable<ArrayList<VisitBean.JsonData>>

    /**
     * 获取红包信息
     */
    @FormUrlEncoded
    @POST("wallet/get_redpacket")
    fun getRedpacket(@Field("jsonstr") parm: String): Flowable<RedPackageHead>

    /**
     * 获取领取红包的信息
     */
    @FormUrlEncoded
    @POST("wallet/open_redpacket")
    fun getOpenRedPacketData(@Field("jsonstr") parm: String): Flowable<RedPacketOpenData>


    /**
     * 获取产品的红包
     */
    @FormUrlEncoded
    @POST("wallet/get_pro_redpacket_info")
    fun getRedPackageInfo(@Field("jsonstr") parm: String): Flowable<ProdcutRedPackage>

    /**
     * 全部已读
     */
    @FormUrlEncoded
    @POST("msg/look_all_visit")
    fun lookAllVisit(@Field("jsonstr") parm: String): Flowable<String>

    /**
     * 查看已读
     */
    @FormUrlEncoded
    @POST("msg/look_visit")
    fun changeLookRead(@Field("jsonstr") jsonstr: String): Flowable<String>

    /**
     * 获取支付宝认证信息
     */
    @POST("user/get_alipay_certify_result")
    fun getAliStatus(): Flowable<String>

    /**
     *  获取认证Url
     */
    @FormUrlEncoded
    @POST("user/get_alipay_certify_url")
    fun getALiUrl(@Field("jsonstr") jsonstr: String): Flowable<String>

    /**
     *  取消支付宝认证
     */
    @POST("user/del_alipay_certify")
    fun cancleRealName(): Flowable<String>

    /**
     * Shares its request shape with remindAddChat below; only the path differs.
     */
    @FormUrlEncoded
    @POST("caigou/remind_add_tel")
    fun remindAddTel(@Field("jsonstr") jsonstr: String): Flowable<HttpResponse<String>>

    /**
     * Counterpart of remindAddTel, with the same jsonstr field and HttpResponse<String> reply
     * type.
     */
    @FormUrlEncoded
    @POST("caigou/remind_add_chat")
    fun remindAddChat(@Field("jsonstr") jsonstr: String): Flowable<HttpResponse<String>>

    /**
     * 注销账号
     */
    @POST("user/user_cancel")
    fun logOff(): Flowable<HttpResponse<String>>
    /**
     * 首页弹框
     */
    @POST("common/get_index_Popup")
    fun getHomePopData():Flowable<List<BannerBean>>


}
