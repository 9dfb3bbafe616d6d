/*
 * Declares the HTTP endpoints of the app's backend as a Retrofit interface, and Retrofit generates
 * the implementation at run time. The endpoints cover login and phone binding, messages, goods
 * search and detail, orders and claims, team members, earnings and withdrawals, course content and
 * home-page data. A caller fills a String map, calls a method, and gets either a Call or an RxJava
 * Observable. A Call sends nothing until execute or enqueue runs, while an Observable sends on
 * subscribe and so needs an RxJava call adapter on the Retrofit instance. GET methods put the map
 * in the query string, and POST methods with FormUrlEncoded put it in a form body. Methods with a
 * relative path also send a Domain-Name header of member, other or order plus a newApi header,
 * while absolute-path and @Url methods send neither and choose their own address.
 */
package unnamed;

import com.app.bfb.entites.AdvertisementInfo;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.BindingInfo;
import com.app.bfb.entites.BusinessCollegeItemBean;
import com.app.bfb.entites.BusinessCollegeModuleBean;
import com.app.bfb.entites.CommandTransformInfo;
import com.app.bfb.entites.CircleOfFriendsInfoV2;
import com.app.bfb.entites.CommunityItemDataInfo;
import com.app.bfb.entites.CommunityItemDataInfo2;
import com.app.bfb.entites.CommunityTabDataInfo;
import com.app.bfb.entites.CompareInfo;
import com.app.bfb.entites.ConfigurationInfo;
import com.app.bfb.entites.DouVideoInfo;
import com.app.bfb.entites.ExtractRecordInfo;
import com.app.bfb.entites.FlashSaleInfo;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.entites.GoodsWXSubscriptionBean;
import com.app.bfb.entites.HomeTypeSettingInfo;
import com.app.bfb.entites.HotSearchInfo;
import com.app.bfb.entites.IncomeDetailsInfoV2;
import com.app.bfb.entites.IncomeInfoV2;
import com.app.bfb.entites.IndentDataBean;
import com.app.bfb.entites.InviteRegisterUrlInfo;
import com.app.bfb.entites.JDTransferUrlInfo;
import com.app.bfb.entites.LastMonthIncome;
import com.app.bfb.entites.MallClassifyInfo;
import com.app.bfb.entites.MemberUserInfo;
import com.app.bfb.entites.MsgListInfo;
import com.app.bfb.entites.MsgSummaryInfo;
import com.app.bfb.entites.MyAppsBean;
import com.app.bfb.entites.NewLoginInfo;
import com.app.bfb.entites.NewLoginInfoV2;
import com.app.bfb.entites.OrderCategoryBean;
import com.app.bfb.entites.OrderListBean;
import com.app.bfb.entites.OrderSearchBean;
import com.app.bfb.entites.PTUrlInfo;
import com.app.bfb.entites.PersonalCenterTextInfo;
import com.app.bfb.entites.RegisterIm;
import com.app.bfb.entites.RemainingSumDetailInfo;
import com.app.bfb.entites.RemainingSumInfoV2;
import com.app.bfb.entites.ResultMessageInfo;
import com.app.bfb.entites.SMSCodeInfo;
import com.app.bfb.entites.SMSCodeInfoV2;
import com.app.bfb.entites.SeekXiaJiInfo;
import com.app.bfb.entites.ShareAwardInfo;
import com.app.bfb.entites.SlidesInfoV2;
import com.app.bfb.entites.StoreIndentInfo;
import com.app.bfb.entites.TBIndentInfo;
import com.app.bfb.entites.TaoAuthInfo;
import com.app.bfb.entites.TaoCommandInfo;
import com.app.bfb.entites.TeamMemberInfo;
import com.app.bfb.entites.TeamSummaryInfo;
import com.app.bfb.entites.TjrInfo;
import com.app.bfb.entites.UserPtIndentInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.app.bfb.entites.VerifyCodeInfo;
import com.app.bfb.entites.VersionsInfo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Retrofit checks a method's annotations the first time that method is called, unless eager
 * validation is enabled, so a missing HTTP annotation or a FieldMap without FormUrlEncoded fails
 * at that call rather than at startup. For a Call, a non-2xx status leaves body() null and moves
 * the payload to errorBody(), so isSuccessful must be checked before the BasicResult or BasicInfo
 * wrapper is read.
 */
