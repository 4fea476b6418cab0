package com.syterex.medicalapparatus.http.Api;

import com.lanrenia.common.http.HQQXRest;
import com.lanrenia.common.http.HQYYNetWork;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The presenters' server calls. Each returns the raw response body, the whole envelope
 * {"Result", "Msg", "jsonData"} as text, which HttpRxObservable checks and the presenters parse.
 * The payload goes in the form field "jsonstr" (AesUtils.AesString of the request JSON).
 * <p>
 * Every path lives in {@link Api}; a new call is one method there plus one getter here. A method
 * name that is already taken with another path gets its own small interface (see MsgCountApi).
 * The base URL and the OkHttp client (token header, logging) are HQYYNetWork's, shared with
 * HQQXRest.
 */
public class ApiUtils {

    public interface Api {

        /** {accountname, accountpw, loginmobileguid} -> jsonData: the user */
        @FormUrlEncoded
        @POST("user/login")
        Observable<String> Login(@Field("jsonstr") String jsonstr);

        /** {id} -> Msg */
        @FormUrlEncoded
        @POST("user/logout")
        Observable<String> Logout(@Field("jsonstr") String jsonstr);

        /** {id, realname, linktel, qqnum, weixinnum, email, address, province, city, company, jieshao, isopen} -> jsonData: the user */
        @FormUrlEncoded
        @POST("user/update_info")
        Observable<String> UpdateInfo(@Field("jsonstr") String jsonstr);

        /** parts "jsonstr" ({primarykeyvalue}) and "headimg" (the image file) -> jsonData: the image URL */
        @Multipart
        @POST("user/update_headimg")
        Observable<String> UpdateHeadimg(@Part List<MultipartBody.Part> parts);

        /** {userid, daili_type, qudao, czd, keshi, company} -> Msg */
        @FormUrlEncoded
        @POST("user/set_daili")
        Observable<String> SetProxy(@Field("jsonstr") String jsonstr);

        /** "" (the token's user) -> jsonData: the company info */
        @FormUrlEncoded
        @POST("user/get_company_info")
        Observable<String> getCompany(@Field("jsonstr") String jsonstr);

        /** {pcusername} -> jsonData: the contacts (UserInfoBean list) */
        @FormUrlEncoded
        @POST("user/get_link_list")
        Observable<String> getLinkList(@Field("jsonstr") String jsonstr);

        /** {userid, f_userid, state} -> Msg */
        @FormUrlEncoded
        @POST("friend/update_state")
        Observable<String> updateState(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, shenhe, userid} -> Msg: page count, jsonData: the products */
        @FormUrlEncoded
        @POST("product/get_user_product_list")
        Observable<String> getProdyctList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, isread, isdel} -> jsonData: the system messages */
        @FormUrlEncoded
        @POST("msg/get_system_list")
        Observable<String> getSystemList(@Field("jsonstr") String jsonstr);

        /** marks every system message read -> Msg */
        @FormUrlEncoded
        @POST("msg/look_all_system")
        Observable<String> lookAll(@Field("jsonstr") String jsonstr);

        /** {id, dataid} marks one system message read -> jsonData */
        @FormUrlEncoded
        @POST("msg/look_system")
        Observable<String> lookOne(@Field("jsonstr") String jsonstr);

        // @@ services: account, pickers, home
        /** "" -> jsonData: the guide pages (BannerBean list; ImageUrl relative to the site root) */
        @FormUrlEncoded
        @POST("common/get_guide")
        Observable<String> getGuide(@Field("jsonstr") String jsonstr);

        /** {mobile} -> Msg: text to show (the code goes out by SMS); Result 0 if the mobile is already registered */
        @FormUrlEncoded
        @POST("user/get_register_code")
        Observable<String> getRegisterCode(@Field("jsonstr") String jsonstr);

