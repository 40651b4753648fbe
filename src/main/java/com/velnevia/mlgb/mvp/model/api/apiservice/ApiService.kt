/*
 * Declares the Retrofit HTTP contract the app uses to reach its backend. Each method maps to one
 * endpoint, and its annotations fix the verb, the relative path and how each argument is sent: as
 * a query, path, form field or JSON body. Every result comes back as an RxJava Observable of a
 * model type. Relative paths resolve against the base URL of whatever Retrofit instance creates
 * this interface, while paths that begin with a slash resolve from the host root. canJoin, login
 * and refreshToken carry a Domain-Name header set to PASSPORT_URL, and both place searches carry
 * one set to BAIDU_API. No state is kept here, and Kotlin default arguments fill common values on
 * each Kotlin call.
 */
package com.velnevia.mlgb.mvp.model.api.apiservice

import com.velnevia.mlgb.base.GlobalConfig
import com.velnevia.mlgb.mvp.model.body.CheckCommentName
import com.velnevia.mlgb.mvp.model.body.ElectricityCalculatorBody
import com.velnevia.mlgb.mvp.model.body.GuiderReport
import com.velnevia.mlgb.mvp.model.body.IdentityBody
import com.velnevia.mlgb.mvp.model.body.OneKeySubletBody
import com.velnevia.mlgb.mvp.model.body.OnlineWarrantyBody
import com.velnevia.mlgb.mvp.model.body.PayMethodBody
import com.velnevia.mlgb.mvp.model.body.PostStoryBody
import com.velnevia.mlgb.mvp.model.body.PostSubletBody
import com.velnevia.mlgb.mvp.model.body.PublishPaperBody
import com.velnevia.mlgb.mvp.model.body.ReadBadgesBody
import com.velnevia.mlgb.mvp.model.body.RefreshSubletActionBody
import com.velnevia.mlgb.mvp.model.body.ReportBody
import com.velnevia.mlgb.mvp.model.body.ReservationBody
import com.velnevia.mlgb.mvp.model.body.ScripChatBody
import com.velnevia.mlgb.mvp.model.body.ScripsCommentBody
import com.velnevia.mlgb.mvp.model.body.SlideChatBody
import com.velnevia.mlgb.mvp.model.body.StewardBody
import com.velnevia.mlgb.mvp.model.body.UpdateSubletActionBody
import com.velnevia.mlgb.mvp.model.body.UpdateUserBody
import com.velnevia.mlgb.mvp.model.body.VisibleChatBody
import com.velnevia.mlgb.mvp.model.body.WithDrawBody
import com.velnevia.mlgb.mvp.model.entity.Activities
import com.velnevia.mlgb.mvp.model.entity.BluetoothBean
import com.velnevia.mlgb.mvp.model.entity.BudgetBean
import com.velnevia.mlgb.mvp.model.entity.ChargeRecords
import com.velnevia.mlgb.mvp.model.entity.ChatResult
import com.velnevia.mlgb.mvp.model.entity.Comments
import com.velnevia.mlgb.mvp.model.entity.CommunityInfo
import com.velnevia.mlgb.mvp.model.entity.ContractSignModel
import com.velnevia.mlgb.mvp.model.entity.CookieInfo
import com.velnevia.mlgb.mvp.model.entity.ElectricInfo
import com.velnevia.mlgb.mvp.model.entity.ElectricityRecordListInfo
import com.velnevia.mlgb.mvp.model.entity.ElectricityShareResult
import com.velnevia.mlgb.mvp.model.entity.Follower
import com.velnevia.mlgb.mvp.model.entity.GuideReportResult
import com.velnevia.mlgb.mvp.model.entity.IMInfo
import com.velnevia.mlgb.mvp.model.entity.KeyWordRecommendBean
import com.velnevia.mlgb.mvp.model.entity.LaunchConfigBean
import com.velnevia.mlgb.mvp.model.entity.MLGBUserConfig
import com.velnevia.mlgb.mvp.model.entity.MapRoom
import com.velnevia.mlgb.mvp.model.entity.MyContract
import com.velnevia.mlgb.mvp.model.entity.MyServicesInfoResult
import com.velnevia.mlgb.mvp.model.entity.MySubletRoom
import com.velnevia.mlgb.mvp.model.entity.OrderResult
import com.velnevia.mlgb.mvp.model.entity.PaymentInfo
import com.velnevia.mlgb.mvp.model.entity.PaymentSelectItem
import com.velnevia.mlgb.mvp.model.entity.PostSubletResult
import com.velnevia.mlgb.mvp.model.entity.QiniuConfig
import com.velnevia.mlgb.mvp.model.entity.QuestionStory
import com.velnevia.mlgb.mvp.model.entity.ReletBill
import com.velnevia.mlgb.mvp.model.entity.ReletInfo
import com.velnevia.mlgb.mvp.model.entity.RescissionPath
import com.velnevia.mlgb.mvp.model.entity.Reservation
import com.velnevia.mlgb.mvp.model.entity.RoomDetailBean
import com.velnevia.mlgb.mvp.model.entity.RoomElectricInfo
import com.velnevia.mlgb.mvp.model.entity.RoomList
import com.velnevia.mlgb.mvp.model.entity.RoomListBean
import com.velnevia.mlgb.mvp.model.entity.RoomRepairInfo
import com.velnevia.mlgb.mvp.model.entity.RoomServiceDetail
import com.velnevia.mlgb.mvp.model.entity.Scrip
import com.velnevia.mlgb.mvp.model.entity.Scrips
import com.velnevia.mlgb.mvp.model.entity.ScripsList
import com.velnevia.mlgb.mvp.model.entity.ScripsTags
import com.velnevia.mlgb.mvp.model.entity.SearchAreaBean
import com.velnevia.mlgb.mvp.model.entity.SearchSubwayBean
import com.velnevia.mlgb.mvp.model.entity.StartInfo
import com.velnevia.mlgb.mvp.model.entity.StewardInfo
import com.velnevia.mlgb.mvp.model.entity.SubletRooms
import com.velnevia.mlgb.mvp.model.entity.UokoServiceDetail
import com.velnevia.mlgb.mvp.model.entity.UokoToken
import com.velnevia.mlgb.mvp.model.entity.UserInfo
import com.velnevia.mlgb.mvp.model.entity.WalletDetailInfo
import com.velnevia.mlgb.tools.location.BaiduPoi
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ApiService {

    //用户
    @Headers("Domain-Name: PASSPORT_URL")
    @GET("user/can-join/")
    fun canJoin(@Query("phone") phone: String): Observable<Boolean>

    /**
     * Uses a path with no v1 prefix, which is still resolved under the base URL's path, unlike the
     * slash-led token paths further down.
     */
    @GET("user/cookie")
    fun cookie(): Observable<CookieInfo>

    /**
     * isValidate is always present: omitting it sends isValidate=true, and false sends
     * isValidate=false, because only null values are dropped.
     */
    @GET("v1/user")
    fun loginUserInfo(@Query("isValidate") isValidate: Boolean = true): Observable<UserInfo>


    /**
     * Retrofit URL-encodes the id into the path segment, so a slash inside an id is escaped rather
     * than creating another segment.
     */
    @GET("v1/user/{id}")
    fun getOtherUserInfo(@Path("id") id: String): Observable<UserInfo>

    /**
     * Sends a PUT to the same v1/user path that loginUserInfo reads with GET, posting
     * UpdateUserBody as the request body and reading a Boolean reply.
     */
    @PUT("v1/user")
    fun updateUser(@Body body: UpdateUserBody): Observable<Boolean>


    //-----------------合租---------

    @GET("v1/sublet/communities")
    fun communities(@Query("city_id") cityId: Int, @Query("words") words: String): Observable<List<CommunityInfo>>

    /**
     * subletNormal is the only sublet POST here that returns a structured PostSubletResult; the
     * auth, tenant, status and refresh calls all reply with Boolean.
     */
    @POST("v1/sublet/normal")
    fun subletNormal(@Body body: PostSubletBody): Observable<PostSubletResult>

    @POST("v1/sublet/auth")
    fun subletAuth(@Body body: IdentityBody): Observable<Boolean>

    @POST("v1/sublet/tenant")
    fun onkeySublet(@Body body: OneKeySubletBody): Observable<Boolean>

    @POST("v1/sublet/status")
    fun updateMySublet(@Body body: UpdateSubletActionBody): Observable<Boolean>

    @POST("v1/sublet/refresh")
    fun refreshMySublet(@Body body: RefreshSubletActionBody): Observable<Boolean>

    @GET("v1/sublet/waiting-list")
    fun getSubletRoomInfo(): Observable<SubletRooms>

    /**
     * Neither sublet read takes parameters; waiting-list yields a single SubletRooms, whereas list
     * yields List<MySubletRoom>.
     */
    @GET("v1/sublet/list")
    fun getMySublet(): Observable<List<MySubletRoom>>

    //-----------------房间相关---------

    /**
     * @Param city_id 城市ID
     * @Param community_id 小区ID
     * @Param subway_id 地铁线路ID
     * @Param station_id 地铁站ID
     * @Param office_building_id 写字楼ID
     * @Param company_id 公司ID
     * @Param lat 纬度
     * @Param lng 经度
     * @Param near_distance 附近范围距离
     * @Param lowest_price 最低租金
     * @Param highest_price 最高租金
     * @Param facilities 设施设备
     * @Param tenancy 租期
     * @Param bedrooms 卧室列表
     * @Param property_type 房型
     * @Param checkin_days 最小可入住天数
     */
    @GET("v1/rooms/map")
    fun getCommunity(
            @Query("city_id") cityId: Int = GlobalConfig.accessor.threshold,
            @Query("community_id") communityId: String? = null,
            @Query("subway_id") subwayId: Int? = null,
            @Query("station_id") stationId: Int? = null,
            @Query("office_building_id") officeBuildingId: Int? = null,
            @Query("company_id") companyId: Int? = null,
            @Query("lat") lat: Double? = null,
            @Query("lng") lng: Double? = null,
            @Query("near_distance") nearDistance: Double? = null,
            @Query("lowest_price") lowestPrice: Int? = null,
            @Query("highest_price") highestPrice: Int? = null,
            @Query("facilities") facilities: Int? = null,
            @Query("tenancy") tenancy: Int? = null,
            @Query("bedrooms") bedrooms: Int? = null,
            @Query("property_type") propertyType: Int? = null,
            @Query("checkin_days") checkinDays: Int? = null
    ): Observable<List<MapRoom>>

    /**
     * The guid fills the path for both this detail read and likeRoom below, and likeRoom answers
     * with StartInfo like the story and scrip like calls.
     */
    @GET("v1/rooms/{guid}")
    fun getRoomInfo(@Path("guid") guid: String): Observable<RoomDetailBean>

    @POST("v1/rooms/{guid}/star")
    fun likeRoom(@Path("guid") guid: String): Observable<StartInfo>

    /**
     * Each map entry becomes a query parameter, with keys and values URL-encoded; for example,
     * mapOf("city_id" to "1", "page" to "2") yields ?city_id=1&page=2.
     */
    @GET("v1/rooms")
    fun getRooms(@QueryMap queries: Map<String, String>): Observable<RoomListBean>

    /**
     * The nickname check lives under glimpses rather than user; it posts a CheckCommentName body
     * and reads back a Boolean.
     */
    @POST("v1/glimpses/nickname/verify")
    fun checkCommentName(@Body body: CheckCommentName): Observable<Boolean>

    /**
     * page has no default, so every caller chooses the page, and no page size is sent.
     */
    @GET("v1/user/stars/room")
    fun collectionInto(@Query("page") page: Int): Observable<RoomList>

    /**
     * Posts a ReservationBody; reservationInfo below reads from this same path with /list
     * appended.
     */
    @POST("v1/reservation/room")
    fun pushOrder(@Body params: ReservationBody): Observable<OrderResult>

    /**
     * Unlike getCommunity and getKeyWordsRecommend, cityId has no default here and must be passed.
     */
    @GET("v1/rooms/recommend")
    fun getRecommendRooms(@Query("city_id") cityId: Int): Observable<RoomListBean>

    @GET("v1/promo_positions")
    fun getHomeActivities(): Observable<Activities>


    /**
     * Posts to a sibling of the room reservation path and returns a GuideReportResult rather than
     * an OrderResult.
     */
    @POST("v1/reservation/guider")
    fun guider(@Body body: GuiderReport): Observable<GuideReportResult>


    //-----------------房间相关---------
    @GET("v1/houses/{id}/electricity")
    fun getBaseElectricInfo(@Path("id") id: String): Observable<RoomElectricInfo>

    /**
     * Same electricity-sharing resource as the list and submit calls; a GET with an id reads a
     * single record.
     */
    @GET("v1/electricity-sharing/{id}")
    fun getElectricRecordDetail(@Path("id") id: String): Observable<ElectricityShareResult>

    /**
     * Both electricity POSTs take an ElectricityCalculatorBody and return an
     * ElectricityShareResult, differing only by the /solution segment.
     */
    @POST("v1/electricity-sharing")
    fun submitShareElectricInfo(@Body body: ElectricityCalculatorBody): Observable<ElectricityShareResult>

    /**
     * Passing null for houseId omits house_id, leaving only page and page_size, both of which the
     * caller must supply.
     */
    @GET("v1/electricity-sharing")
    fun electricitySharing(@Query("house_id") houseId: String?, @Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<ElectricityRecordListInfo>

    @POST("v1/electricity-sharing/solution")
    fun previewElectricShareResult(@Body body: ElectricityCalculatorBody): Observable<ElectricityShareResult>

    //-----------------我的系列相关---------
    @GET("v1/my-room/contracts")
    fun contracts(): Observable<List<MyContract>>

    /**
     * Renewal calls share contract/contracts/{id}: a GET on renewal reads ReletInfo, while this
     * POST sends the chosen PayMethodBody and reads a String reply.
     */
    @POST("contract/contracts/{id}/renewal")
    fun renewalContract(@Path("id") id: String, @Body body: PayMethodBody): Observable<String>

    /**
     * Sent under the key PrefixType with that capitalisation; Kotlin callers that omit it send 5.
     */
    @GET("qiniu-token")
    fun qiniuConfig(@Query("PrefixType") prefixType: Int = 5): Observable<QiniuConfig>

    /**
     * Only page is required, so getMyServices(3) requests page=3&page_size=20.
     */
    @GET("v1/my-room/services")
    fun getMyServices(@Query("page") page: Int, @Query("page_size") pageSize: Int = 20): Observable<MyServicesInfoResult>

    /**
     * Here the id travels as a query parameter rather than as a path segment.
     */
    @GET("v1/my-room/detail")
    fun serviceDetail(@Query("id") id: String): Observable<RoomServiceDetail>

    @GET("v1/my-room/repair")
    fun getRepairInfo(): Observable<RoomRepairInfo>

    /**
     * GET and POST share v1/my-room/repair: the GET returns RoomRepairInfo, and the POST submits
     * an OnlineWarrantyBody and answers Boolean.
     */
    @POST("v1/my-room/repair")
    fun postRepairInfo(@Body body: OnlineWarrantyBody): Observable<Boolean>


    @GET("v1/my-room/steward")
    fun steward(): Observable<StewardInfo>

    /**
     * Follows the same read/submit pairing as repair, on v1/my-room/steward.
     */
    @POST("v1/my-room/steward")
    fun submitSteward(@Body body: StewardBody): Observable<Boolean>

    @GET("contract/contracts/{id}/renewal")
    fun getReletInfo(@Path("id") id: String): Observable<ReletInfo>

    @GET("contract/contracts/{id}/preview-bills")
    fun getReletBill(@Path("id") id: String): Observable<List<ReletBill>>


    /**
     * endDate is required and is sent exactly as the caller formats it.
     */
    @GET("contract/contracts/{id}/pay-method")
    fun getReletPayMethod(@Path("id") id: String, @Query("endDate") endDate: String): Observable<List<PaymentSelectItem>>

    /**
     * Returns the pay URL as a bare String observable, as renewalContract does.
     */
    @GET("contract/contracts/{id}/payurl")
    fun getReletPayUrl(@Path("id") id: String): Observable<String>

    @GET("contract/contracts/{id}/signing")
    fun getReletContractSignInfo(@Path("id") id: String): Observable<ContractSignModel>

    @GET("v1/my-room/electric-meters")
    fun getElectricList(): Observable<List<ElectricInfo>>

    /**
     * contractId is a query parameter, whereas the contract/contracts endpoints put the id in the
     * path.
     */
    @GET("v1/my-room/surrender-sign-urls")
    fun getRescissionUrl(@Query("contractId") contractId: String): Observable<RescissionPath>

    //-----------------地产相关---------
    @GET("v1/reservation/room/list")
    fun reservationInfo(): Observable<List<Reservation>>

    //-----------------用户设置相关---------
    @GET("v1/config/badges")
    fun getSettingBadges(): Observable<List<String>>

    /**
     * Both filter lookups, district and subway, require the city id and return ArrayList rather
     * than List.
     */
    @GET("v1/config/query/district")
    fun getSearchAreaFilter(@Query("city_id") cityId: Int): Observable<ArrayList<SearchAreaBean>>

    @GET("v1/wallet/transactionrecords")
    fun walletDetailInfo(@Query("page") page: Int): Observable<WalletDetailInfo>

    /**
     * Declared as Observable<Any>, so the reply is untyped and callers cannot read fields from it
     * without casting.
     */
    @POST("v1/wallet/withdrawal")
    fun withDraw(@Body body: WithDrawBody): Observable<Any>


    @GET("v1/config/query/price")
    fun getPriceRange(@Query("city_id") cityId: Int): Observable<BudgetBean>

    @GET("v1/config/query/subway")
    fun getSearchSubwayFilter(@Query("city_id") cityId: Int): Observable<ArrayList<SearchSubwayBean>>

    @GET("v1/config/mine")
    fun getUserSetting(): Observable<List<MLGBUserConfig>>

    /**
     * The two calls on v1/config/mine are asymmetric: the GET returns a list of MLGBUserConfig,
     * while the POST sends a single one.
     */
    @POST("v1/config/mine")
    fun postUserSetting(@Body body: MLGBUserConfig): Observable<Boolean>

    /**
     * Writes to v1/config/badge (singular), while getSettingBadges reads from v1/config/badges.
     */
    @POST("v1/config/badge")
    fun readSettingBadges(@Body body: ReadBadgesBody): Observable<Boolean>

    //-----------------登录和注册相关---------
    @Headers("Domain-Name: PASSPORT_URL")
    @FormUrlEncoded
    @POST("/identity/connect/token")
    fun login(@Field("username") userName: String,
              @Field("password") password: String,
              @Field("login_provider") loginProvider: Int,
              @Field("scope") scope: String = "openid profile roles offline_access",
              @Field("app_id") appId: String = "",
              @Field("auth_code") authCode: String = "",
              @Field("grant_type") grantType: String = "password"): Observable<UokoToken>


    /**
     * Shares the slash-led token path with login, so Retrofit drops any path in the base URL.
     * grantType comes first but has a default, so callers must write refreshToken = … to keep
     * refresh_token as the grant type. Both values go out as form fields, and login's empty app_id
     * and auth_code defaults are still sent as empty values.
     */
    @Headers("Domain-Name: PASSPORT_URL")
    @FormUrlEncoded
    @POST("/identity/connect/token")
    fun refreshToken(
            @Field("grant_type") grantType: String = "refresh_token",
            @Field("refresh_token") refreshToken: String): Observable<UokoToken>

    /**
     * Two overloads share this name and path. A call with two positional Strings picks this one,
     * because a non-null String is more specific than String?; it always sends query and region,
     * with page_size 20, city_limit true and output json by default.
     */
    @Headers("Domain-Name: BAIDU_API")
    @GET("/place/v2/search")
    fun baiduSearchNear(@Query("query") query: String,
                        @Query("region") region: String,
                        @Query("ak") ak: String = "YOUR_BAIDU_AK",
                        @Query("page_size") pageSize: Int = 20,
                        @Query("city_limit") cityLimit: Boolean = true,
                        @Query("output") output: String = "json"): Observable<BaiduPoi>

    /**
     * Every search term here is optional, and null ones are omitted, so this overload needs named
     * arguments. For example, baiduSearchNear(location = "30.6,104.0", radius = 500) sends
     * location, radius, ak, page_size, city_limit and output.
     */
    @Headers("Domain-Name: BAIDU_API")
    @GET("/place/v2/search")
    fun baiduSearchNear(@Query("query") query: String? = null,
                        @Query("location") location: String? = null,
                        @Query("region") region: String? = null,
                        @Query("radius") radius: Int? = null,//单位:米
                        @Query("ak") ak: String = "YOUR_BAIDU_AK",
                        @Query("radius_limit") radiusLimit: Int? = null,
                        @Query("page_size") pageSize: Int = 20,
                        @Query("city_limit") cityLimit: Boolean = true,
                        @Query("output") output: String = "json"): Observable<BaiduPoi>

    /**
     * The SMS endpoints have no v1 prefix and send codeType as an integer query; this one returns
     * a String.
     */
    @GET("sms-verifycode-token")
    fun surCodeToken(@Query("codeType") codeType: Int): Observable<String>

    @GET("sms-verifycode-is-correct")
    fun checkCode(@Query("codeType") codeType: Int, @Query("verifyCode") verifyCode: String): Observable<Boolean>

    /**
     * sendPhoneCode and sendVerifycode both require a token query parameter, and sendVerifycode
     * also sends the phone number.
     */
    @GET("sms-verifycode")
    fun sendPhoneCode(@Query("codeType") codeType: Int, @Query("token") token: String): Observable<String>

    @GET("sms-phone-verifycode")
    fun sendVerifycode(@Query("phone") phone: String, @Query("codeType") codeType: Int, @Query("token") token: String): Observable<String>

    /**
     * Sends phone and codeType and returns a String, the same type the token parameters above
     * accept.
     */
    @GET("sms-phone-verifycode-token")
    fun exchangeToken(@Query("phone") phone: String, @Query("codeType") codeType: Int): Observable<String>

    //-----------------其他---------
    @GET("v1/chat/login/info")
    fun imInfo(): Observable<IMInfo>

    @POST("v1/chat/msgflag")
    fun slideChat(@Body body: SlideChatBody): Observable<String>

    /**
     * slideChat and visibleChat both post a body and read back a String.
     */
    @POST("v1/chat/visible")
    fun visibleChat(@Body body: VisibleChatBody): Observable<String>

    @POST("v1/chat/antonym")
    fun launchChat(@Body body: ScripChatBody): Observable<ChatResult>

    /**
     * launchChat and getScripChat post the same ScripChatBody type and return ChatResult; only
     * their paths differ.
     */
    @POST("v1/chat/scrip")
    fun getScripChat(@Body body: ScripChatBody): Observable<ChatResult>

    //------------------------------------------------------路由---------------------------------------------------------------------------------------
    //-----------------路由首页相关相关---------
    @GET("v1/rooms/association")
    fun getKeyWordsRecommend(@Query("keywords") keywords: String,
                             @Query("types") types: String? = null,
                             @Query("city_id") cityId: Int = GlobalConfig.accessor.threshold)
            : Observable<ArrayList<KeyWordRecommendBean>>

    @GET("v1/config")
    fun getLaunchConfig(): Observable<LaunchConfigBean>

    /**
     * The query key is the capitalised scripID, and passing null omits it entirely.
     */
    @GET("v1/glimpses/fake-name")
    fun fakeName(@Query("scripID") scripId: String? = null): Observable<String>


    @POST("v1/glimpses/report")
    fun report(@Body body: ReportBody): Observable<Boolean>

    @POST("v1/story-tags")
    fun postStory(@Body body: PostStoryBody): Observable<String>

    /**
     * v1/story-tags is written with a POST of PostStoryBody and read with a GET as
     * List<QuestionStory>.
     */
    @GET("v1/story-tags")
    fun storyList(): Observable<List<QuestionStory>>

    @POST("v1/room-stories/{id}/like")
    fun likeStory(@Path("id") id: String): Observable<StartInfo>

    /**
     * Like and unlike differ only by verb on the same path, POST versus DELETE, and each answers
     * StartInfo; scrips below follow the same pattern.
     */
    @DELETE("v1/room-stories/{id}/like")
    fun disLikeStory(@Path("id") id: String): Observable<StartInfo>

    /**
     * Omitting id puts 2 in the path, and a null startScripsId drops last_feed_id. For example,
     * getScrips(action = 1, startScripsId = null) requests v1/glimpses/2/feeds?action=1&limit=20.
     */
    @GET("v1/glimpses/{id}/feeds")
    fun getScrips(@Path("id") id: Int = 2, @Query("action") action: Int, @Query("last_feed_id") startScripsId: String?, @Query("limit") limit: Int = 20): Observable<ScripsList>

    /**
     * Parameter names differ from the wire keys: type is sent as glimpse_id and startScripsId as
     * page. Passing null for pageSize drops page_size.
     */
    @GET("v1/glimpses/tags/{idOrName}/scrips")
    fun getTagScrips(@Path("idOrName") id: String, @Query("glimpse_id") type: Int, @Query("page") startScripsId: Int, @Query("page_size") pageSize: Int? = 20): Observable<Scrips>

    @GET("v1/glimpses/{id}")
    fun getScripsTags(@Path("id") id: Int): Observable<ScripsTags>

    /**
     * Takes the same query shape as getScrips, without the glimpse id in the path.
     */
    @GET("v1/glimpses/feeds")
    fun getFollowScrips(@Query("action") action: Int, @Query("last_feed_id") startScripsId: String?, @Query("limit") limit: Int = 20): Observable<ScripsList>

    /**
     * Kotlin callers send with_comments=false unless they pass true; comments can also be fetched
     * separately through getScripsComments.
     */
    @GET("v1/glimpses/scrips/{id}")
    fun getSingleScrips(@Path("id") id: String, @Query("with_comments") withComments: Boolean = false): Observable<Scrip>

    /**
     * Replies with a Scrip rather than a Boolean.
     */
    @POST("v1/glimpses/scrip")
    fun publishPaper(@Body body: PublishPaperBody): Observable<Scrip>

    @POST("v1/glimpses/scrips/{id}/like")
    fun likeScrip(@Path("id") id: String): Observable<StartInfo>

    @DELETE("v1/glimpses/scrips/{id}/like")
    fun disLikeScrip(@Path("id") id: String): Observable<StartInfo>

    @GET("v1/mall/trades")
    fun chargeServiceRecords(@Query("page") page: Int, @Query("page_size") pageSize: Int): Observable<ChargeRecords>

    /**
     * This POST has no body: imgUrl is sent as the imgPath query parameter.
     */
    @POST("v1/user/petition")
    fun uploadPersonalErr(@Query("imgPath") imgUrl: String): Observable<Boolean>

    @POST("v1/glimpses/comment")
    fun postComments(@Body body: ScripsCommentBody): Observable<Boolean>

    @DELETE("v1/glimpses/comment/{id}")
    fun deleteComment(@Path("id") id: String): Observable<Boolean>

    /**
     * Comment and scrip deletions are DELETE requests on id paths, each returning Boolean.
     */
    @DELETE("v1/glimpses/scrips/{id}")
    fun deleteScrip(@Path("id") id: String): Observable<Boolean>

    /**
     * Every parameter has a default, so getScripsComments() requests
     * v1/glimpses/scrips/1/comments?page=1&page_size=10. Setting page or pageSize to null drops
     * that key, while the non-null id always fills the path.
     */
    @GET("v1/glimpses/scrips/{id}/comments")
    fun getScripsComments(
            @Path("id") id: String = "1",
            @Query("page") page: Int? = 1,
            @Query("page_size") pageSize: Int? = 10): Observable<Comments>

    @GET("v1/user/{id}/scrips")
    fun getUserScrips(@Path("id") id: String, @Query("page") page: Int, @Query("page_size") size: Int? = 10): Observable<Scrips>

    /**
     * getUserScrips puts the user id in the path, while this call uses the fixed v1/user/scrips
     * path; both default page_size to 10.
     */
    @GET("v1/user/scrips")
    fun getMyScrips(@Query("page") page: Int, @Query("page_size") size: Int? = 10): Observable<Scrips>

    @GET("v1/mall/trades/{id}")
    fun getUokoServiceDetail(@Path("id") id: String): Observable<UokoServiceDetail>

    /**
     * charge sends a POST and getPaymentInfo a GET to the same v1/mall/items/{id} path.
     */
    @POST("v1/mall/items/{id}")
    fun charge(@Path("id") id: String): Observable<Boolean>

    @GET("v1/mall/items/{id}")
    fun getPaymentInfo(@Path("id") id: String): Observable<PaymentInfo>

    /**
     * Followers and following share a paging shape: page is required and page_size defaults to 20.
     */
    @GET("v1/user/{id}/followers")
    fun getFollowers(@Path("id") id: String, @Query("page") page: Int, @Query("page_size") size: Int = 20): Observable<Follower>

    @GET("v1/user/{id}/following")
    fun getFollowing(@Path("id") id: String, @Query("page") page: Int, @Query("page_size") size: Int = 20): Observable<Follower>

    /**
     * Follow and unfollow are POST and DELETE on the same path, each returning an Int.
     */
    @POST("v1/user/{id}/follow")
    fun followUser(@Path("id") id: String): Observable<Int>

    @DELETE("v1/user/{id}/follow")
    fun unFollowUser(@Path("id") id: String): Observable<Int>

    /**
     * A parameterless read that returns an ArrayList of BluetoothBean.
     */
    @GET("v1/blueth-lock/list")
    fun getBluethLockList(): Observable<ArrayList<BluetoothBean>>
}