public interface ApiService2 {


    /**
     * APP 首页弹框公告
     */
    @GET("/app/v1/operations/common_dialog")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<SlidesInfoV2>> getCommonDialog();

    /**
     * Takes no arguments, so the request this method builds is just the path and the two marker
     * headers; the reply's data is a bare String left to the caller to interpret.
     */
    @GET("/app/v1/getTaoReturn")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicInfo<String>> getTaoReturn();

    /**
     * Same parameterless shape as getTaoReturn, but the data is parsed into TaoAuthInfo, so the
     * outcome of the check is read from that object's fields.
     */
    @GET("/app/v1/checkTaoAuth")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicInfo<TaoAuthInfo>> checkTaoAuth();

    /**
     * APP找回密码
     */
    @GET("/app/v2/forgot_password")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<String>> recoverPassword(@QueryMap Map<String, String> params);

    /**
     * Each map entry becomes one name=value pair in a URL-encoded request body; FormUrlEncoded
     * must stay, since Retrofit refuses a FieldMap on a method without it, and a null key or value
     * in the map throws IllegalArgumentException when the call is built.
     */
    @FormUrlEncoded
    @POST("/app/v1/Transformation")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicInfo<String>> transformation(@FieldMap Map<String, String> params);

    /**
     * Each map entry is appended to the URL as a query parameter, so every value ends up in the
     * request line; Retrofit throws IllegalArgumentException on a null key or value here too, so
     * absent parameters must be left out of the map rather than mapped to null.
     */
    @GET("/app/v1/jifenbao")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<String>> getPointsInfo(@QueryMap Map<String, String> params);

    /**
     * APP获取APP版本信息
     */
    @GET("/app/v1/version")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicInfo<VersionsInfo>> getVersionInfo(@QueryMap Map<String, String> params);

    /**
     * APP修改头像或昵称
     */
    @GET("/app/v1/members/info/avatar")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<String>> getAvatar();

    /**
     * 获取app消息列表
     */
    @GET("/app/v2/message/list")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<MsgListInfo>>> getMessageList(@QueryMap Map<String, String> params);

    /**
     * APP删除消息 已读等...
     */
    @GET("/app/v2/message/operate")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<String>> operateMessage(@QueryMap Map<String, String> params);

    /**
     * 获取app消息总结
     */
    @GET("/app/v2/message/summary")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<MsgSummaryInfo>>> getMessageSummary();

    /**
     * 获取平台公告
     */
    @GET("/app/v2/message/affiche")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<MsgListInfo>>> getAfficheList();

    /**
     * 调用用户IM注册
     */
    @GET("/app/v1/jg_register")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<RegisterIm>> registerPushDevice();

    /**
     * 加载App动态配置的内容
     */
    @GET("/app/v2/configuration")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<ConfigurationInfo>> getConfiguration(@Header("If-Modified-Since") String lastModified,
                                                          @QueryMap Map<String, String> params);

    /**
     * 用户运营时间
     */
    @GET("/app/v2/save_login_time")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<String>> saveLoginTime();

    /**
     * 检测是否绑定手机号
     */
    @GET("/app/v1/check_bind")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<BindingInfo>> checkBinding(@QueryMap Map<String, String> params);

    /**
     * Sent as a GET, so whatever the map holds travels in the query string rather than a body; the
     * reply's data is only a String.
     */
    @GET("/app/v1/user_space/send_sms")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<String>> sendSmsCode(@QueryMap Map<String, String> params);

    /**
     * Unlike sendSmsCode on the v1 user_space path, this v2 call is wrapped in BasicResult, so its
     * outcome is read through that wrapper type rather than BasicInfo.
     */
    @GET("/app/v2/bind_mobile")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<String>> bindMobile(@QueryMap Map<String, String> params);

    /**
     * 验证手机验证码合法性
     */
    @FormUrlEncoded
    @POST("/app/v1/user_space/check_sms")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<String>> checkSmsCode(
            @FieldMap Map<String, String> params);

    /**
     * Form POST whose data parses into ResultMessageInfo, unlike the neighbouring bind calls that
     * return a plain String or a login object.
     */
    @FormUrlEncoded
    @POST("/app/v2/bind_quick_login")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<ResultMessageInfo>> bindQuickLogin(@FieldMap Map<String, String> params);