        /** {accountname, accountpw, realname, company, province, loginmobileguid, linktel, compclass, [yzm, city, address, email, qqnum, weixinnum, jieshao]} -> jsonData: the new user */
        @FormUrlEncoded
        @POST("user/register")
        Observable<String> register(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the identity types (TypeBean list; TypeName is what becomes compclass) */
        @FormUrlEncoded
        @POST("common/get_identity_types")
        Observable<String> getProxyIdentity(@Field("jsonstr") String jsonstr);

        /** {mobile} -> Msg: text to show (the code goes out by SMS); Result 0 if no account has this mobile */
        @FormUrlEncoded
        @POST("user/get_forget_code")
        Observable<String> getForgetPwdCode(@Field("jsonstr") String jsonstr);

        /** {mobile, newpw, yzm} -> Msg */
        @FormUrlEncoded
        @POST("user/forget_pwd")
        Observable<String> ForgetPwd(@Field("jsonstr") String jsonstr);

        /** {mobile} -> Msg: text to show (the code goes out by SMS) */
        @FormUrlEncoded
        @POST("user/get_updatepwd_code")
        Observable<String> getUpdatePwdCode(@Field("jsonstr") String jsonstr);

        /** {id, oldpw, newpw, yzm} -> Msg */
        @FormUrlEncoded
        @POST("user/update_pwd")
        Observable<String> UpdatePwd(@Field("jsonstr") String jsonstr);

        /** {mobile} -> Msg: text to show (the code goes out by SMS) */
        @FormUrlEncoded
        @POST("user/get_bindmobile_code")
        Observable<String> BindMobileCode(@Field("jsonstr") String jsonstr);

        /** {id, mobile, yzm} -> Msg */
        @FormUrlEncoded
        @POST("user/bind_mobile")
        Observable<String> BindMobile(@Field("jsonstr") String jsonstr);

        /** "" (the token's user) -> jsonData: the user */
        @FormUrlEncoded
        @POST("user/get_my_info")
        Observable<String> getUserInfoDetial(@Field("jsonstr") String jsonstr);

        /** {userid, content} -> Msg */
        @FormUrlEncoded
        @POST("user/feedback")
        Observable<String> addFeedback(@Field("jsonstr") String jsonstr);

        /** {userid} -> jsonData: the agent settings (ProxyInfoBean: daili_type, qudao, czd, keshi ids and KeShiInfo) */
        @FormUrlEncoded
        @POST("user/get_daili")
        Observable<String> getProxyInfo(@Field("jsonstr") String jsonstr);

        /** {ver} -> jsonData: VersionBean {IsUpdate, msg, verdesc, httppath, ForceUpdate, version} */
        @FormUrlEncoded
        @POST("common/get_version")
        Observable<String> getVersion(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the product types (TypeBean list) */
        @FormUrlEncoded
        @POST("common/get_product_types")
        Observable<String> getProTypeList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the sales channels (TypeBean list) */
        @FormUrlEncoded
        @POST("common/get_channels")
        Observable<String> getChannelList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the provinces (ProvinceBean list: ProvinceName) */
        @FormUrlEncoded
        @POST("common/get_provinces")
        Observable<String> getProvinceList(@Field("jsonstr") String jsonstr);

        /** {province} -> jsonData: its cities (CityBean list: CityName; empty for a city-level province) */
        @FormUrlEncoded
        @POST("common/get_cities")
        Observable<String> getCityList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the departments (KeshiBean list: Id, ClassName) */
        @FormUrlEncoded
        @POST("common/get_keshi")
        Observable<String> getKeshiList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the catalogue big classes (BigSortBean list: ClassID, ClassName, ClassNum) */
        @FormUrlEncoded
        @POST("product/get_big_sort")
        Observable<String> getBigSortList(@Field("jsonstr") String jsonstr);

        /** {ClassID} -> jsonData: its small classes (SmallSortBean list: nClassID, nClassName, ClassID) */
        @FormUrlEncoded
        @POST("product/get_small_sort")
        Observable<String> getSmallSortList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the company types (TypeBean list) */
        @FormUrlEncoded
        @POST("company/get_company_types")
        Observable<String> getCompanyTypeList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the business types (TypeBean list) */
        @FormUrlEncoded
        @POST("company/get_jingying_types")
        Observable<String> getJingyingTypeList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the import types (TypeBean list) */
        @FormUrlEncoded
        @POST("company/get_jinkou_types")
        Observable<String> getJinkouTypeList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the home banners (BannerBean list) */
        @FormUrlEncoded
        @POST("common/get_index_banner")
        Observable<String> getHomeBanner(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: {IndexIcon: the 8 home icon URLs} */
        @FormUrlEncoded
        @POST("common/get_index_icon")
        Observable<String> getHomeIcon(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the home headlines (BannerBean list) */
        @FormUrlEncoded
        @POST("common/get_index_headline")
        Observable<String> getHomeHeadLine(@Field("jsonstr") String jsonstr);

        /** "" -> Msg: page count, jsonData: the newest products (ProductBean list) */
        @FormUrlEncoded
        @POST("product/get_index_list")
        Observable<String> getHomeProductList(@Field("jsonstr") String jsonstr);

        /** "" -> Msg: page count, jsonData: the newest purchase needs (NeedsLibraryBean list) */
        @FormUrlEncoded
        @POST("caigou/get_index_list")
        Observable<String> getHomeNeedsList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: star companies by category (HomeStarBean list: OptionName, ParameterName, ParameterValue, AdInfoList) */
        @FormUrlEncoded
        @POST("company/get_index_star")
        Observable<String> getHomeStarList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the hot search words ({Id, Keyword} list) */
        @FormUrlEncoded
        @POST("common/get_hot_words")
        Observable<String> getSearchWordList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: number of unread visits */
        @FormUrlEncoded
        @POST("msg/get_visit_count")
        Observable<String> getVisitCount(@Field("jsonstr") String jsonstr);

        // @@ services: products, needs
        /** parts "jsonstr" ({proid}) and "image" (the image file) -> jsonData: the stored image's URL */
        @Multipart
        @POST("product/upload_img")
        Observable<String> productImgUpload(@Part List<MultipartBody.Part> parts);

        /** {curpage, pagesize, keyword, leixin, [qudao], [yptype], [province (name)], [keshi], [classid], [isjk 1|2]} -> Msg: page count, jsonData: the products (ProductBean list) */
        @FormUrlEncoded
        @POST("product/get_product_list")
        Observable<String> productLibraryList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the product library's banners (BannerBean list) */
        @FormUrlEncoded
        @POST("product/get_banner")
        Observable<String> productBanner(@Field("jsonstr") String jsonstr);

        /** {userid, proid} toggles the favourite -> Msg: "收藏成功" when added, "取消收藏成功" when removed */
        @FormUrlEncoded
        @POST("product/collect")
        Observable<String> productCollect(@Field("jsonstr") String jsonstr);

        /** {userid, proid} -> Msg: "已收藏" or "未收藏" */
        @FormUrlEncoded
        @POST("product/get_collect_state")
        Observable<String> productCollectState(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize} (the token's user) -> Msg: page count, jsonData: the favourite products (ProductBean list) */
        @FormUrlEncoded
        @POST("product/get_collect_list")
        Observable<String> productCollectList(@Field("jsonstr") String jsonstr);

        /** {F_proid} records the token's user visiting the product -> Msg */
        @FormUrlEncoded
        @POST("product/add_visit")
        Observable<String> productAddVisit(@Field("jsonstr") String jsonstr);

        /** {mobile} sends an SMS code for caigou/publish_daili -> Msg */
        @FormUrlEncoded
        @POST("caigou/send_code")
        Observable<String> proxySendCode(@Field("jsonstr") String jsonstr);

        /** {Content, DailiArea, LinkMan, linktel, Email, Weixin, QQ, yzm, + Proid, ChaKanQuanXian (apply to agent a product) or ProName, DlCompany, Qudao (publish a need)} -> Result 0 + Msg when yzm is missing/wrong, else Result 1 + Msg */
        @FormUrlEncoded
        @POST("caigou/publish_daili")
        Observable<String> proxyPublish(@Field("jsonstr") String jsonstr);

        /** the product's fields (subject, ppai_name, danwei_sc, danwei, x_pzwh, zlh, yibaobm, zsarea, [class_qudao], [class_3_t1], [cyfl], [class_ks_t], [classid], [nclassid], is_bjqx) -> jsonData: the new product (ProductBean, with id) */
        @FormUrlEncoded
        @POST("product/publish")
        Observable<String> productPublish(@Field("jsonstr") String jsonstr);

        /** {id, + any product fields to change} -> jsonData: the updated product (ProductBean) */
        @FormUrlEncoded
        @POST("product/update")
        Observable<String> productUpdate(@Field("jsonstr") String jsonstr);

        /** {} (all my products) or {proid} uses one of today's refreshes -> jsonData: refreshes left today (number; 0 = none left, nothing refreshed) */
        @FormUrlEncoded
        @POST("product/refresh")
        Observable<String> productRefresh(@Field("jsonstr") String jsonstr);

        /** {} -> jsonData: refreshes left today (number) */
        @FormUrlEncoded
        @POST("product/get_refresh_num")
        Observable<String> productRefreshNum(@Field("jsonstr") String jsonstr);

        /** {id} deletes one of the token's user's products -> Msg */
        @FormUrlEncoded
        @POST("product/delete")
        Observable<String> productDelete(@Field("jsonstr") String jsonstr);

        /** {pcusername} -> jsonData: that company's investment managers (UserInfoBean list) */
        @FormUrlEncoded
        @POST("user/get_zs_user_list")
        Observable<String> zsUserList(@Field("jsonstr") String jsonstr);

        /** {userid} -> jsonData: that user (UserBean) */
        @FormUrlEncoded
        @POST("user/get_user_by_id")
        Observable<String> userDetailById(@Field("jsonstr") String jsonstr);

        /** "" (the token's user) -> jsonData: the qualification certificates (ZizhiBean list) */
        @FormUrlEncoded
        @POST("user/get_zizhi_list")
        Observable<String> zizhiList(@Field("jsonstr") String jsonstr);

        /** parts "jsonstr" ({id: 0 new | existing id, zsstart, zsend, zsname}) and optional "zhengshu" (the image, required when new) -> Msg */
        @Multipart
        @POST("user/post_zizhi")
        Observable<String> zizhiPost(@Part List<MultipartBody.Part> parts);

        /** {curpage, pagesize, + userid (that user's needs) or [keyword], [keshi], [yptype], [qudao], [province (name)]} -> Msg: page count, jsonData: the needs (NeedsLibraryBean list) */
        @FormUrlEncoded
        @POST("caigou/get_list")
        Observable<String> needsLibraryList(@Field("jsonstr") String jsonstr);

        /** {id} -> jsonData: the need (NeedsLibraryBean) */
        @FormUrlEncoded
        @POST("caigou/get_detail")
        Observable<String> needsDetail(@Field("jsonstr") String jsonstr);

        /** {id, completeState: 1 still searching | 2 found} on one of the token's user's needs -> Msg */
        @FormUrlEncoded
        @POST("caigou/set_state")
        Observable<String> needSetState(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, keyword, [province (name)], [qudao (channel id)], [daili_type (product type id)], [keshi (department id)]} -> Msg: page count, jsonData: the channel (agent) users (ChannelLibraryBean list; qudao, daili_type, keshi as names, czd the area, LastRequestTime "/Date(ms)/") */
        @FormUrlEncoded
        @POST("qudao/get_list")
        Observable<String> channelLibraryList(@Field("jsonstr") String jsonstr);

        // @@ services: companies, people, news, rankings, messages
        /** {curpage, pagesize, keyword, [jytype], [comptype], [jktype], [province (name)], [+ one key named by the caller]} -> Msg: page count, jsonData: the companies (CompanyBean list, each with its prolist) */
        @FormUrlEncoded
        @POST("company/get_list")
        Observable<String> getCompanyList(@Field("jsonstr") String jsonstr);

        /** "" -> jsonData: the company library's banners (BannerBean list) */
        @FormUrlEncoded
        @POST("company/get_banner")
        Observable<String> getCompanyBanner(@Field("jsonstr") String jsonstr);

        /** {userid, pcusername} toggles the favourite company -> Msg: "收藏成功" when added, "取消收藏成功" when removed */
        @FormUrlEncoded
        @POST("company/collect")
        Observable<String> companyCollect(@Field("jsonstr") String jsonstr);

        /** {userid, pcusername} -> jsonData: "1" when the company is a favourite, "0" when not */
        @FormUrlEncoded
        @POST("company/get_collect_state")
        Observable<String> getCompanyCollectState(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, userid} -> Msg: page count, jsonData: the favourite companies (CompanyBean list, each with its prolist) */
        @FormUrlEncoded
        @POST("company/get_collect_list")
        Observable<String> getCompanyCollectList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, pcusername} -> Msg: page count, jsonData: that company's products (ProductBean list) */
        @FormUrlEncoded
        @POST("company/get_product_list")
        Observable<String> getCompanyProductList(@Field("jsonstr") String jsonstr);

        /** {mobile} sends an SMS code for company/apply_daili -> Msg */
        @FormUrlEncoded
        @POST("company/send_daili_code")
        Observable<String> companyProxyCode(@Field("jsonstr") String jsonstr);

        /** {Content, ZsUsername, ChaKanQuanXian, DailiArea, LinkMan, linktel, Email, Weixin, QQ, yzm} applies to agent a company -> Result 0 + Msg when yzm is missing/wrong, else Result 1 + Msg */
        @FormUrlEncoded
        @POST("company/apply_daili")
        Observable<String> companyProxyApply(@Field("jsonstr") String jsonstr);

        /** {userid | accountname, f_userid (the asking user)} -> jsonData: that user (UserBean, State = his relation to f_userid) */
        @FormUrlEncoded
        @POST("user/get_user_detail")
        Observable<String> getUserDetial(@Field("jsonstr") String jsonstr);

        /** {tonimid} asks whether the token's user may chat with that NIM account -> Result 1 + Msg (non-empty) when he may */
        @FormUrlEncoded
        @POST("msg/have_chat")
        Observable<String> haveChat(@Field("jsonstr") String jsonstr);

        /** {userid, f_userid} adds f_userid to userid's contacts -> Msg */
        @FormUrlEncoded
        @POST("friend/add")
        Observable<String> addFriend(@Field("jsonstr") String jsonstr);

        /** {accountname} -> jsonData: the matching users (UserInfoBean list) */
        @FormUrlEncoded
        @POST("friend/search")
        Observable<String> searchFriend(@Field("jsonstr") String jsonstr);

        /** {userid, state: 1 friends | 2 clients | 4 blacklist} ("" = the token's user, state 1) -> jsonData: the contacts (FriendInfoBean list, each with its UserInfo) */
        @FormUrlEncoded
        @POST("friend/get_list")
        Observable<String> getFriendList(@Field("jsonstr") String jsonstr);

        /** {userid, f_userid} removes f_userid from userid's contacts -> Msg */
        @FormUrlEncoded
        @POST("friend/delete")
        Observable<String> delFriend(@Field("jsonstr") String jsonstr);

        /** {tousername, content} reports that user (pcusername) -> Msg */
        @FormUrlEncoded
        @POST("user/report")
        Observable<String> reportUser(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, keyword, sortid (category)} -> Msg: page count, jsonData: the articles (NewsBean.JsonData list) */
        @FormUrlEncoded
        @POST("news/get_list")
        Observable<String> getNewsList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, keyword, [province (name)]} -> Msg: page count, jsonData: the tender notices (NewsBean.JsonData list) */
        @FormUrlEncoded
        @POST("news/get_bid_list")
        Observable<String> getNewsBidList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, keyword, [province (name)]} -> Msg: page count, jsonData: the exhibitions (NewsBean.JsonData list) */
        @FormUrlEncoded
        @POST("news/get_zhanhui_list")
        Observable<String> getNewsZhanhuiList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, type: 1 news | 2 bids | 3 exhibitions} (the token's user) -> Msg: page count, jsonData: the favourite articles (NewsBean.JsonData list) */
        @FormUrlEncoded
        @POST("news/get_collect_list")
        Observable<String> getNewsCollectList(@Field("jsonstr") String jsonstr);

        /** {id (the article)} removes it from the token's user's favourites -> Msg */
        @FormUrlEncoded
        @POST("news/cancel_collect")
        Observable<String> newsCancelCollect(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize} -> Msg: page count, jsonData: the companies by rank (CompanyBean list) */
        @FormUrlEncoded
        @POST("paihang/get_company_list")
        Observable<String> getPaihangCompanyList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize} -> Msg: page count, jsonData: the products by rank (ProductBean list) */
        @FormUrlEncoded
        @POST("paihang/get_product_list")
        Observable<String> getPaihangProductList(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize} -> Msg: page count, jsonData: the articles by rank (NewsBean.JsonData list) */
        @FormUrlEncoded
        @POST("paihang/get_news_list")
        Observable<String> getPaihangNewsList(@Field("jsonstr") String jsonstr);

        /** {id} (one of the token's user's intention messages) -> jsonData: {Content, UserInfo: {NimID, LinkTel, ...}} (IntentionDetialBean.JsonData) */
        @FormUrlEncoded
        @POST("msg/get_intention_detail")
        Observable<String> getIntentionDetial(@Field("jsonstr") String jsonstr);

        /** {id, dataid} deletes one of the token's user's system messages -> Msg */
        @FormUrlEncoded
        @POST("msg/del_system")
        Observable<String> delSystemMsg(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize} (the token's user) -> Msg: page count, jsonData: the chat phrases (CommonWordBean list) */
        @FormUrlEncoded
        @POST("msg/get_common_word_list")
        Observable<String> getCommonWordList(@Field("jsonstr") String jsonstr);

        /** {word} adds a chat phrase for the token's user -> Msg */
        @FormUrlEncoded
        @POST("msg/add_common_word")
        Observable<String> addCommonWord(@Field("jsonstr") String jsonstr);

        /** {id, word} changes one of the token's user's phrases -> Msg */
        @FormUrlEncoded
        @POST("msg/update_common_word")
        Observable<String> updateCommonWord(@Field("jsonstr") String jsonstr);

        /** {id} deletes one of the token's user's phrases -> Msg */
        @FormUrlEncoded
        @POST("msg/delete_common_word")
        Observable<String> deleteCommonWord(@Field("jsonstr") String jsonstr);

        /** "" -> Result 1 + Msg (non-empty) when the token's user may add another phrase, Result 0 + Msg (the limit) when not */
        @FormUrlEncoded
        @POST("msg/can_add_common_word")
        Observable<String> canAddCommonWord(@Field("jsonstr") String jsonstr);

        /** {curpage, pagesize, isread} (the token's user) -> Msg: page count, jsonData: the intention (customer) messages (SystemMessageBean.JsonData list: Id = the id for msg/get_intention_detail, Title, CreateTime "/Date(ms)/", IsRead) */
        @FormUrlEncoded
        @POST("msg/get_intention_list")
        Observable<String> getIntentionList(@Field("jsonstr") String jsonstr);
    }

    /** "" -> jsonData: number of unread intention (customer) messages */
    public interface MsgCountApi {
        @FormUrlEncoded
        @POST("msg/get_intention_count")
        Observable<String> getCount(@Field("jsonstr") String jsonstr);
    }

    /** "" -> jsonData: number of unread system messages */
    public interface SysCountApi {
        @FormUrlEncoded
        @POST("msg/get_system_count")
        Observable<String> getCount(@Field("jsonstr") String jsonstr);
    }

    private static Retrofit retrofit;
    private static Api api;
    private static MsgCountApi msgCountApi;
    private static SysCountApi sysCountApi;

    private ApiUtils() {
    }

    /**
     * Built on first use, after MyApplication has set up HQYYNetWork.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(HQYYNetWork.get().externalParams().baseUrl())
                    .client(HQQXRest.getInstance().getOkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    private static synchronized Api api() {
        if (api == null) {
            api = retrofit().create(Api.class);
        }
        return api;
    }

    public static Api getLoginApi() {
        return api();
    }

    public static Api getLogoutApi() {
        return api();
    }

    public static Api getUpdateInfoApi() {
        return api();
    }

    public static Api getHeadimgApi() {
        return api();
    }

    public static Api getSetProxyApi() {
        return api();
    }

    public static Api getMyCompanyApi() {
        return api();
    }

    public static Api getLinkListApi() {
        return api();
    }

    public static Api getUpdateFriendStateApi() {
        return api();
    }

    public static Api getProductLibraryApi() {
        return api();
    }

    public static Api getSystemMsgApi() {
        return api();
    }

    public static Api getSystemMsgAllLookApi() {
        return api();
    }

    public static Api getSystemMsgOneLookApi() {
        return api();
    }

    public static synchronized MsgCountApi getMsgCountApi() {
        if (msgCountApi == null) {
            msgCountApi = retrofit().create(MsgCountApi.class);
        }
        return msgCountApi;
    }

    public static synchronized SysCountApi getSysCountApi() {
        if (sysCountApi == null) {
            sysCountApi = retrofit().create(SysCountApi.class);
        }
        return sysCountApi;
    }
    // @@ getters: account, pickers, home
    public static Api getGuideApi() {
        return api();
    }

    public static Api getRegisterCodeApi() {
        return api();
    }

    public static Api getRegisterApi() {
        return api();
    }

    public static Api getProxyIdentityApi() {
        return api();
    }

    public static Api getForgetPwdCodeApi() {
        return api();
    }

    public static Api getForgetPwdApi() {
        return api();
    }

    public static Api getUpdatePwdCodeApi() {
        return api();
    }

    public static Api getUpdatePwdApi() {
        return api();
    }

    public static Api getBindMobileCodeApi() {
        return api();
    }

    public static Api getBindMobileApi() {
        return api();
    }

    public static Api getUserInfoDetialApi() {
        return api();
    }

    public static Api getFeedbackApi() {
        return api();
    }

    public static Api getGetProxyApi() {
        return api();
    }

    public static Api getVersionApi() {
        return api();
    }

    public static Api getProTypeApi() {
        return api();
    }

    public static Api getChannelApi() {
        return api();
    }

    public static Api getProvinceApi() {
        return api();
    }

    public static Api getCityApi() {
        return api();
    }

    public static Api getKeshiApi() {
        return api();
    }

    public static Api getProSortBigApi() {
        return api();
    }

    public static Api getProSortSmallApi() {
        return api();
    }

    public static Api getCompanyTypeApi() {
        return api();
    }

    public static Api getJingyingTypeApi() {
        return api();
    }

    public static Api getJinkouTypeApi() {
        return api();
    }

    public static Api getHomeBannerApi() {
        return api();
    }

    public static Api getHomeIconApi() {
        return api();
    }

    public static Api getHeadLineApi() {
        return api();
    }

    public static Api getHomeProductApi() {
        return api();
    }

    public static Api getHomeNeedsApi() {
        return api();
    }

    public static Api getHomeStarApi() {
        return api();
    }

    public static Api getSearchWordApi() {
        return api();
    }

    public static Api getVisterCountApi() {
        return api();
    }

    // @@ getters: products, needs
    public static Api getProductImgApi() {
        return api();
    }

    // (ProductLibraryPresenter uses getProductLibraryApi() above.)
    public static Api getProductBannerApi() {
        return api();
    }

    public static Api getProductCollectApi() {
        return api();
    }

    public static Api getProductCollect2Api() {
        return api();
    }

    public static Api getProductCollectStateApi() {
        return api();
    }

    public static Api getProductCollectListApi() {
        return api();
    }

    public static Api getZsUserListApi() {
        return api();
    }

    public static Api getAddVisterApi() {
        return api();
    }

    public static Api getProxyCodeApi() {
        return api();
    }

    public static Api getPublishProxyApi() {
        return api();
    }

    public static Api getPublishProductApi() {
        return api();
    }

    public static Api getUpdateProductApi() {
        return api();
    }

    public static Api getProductRefreshApi() {
        return api();
    }

    public static Api getProductRefreshNumApi() {
        return api();
    }

    public static Api getProductDeleteApi() {
        return api();
    }

    public static Api getZizhiListApi() {
        return api();
    }

    public static Api getZizhiPostApi() {
        return api();
    }

    public static Api getNeedsLibraryApi() {
        return api();
    }

    public static Api getNeedsDetialApi() {
        return api();
    }

    public static Api getNeedStateApi() {
        return api();
    }

    public static Api getUserDetial2Api() {
        return api();
    }

    public static Api getChannelLibraryApi() {
        return api();
    }

    // @@ getters: companies, people, news, rankings, messages
    public static Api getCompanyListApi() {
        return api();
    }

    public static Api getCompanyBannerApi() {
        return api();
    }

    public static Api getCompanyCollectApi() {
        return api();
    }

    public static Api getCompanyCollectStateApi() {
        return api();
    }

    public static Api getCompanyCollectListApi() {
        return api();
    }

    public static Api getCompanyProductListApi() {
        return api();
    }

    public static Api getCompanyProxyCodeApi() {
        return api();
    }

    public static Api getCompanyProxyApplyApi() {
        return api();
    }

    public static Api getUserDetialApi() {
        return api();
    }

    public static Api getHaveChatApi() {
        return api();
    }

    public static Api getAddFriendApi() {
        return api();
    }

    public static Api getSearchFriendApi() {
        return api();
    }

    public static Api getFriendListApi() {
        return api();
    }

    public static Api getDelFriendApi() {
        return api();
    }

    public static Api getReportApi() {
        return api();
    }

    public static Api getNewsApi() {
        return api();
    }

    public static Api getNewsBidApi() {
        return api();
    }

    public static Api getNewsZhanhuiApi() {
        return api();
    }

    public static Api getNewsCollectApi() {
        return api();
    }

    public static Api getNewsCancelCollectApi() {
        return api();
    }

    public static Api getPaihangCompanyApi() {
        return api();
    }

    public static Api getPaihangProductApi() {
        return api();
    }

    public static Api getPaihangNewsApi() {
        return api();
    }

    public static Api getIntentionDetialApi() {
        return api();
    }

    public static Api getDelSystemMsgApi() {
        return api();
    }

    public static Api getCommonWordListApi() {
        return api();
    }

    public static Api getCommonWordAddApi() {
        return api();
    }

    public static Api getCommonWordUpdateApi() {
        return api();
    }

    public static Api getCommonWordDeleteApi() {
        return api();
    }

    public static Api getCommonWordIsHaveApi() {
        return api();
    }


    public static Api getIntentionMsgListApi() {
        return api();
    }
}