    /**
     * Same form-POST shape as bindQuickLogin but on the bind_wx_quick_login path, and its data is
     * only a String, so nothing beyond the wrapper's own fields comes back typed.
     */
    @FormUrlEncoded
    @POST("/app/v2/bind_wx_quick_login")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<String>> bindWxQuickLogin(@FieldMap Map<String, String> params);

    /**
     * Answers with NewLoginInfoV2, the same type loginByMobile returns, so a successful bind
     * yields the same data shape as a mobile login.
     */
    @FormUrlEncoded
    @POST("/app/v2/bind_old_wechat")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<NewLoginInfoV2>> bindOldWechat(@FieldMap Map<String, String> params);

    /**
     * Hits /app/v1/user_info, a different path from getUsersInfo's /app/v1/getInfo, and returns
     * its data only as an untyped String, so the caller must parse it.
     */
    @GET("/app/v1/user_info")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<String>> fetchUserInfo(@QueryMap Map<String, String> params);

    /**
     * 获取团队交易统计数据
     */
    @GET("/app/v2/members/team/summary")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<TeamSummaryInfo>> getTeamSummary();

    /**
     * 获取商品详情
     */
    @GET("/app/v2/goods/detail")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<GoodsInfo>> getGoodsDetail(@QueryMap Map<String, String> params);

    /**
     * 获取新的团队成员按类型查询接口
     */
    @GET("/app/v2/members/team/search_member_type")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<TeamMemberInfo>>> searchTeamMembersByType(@QueryMap Map<String, String> params);

    /**
     * 获取新的团队成员详情接口--按类型
     */
    @GET("/app/v2/members/team/member_detail_type")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<TeamMemberInfo>> getTeamMemberDetailByType(@QueryMap Map<String, String> params);

    /**
     * 获取团队子列表--相对成员详情列表
     */
    @GET("/app/v2/members/team/sublist")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<TeamMemberInfo>>> getTeamSublist(@QueryMap Map<String, String> params);

    /**
     * Call form of the last-month income request; getLastMonthIncomeRx below sends the identical
     * GET, so the two differ only in how the caller runs it and receives the result.
     */
    @GET("/app/v1/last_month_income")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<LastMonthIncome>> getLastMonthIncome();

    /**
     * Observable twin of getLastMonthIncome. The request is sent on subscribe and again on every
     * further subscription, so subscribing twice means two requests; a non-2xx status reaches
     * onError as an HttpException instead of an item.
     */
    @GET("/app/v1/last_month_income")
    @Headers({"Domain-Name: member", "newApi: new"})
    Observable<BasicInfo<LastMonthIncome>> getLastMonthIncomeRx();

    // =================================================================================================================
    // ~~ 通过订单编号查询订单改版接口
    // =================================================================================================================

    @GET("/app/v2/search_order")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<IndentDataBean>> searchOrder(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 通过订单编号查询订单改版接口
    // =================================================================================================================
    // ~~ 通过订单编号查询订单改版接口
    // =================================================================================================================

    @POST("/app/v2/orders/claim/search")
    @Headers({"Domain-Name: order", "newApi: new"})
    @FormUrlEncoded
    Call<BasicResult<IndentDataBean>> searchClaimOrders(@FieldMap Map<String, String> params);

    /**
     * Form POST on the order group with the map in the body; only a String comes back as data.
     */
    @POST("/app/v2/claim")
    @Headers({"Domain-Name: order", "newApi: new"})
    @FormUrlEncoded
    Call<BasicResult<String>> claimOrder(@FieldMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 通过订单编号查询订单改版接口
    // =================================================================================================================
    // ~~ 取详情页
    // =================================================================================================================

    @GET("http://h5api.m.taobao.com/h5/mtop.taobao.detail.getdesc/6.0/")
    Call<String> getItemDescription(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 取详情页
    // =================================================================================================================
    // ~~ 存入特殊操作用户
    // =================================================================================================================

    @GET("/app/v1/addSpecial")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicInfo<String>> addSpecial(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 存入特殊操作用户
    // =================================================================================================================
    // ~~ 根据商品查询淘口令
    // =================================================================================================================

    @GET("/app/v2/taourlMember")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<TaoCommandInfo>> getTaoCommand(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 根据商品查询淘口令
    // =================================================================================================================
    // ~~ 查询普通商品列表
    // =================================================================================================================

    @GET("/app/v2/goods")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<GoodsListInfo>> getGoodsList(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 查询普通商品列表
    // =================================================================================================================

    @GET("/app/v2/mallClassify")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<MallClassifyInfo>>> getMallClassify(@QueryMap Map<String, String> params);

    /**
     * Shares the GET path of getCommunityTabs and differs only in result type, so the map's
     * contents decide which reply the server sends, and that reply must be a list this type can
     * parse, or conversion fails.
     */
    @GET("/app/v2/community")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<CommunityItemDataInfo>>> getCommunityItems(@QueryMap Map<String, String> params);

    /**
     * Tab variant of the community request: same path and headers as getCommunityItems, with the
     * data parsed as a list of CommunityTabDataInfo instead.
     */
    @GET("/app/v2/community")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<CommunityTabDataInfo>>> getCommunityTabs(@QueryMap Map<String, String> params);

    /**
     * Returns CommunityItemDataInfo2 items rather than CommunityItemDataInfo, so college entries
     * and community entries are parsed by different types even though both come as lists.
     */
    @GET("/app/v2/operations/business_college")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<CommunityItemDataInfo2>>> getBusinessCollegeItems(@QueryMap Map<String, String> params);

    /**
     * Sub-path of the getBusinessCollegeItems path, sent as a GET with the map in the query string
     * and a String as data.
     */
    @GET("/app/v2/operations/business_college/add_share_num")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<String>> addShareNum(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 更新推荐人信息
    // =================================================================================================================

    @GET("/app/v1/update_tjr")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<String>> updateReferrer(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 更新推荐人信息
    // =================================================================================================================

    @FormUrlEncoded
    @POST("/app/v2/tjr_mobile_register")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<SMSCodeInfoV2>> registerByReferrerMobile(@FieldMap Map<String, String> params);

    /**
     * Form POST whose data is a list of TjrInfo, so the caller must handle an empty list as well
     * as several entries; checkReferrerRx sends the identical request.
     */
    @FormUrlEncoded
    @POST("/app/v2/check_tjr")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<TjrInfo>>> checkReferrer(@FieldMap Map<String, String> params);

    /**
     * Observable twin of checkReferrer: same path, headers and form body, but sent on each
     * subscription instead of on execute or enqueue.
     */
    @FormUrlEncoded
    @POST("/app/v2/check_tjr")
    @Headers({"Domain-Name: member", "newApi: new"})
    Observable<BasicResult<List<TjrInfo>>> checkReferrerRx(@FieldMap Map<String, String> params);

    /**
     * Returns GoodsListInfo, the same type as getGoodsList and searchGoods, so related goods
     * arrive in the same list shape as a normal goods query.
     */
    @GET("/app/v2/goods/relation")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<GoodsListInfo>> getGoodsRelation(@QueryMap Map<String, String> params);

    /**
     * APP获取用户余额数据
     */
    @GET("/app/v1/balanceList")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<RemainingSumDetailInfo>> getBalanceList(@QueryMap Map<String, String> params);


    /**
     * 获取收益
     */
    @GET("/app/v2/earnings")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<IncomeInfoV2>> getEarnings(@QueryMap Map<String, String> params);

    /**
     * 获取闪购
     */
    @GET("/app/v1/new_shopping")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicInfo<FlashSaleInfo>> getNewShopping(@QueryMap Map<String, String> params);

    /**
     * 平台公告已查看
     */
    @GET("/app/v2/message/afficheRead")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<String>> markAfficheRead(@QueryMap Map<String, String> params);


    /**
     * 获取用户的交易订单明细
     */
    @GET("/app/v1/new_income")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<IncomeDetailsInfoV2>> getNewIncome(@QueryMap Map<String, String> params);

    /**
     * GET on the member group; the data parses into PersonalCenterTextInfo inside a BasicInfo
     * wrapper.
     */
    @GET("/app/v1/mingxi_notice")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<PersonalCenterTextInfo>> getMingxiNotice(@QueryMap Map<String, String> params);

    /**
     * APP获取首页幻灯片
     */
    @GET
    Observable<BasicResult<SlidesInfoV2>> fetchSlides(@Url String url);


    /**
     * Carries the same IncomeDetailsInfoV2 data as getNewIncome but inside BasicResult instead of
     * BasicInfo, so code handling both must unwrap two different wrapper types.
     */
    @GET("/app/v2/search_income")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<IncomeDetailsInfoV2>> searchIncome(@QueryMap Map<String, String> params);

    /**
     * Form POST, so the map's entries travel in the request body rather than the URL; the reply is
     * NewLoginInfoV2, also returned by bindOldWechat.
     */
    @FormUrlEncoded
    @POST("/app/v2/mobile_login")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<NewLoginInfoV2>> loginByMobile(@FieldMap Map<String, String> params);

    /**
     * 每月收益报表
     */
    @GET("/app/v2/monthly_report")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicResult<List<RemainingSumInfoV2>>> getMonthlyReport(@QueryMap Map<String, String> params);

    /**
     * 获取精准标题
     */
    @GET("/app/v2/goods/precise_seek_title")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<String>> searchPreciseTitle(@QueryMap Map<String, String> params);

    /**
     * 获取淘宝搜索内容(app/v2/goods/search)
     */
    @POST("/app/v2/goods/search")
    @Headers({"Domain-Name: other", "newApi: new"})
    @FormUrlEncoded
    Call<BasicResult<GoodsListInfo>> searchGoods(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters, so nothing in the request varies between calls; the data is a list of
     * HotSearchInfo.
     */
    @GET("/app/v2/operations/search/hot")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<HotSearchInfo>>> getHotSearch();

    /**
     * The absolute URL replaces the Retrofit base URL, and with no Headers annotation this request
     * carries neither Domain-Name nor newApi, unlike the relative-path methods; the map goes out
     * as a form body.
     */
    @POST("http://event.backend.example/app/v2/events/upload")
    @FormUrlEncoded
    Call<BasicResult<String>> uploadEvents(@FieldMap Map<String, String> params);

    /**
     * 获取口令
     */
    @POST("/app/v1/command_transform")
    @Headers({"Domain-Name: other", "newApi: new"})
    @FormUrlEncoded
    Call<BasicResult<CommandTransformInfo>> transformCommand(@FieldMap Map<String, String> params);


    /**
     * 获取小程序二维码信息
     */
    @GET("/app/v2/goods/wechat_micro_program_code")
    @Headers({"Domain-Name: other", "newApi: new"})
    @Streaming
    Observable<ResponseBody> getWechatMiniProgramCode(@QueryMap Map<String, String> params);


    /**
     * 微信推文订阅接口
     */
    @POST("/app/v2/shareSubscription")
    @Headers({"Domain-Name: other", "newApi: new"})
    @FormUrlEncoded
    Observable<BasicResult<GoodsWXSubscriptionBean>> shareSubscription(@FieldMap Map<String, String> params);

    /**
     * 多商品比价工具接口GET
     */
    @GET("/app/v2/compare")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<CompareInfo>> compareGoods(@QueryMap Map<String, String> params);

    /**
     * 获取已购买订单列表
     */
    @GET("/app/v2/orders/list")
    @Headers({"Domain-Name: order", "newApi: new"})
    Call<BasicResult<OrderListBean>> getOrdersList(@QueryMap Map<String, String> params);

    /**
     * 获取已购买订单列表
     */
    @GET("/app/v2/orders/list")
    @Headers({"Domain-Name: order", "newApi: new"})
    Call<BasicResult<OrderListBean>> getOrdersListAgain(@QueryMap Map<String, String> params);

    /**
     * 查询已提交订单结果
     */
    @POST("/app/v2/orders/search_claim")
    @Headers({"Domain-Name: order", "newApi: new"})
    @FormUrlEncoded
    Call<BasicResult<OrderSearchBean>> searchOrderClaims(@FieldMap Map<String, String> params);

    /**
     * APP商学院模块
     */
    @GET("/app/v2/operations/college_course")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<BusinessCollegeModuleBean>>> getCollegeCourseModules(@QueryMap Map<String, String> params);

    /**
     * APP商学院课程列表
     */
    @GET("/app/v2/operations/college_course_list")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<BusinessCollegeItemBean>>> getCollegeCourseList(@QueryMap Map<String, String> params);

    /**
     * APP课程点赞
     */
    @GET("/app/v2/operations/college_course_liked")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<Integer>> getCollegeCourseLiked(@QueryMap Map<String, String> params);

    /**
     * APP课程操作
     */
    @GET("/app/v2/operations/college_course_operation")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<String>> getCollegeCourseOperation(@QueryMap Map<String, String> params);

    /**
     * APP首页导航接口
     */
    @GET("/app/v1/operations/banner")
    @Headers({"Domain-Name: other", "newApi: new"})
    Observable<BasicResult<SlidesInfoV2>> getBanners();

    /**
     * Observable form with no arguments; getHomeTypeSettings returns the same list type but takes
     * its address from the caller.
     */
    @GET("/app/v1/Typesetting")
    @Headers({"Domain-Name: other", "newApi: new"})
    Observable<BasicInfo<List<HomeTypeSettingInfo>>> getTypesetting();


    @GET
    Observable<BasicInfo<List<HomeTypeSettingInfo>>> getHomeTypeSettings(@Url String url);

    @GET
    @Streaming
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Identical in every annotation and type to downloadFile, so both send the same GET for a
     * given URL and need the same read-and-close handling.
     */
    @GET
    @Streaming
    Call<ResponseBody> downloadFileAgain(@Url String url);

    /**
     * 老版本登录
     */
    @POST("/app/v1/pwd_login")
    @Headers({"Domain-Name: member", "newApi: new"})
    @FormUrlEncoded
    Call<BasicInfo<NewLoginInfo>> loginByPassword(@FieldMap Map<String, String> params);

    /**
     * 通过微信或者QQ登录
     */
    @POST("/app/v1/wechat_qq_login")
    @Headers({"Domain-Name: member", "newApi: new"})
    @FormUrlEncoded
    Call<BasicInfo<NewLoginInfo>> loginByWechatQq(@FieldMap Map<String, String> params);

    /**
     * 获取验证码
     */
    @POST("/app/v1/send_vcode")
    @Headers({"Domain-Name: member", "newApi: new"})
    @FormUrlEncoded
    Call<BasicInfo<VerifyCodeInfo>> sendVerifyCode(@FieldMap Map<String, String> params);

    /**
     * 校验验证码是否有效
     */
    @POST("/app/v1/check_vcode")
    @Headers({"Domain-Name: member", "newApi: new"})
    @FormUrlEncoded
    Call<BasicInfo<SMSCodeInfo>> checkVerifyCode(@FieldMap Map<String, String> params);


    /**
     * 旧版本提现
     */
    @POST("/app/v1/withdraw")
    @Headers({"Domain-Name: member", "newApi: new"})
    @FormUrlEncoded
    Call<BasicInfo<String>> withdrawCash(@FieldMap Map<String, String> params);

    /**
     * 旧版本提现记录
     */
    @GET("/app/v1/withdrawList")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<ExtractRecordInfo>> getWithdrawList(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 获取广告信息
    // =================================================================================================================

    @GET("/app/v2/advertisement")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<AdvertisementInfo>> getAdvertisement();

    // =================================================================================================================
    // ~~ 获取广告信息
    // =================================================================================================================

    @GET("/app/v2/get_jd_details")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<String>>> getJdDetails(@QueryMap Map<String, String> params);


    // =================================================================================================================
    // ~~ 获取二维码
    // =================================================================================================================

    @GET("/app/v2/invite/mini_program_code")
    @Headers({"Domain-Name: other", "newApi: new"})
    @Streaming
    Call<ResponseBody> getInviteMiniProgramCode();

    // =================================================================================================================
    // ~~ 获取二维码
    // =================================================================================================================

    @GET("/app/v2/invite/register_url")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<InviteRegisterUrlInfo>> getInviteRegisterUrl();

    // =================================================================================================================
    // ~~ 获取用户信息
    // =================================================================================================================

    @GET("/app/v1/getInfo")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<BasicInfo<UsersInfoReal>> getUsersInfo(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 获取用户信息
    // =================================================================================================================
    // ~~ 获取用户信息-再来一次
    // =================================================================================================================

    @GET("/app/v1/getInfo")
    @Headers({"Domain-Name: member", "newApi: new"})
    Observable<BasicInfo<UsersInfoReal>> getUsersInfoRx(@QueryMap Map<String, String> params);

    // =================================================================================================================
    // ~~ 获取用户信息-再来一次
    // =================================================================================================================
    // ~~ 获取我的应用
    // =================================================================================================================

    @GET("/app/v2/member/my_apps")
    @Headers({"Domain-Name: member", "newApi: new"})
    Observable<BasicResult<List<MyAppsBean>>> getMyApps();

    // =================================================================================================================
    // ~~ 获取我的应用
    // =================================================================================================================

    @FormUrlEncoded
    @POST("/app/v2/pddurl")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<PTUrlInfo>> getPddUrl(@FieldMap Map<String, String> params);

    /**
     * Form POST on the other group whose data parses into JDTransferUrlInfo; getPddUrl above has
     * the same shape with PTUrlInfo as its data.
     */
    @FormUrlEncoded
    @POST("/app/v2/transfer_jd")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<JDTransferUrlInfo>> transferJd(@FieldMap Map<String, String> params);

    /**
     * 获取搜索提示
     */
    @GET("/app/v2/goods/search/suggestion")
    @Headers({"Domain-Name: other", "newApi: new"})
    Observable<BasicResult<List<String>>> getSearchSuggestions(@QueryMap Map<String, String> params);

    /**
     * 获取分类tab
     */
    @GET("/app/v2/goods/dou/category")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<MallClassifyInfo>>> getDouCategories();

    /**
     * 获取抖货视频
     */
    @GET("/app/v2/goods/dou/list")
    @Headers({"Domain-Name: other", "newApi: new"})
    Call<BasicResult<List<DouVideoInfo>>> getDouVideos(@QueryMap Map<String, String> params);

    /**
     * 获取订单分类信息
     */
    @GET("/app/v2/orders/category")
    @Headers({"Domain-Name: order", "newApi: new"})
    Call<BasicResult<OrderCategoryBean>> getOrderCategories();

    // Order lists of the three shops and the team searches, in the code/msg/data shape.
    @GET("/app/v1/orders/taobao")
    @Headers({"Domain-Name: order", "newApi: new"})
    Call<TBIndentInfo> getTaobaoOrders(@QueryMap Map<String, String> params);

    /**
     * Returns StoreIndentInfo itself, with no BasicResult or BasicInfo wrapper, so callers have
     * nothing to unwrap.
     */
    @GET("/app/v1/orders/store")
    @Headers({"Domain-Name: order", "newApi: new"})
    Call<StoreIndentInfo> getStoreOrders(@QueryMap Map<String, String> params);

    /**
     * Follows the same v1 orders path pattern as getTaobaoOrders and getStoreOrders, with
     * UserPtIndentInfo as the whole reply type.
     */
    @GET("/app/v1/orders/pdd")
    @Headers({"Domain-Name: order", "newApi: new"})
    Call<UserPtIndentInfo> getPddOrders(@QueryMap Map<String, String> params);

    /**
     * Switches to the member group; SeekXiaJiInfo is the whole reply, not a wrapper's data.
     */
    @GET("/app/v1/members/search")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<SeekXiaJiInfo> searchMembers(@QueryMap Map<String, String> params);

    /**
     * On the member group, parsed straight into MemberUserInfo, with the map sent as query
     * parameters.
     */
    @GET("/app/v1/members/detail")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<MemberUserInfo> getMemberDetail(@QueryMap Map<String, String> params);

    /**
     * Parsed straight into CircleOfFriendsInfoV2; like the rest of this group it has no Rx twin,
     * so it runs through execute or enqueue.
     */
    @GET("/app/v1/members/friends")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<CircleOfFriendsInfoV2> getFriends(@QueryMap Map<String, String> params);

    /**
     * ShareAwardInfo is parsed from the whole reply body, on the member group with the map as
     * query parameters.
     */
    @GET("/app/v1/share_award")
    @Headers({"Domain-Name: member", "newApi: new"})
    Call<ShareAwardInfo> getShareAward(@QueryMap Map<String, String> params);
}
