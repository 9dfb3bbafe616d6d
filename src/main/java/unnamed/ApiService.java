/*
 * Declares the app's remote requests as one interface with three calling styles. Most methods take
 * the request parameters as a string map plus a ResultListener: the outcome goes to the listener,
 * and the returned retrofit2 Call is what the caller keeps in order to cancel. Some methods
 * instead return an RxJava Observable that hands the response to its subscribers. A few return the
 * parsed result itself, so their caller waits for it. The interface holds no state, and an
 * implementation supplies the transport.
 */
package unnamed;

import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsWXSubscriptionBean;
import com.app.bfb.entites.HomeTypeSettingInfo;
import com.app.bfb.entites.JDTransferUrlInfo;
import com.app.bfb.entites.LastMonthIncome;
import com.app.bfb.entites.MyAppsBean;
import com.app.bfb.entites.PTUrlInfo;
import com.app.bfb.entites.SlidesInfoV2;
import com.app.bfb.entites.TaoCommandInfo;
import com.app.bfb.entites.TjrInfo;
import com.app.bfb.entites.UsersInfoReal;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 网络请求接口，异步结果通过传入的监听器回调
 */
public interface ApiService {

    /**
     * Parameters travel only as String pairs in querys, so the caller must format numbers and ids
     * before the call.
     */
    Call getGoodsList(final Map<String, String> querys,
                      final ResultListener listener);

    Call searchGoods(final Map<String, String> querys,
                final ResultListener listener);

    /**
     * Unlike the listener methods, this returns the parsed BasicResult itself, so the caller waits
     * until the result exists and gets no Call to cancel.
     */
    BasicResult<JDTransferUrlInfo> fetchTransferUrl(final Map<String, String> querys);

    /**
     * No query map is taken, so this signature lets the caller choose no request parameters and
     * passes only the listener.
     */
    Call fetchTaoAuthInfo(final ResultListener listener);

    Call getMemberUserInfo(final Map<String, String> querys,
                        final ResultListener listener);

    Call loadCircleOfFriends(final Map<String, String> querys, final ResultListener listener);

    /**
     * The request is chosen by the apiId string alone instead of a query map.
     */
    Call fetchDetailImages(final String apiId, final ResultListener listener);

    /**
     * This returns nothing, so the transfer it starts cannot be cancelled through a Call. Use
     * enqueueDownload when a cancel handle is needed. Progress and outcome are reported only to
     * the DownloadListener.
     */
    void download(String url, String dir, String fileName,
                      DownloadListener listener);

    /**
     * The returned Call is the cancel handle, so a screen that can close before the reply should
     * keep it in order to cancel the request.
     */
    Call getVersionInfo(final Map<String, String> querys,
                      final ResultListener listener);

    Call getTeamSublist(final Map<String, String> querys,
                      final ResultListener listener);

    Call seekTeamMember(final Map<String, String> querys,
                      final ResultListener listener);

    Call quickLogin(final Map<String, String> querys,
                      final ResultListener listener);

    Call thirdPartyLogin(final Map<String, String> querys,
                      final ResultListener listener);

    Call getConfiguration(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchUserDetails(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchAuthUrl(final Map<String, String> querys,
                      final ResultListener listener);

    Call requestPddUrl(final Map<String, String> querys,
                      final ResultListener listener);

    Call requestJdTransferUrl(final Map<String, String> querys,
                      final ResultListener listener);

    Call seekXiaJiUser(final Map<String, String> querys,
                      final ResultListener listener);

    /**
     * Returns an Observable instead of taking a listener. The response reaches subscribers through
     * onNext and failures through onError, wrapped in BasicInfo rather than BasicResult.
     */
    Observable<BasicInfo<UsersInfoReal>> fetchUsersInfo(final Map<String, String> querys);

    Call fetchNoticeList(final ResultListener listener);

    Call fetchMessageList(final Map<String, String> querys,
                      final ResultListener listener);

    Call operateMessage(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchMessageSummary(final ResultListener listener);

    Call fetchInviteRegisterUrl(final ResultListener listener);

    /**
     * This takes the same arguments as download but returns a Call, so the caller can cancel
     * the transfer.
     */
    Call enqueueDownload(String url, String dir, String fileName,
                           DownloadListener listener);

    Call getOrderList(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Uses the direct style of fetchTransferUrl: the parsed result is returned to the caller,
     * which waits for it.
     */
    BasicResult<PTUrlInfo> fetchPtUrl(final Map<String, String> querys);

    Call fetchTeamSummary(final ResultListener listener);

    Call getAdvertisement(final ResultListener listener);

    Call getCommunityTabs(final Map<String, String> querys,
                          final ResultListener listener);

    Call getIncomeInfo(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Suggestions arrive as a list of plain strings inside BasicResult and are delivered to
     * subscribers of the Observable.
     */
    Observable<BasicResult<List<String>>> fetchSearchSuggestions(final Map<String, String> querys);

    Call reportShare(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Overloaded by the listener form of fetchTaoCommand further down. The argument list alone
     * decides whether the result comes back directly or through a listener with a Call.
     */
    BasicResult<TaoCommandInfo> fetchTaoCommand(final Map<String, String> querys);

    Call loadCommunityItems(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<List<TjrInfo>>> fetchTjrList(final Map<String, String> querys);

    Call markNoticeRead(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * The response stays a raw ResponseBody rather than a parsed wrapper, so the subscriber
     * decodes the bytes itself.
     */
    Observable<ResponseBody> fetchWechatMiniProgramCode(final Map<String, String> querys);

    Call getTBIndent(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<GoodsWXSubscriptionBean>> fetchGoodsSubscription(final Map<String, String> querys);

    Call getStoreIndent(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Has the same result type as fetchHomeSlides, but here the caller names the slide set through
     * apiId.
     */
    Observable<BasicResult<SlidesInfoV2>> fetchSlides(String apiId);

    Call getPTIndent(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Has the same result type as fetchHomeTypeList, with the settings chosen by the caller's
     * apiId.
     */
    Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeSettings(String apiId);

    Call transformCommand(final Map<String, String> querys,
                        final ResultListener listener);

    Call getMallClassify(final Map<String, String> querys,
                        final ResultListener listener);

    Call getFlashSale(final Map<String, String> querys,
                        final ResultListener listener);

    Call parseClipboardContent(final Map<String, String> querys,
                        final ResultListener listener);

    Call queryInviter(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Whatever is uploaded must fit into the String values of querys, so the caller must encode
     * any list into strings before the call.
     */
    Call uploadUserPaths(final Map<String, String> querys,
                        final ResultListener listener);

    Call getTaobaoAuthResult(final ResultListener listener);

    /**
     * Takes no arguments, so unlike fetchSlides the caller cannot choose which slides come back.
     */
    Observable<BasicResult<SlidesInfoV2>> fetchHomeSlides();

    Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeList();

    /**
     * Takes no parameters, like fetchHomeSlides, and the income value comes wrapped in BasicInfo.
     */
    Observable<BasicInfo<LastMonthIncome>> fetchLastMonthIncome();

    /**
     * The body is returned directly, so this blocks until a response exists. As with
     * fetchWechatMiniProgramCode, the caller owns the body and must close it after reading.
     */
    ResponseBody fetchInviteMiniProgramCode();

    Observable<BasicResult<List<MyAppsBean>>> fetchMyApps();

    /**
     * Listener overload of the direct fetchTaoCommand above, and the only form of it that gives
     * the caller a Call to cancel.
     */
    Call fetchTaoCommand(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchGoodsDetail(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchGuessLike(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchCompareInfo(final Map<String, String> querys,
                      final ResultListener listener);

    Call getTeamMemberDetail(final Map<String, String> querys,
                      final ResultListener listener);

    Call convertLink(final Map<String, String> querys,
                      final ResultListener listener);

    Call getShareAward(final Map<String, String> querys,
                       final ResultListener listener);

    Call searchIncome(final Map<String, String> querys,
                      final ResultListener listener);

    /**
     * Only the listener is passed, so the request carries no caller-chosen parameters.
     */
    Call getOrderCategories(final ResultListener listener);

    Call searchOrder(final Map<String, String> querys,
                     final ResultListener listener);

    Call getMonthlyReport(final Map<String, String> querys,
                          final ResultListener listener);

    Call getBalanceList(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Like each method from here to the end, this takes querys plus a listener. The outcome goes
     * to the listener, and the returned Call is the cancel handle.
     */
    Call bindMobile(final Map<String, String> querys,
                        final ResultListener listener);

    Call sendSmsCode(final Map<String, String> querys,
                        final ResultListener listener);

    Call checkSmsCode(final Map<String, String> querys,
                        final ResultListener listener);

    Call checkBinding(final Map<String, String> querys,
                        final ResultListener listener);

    Call updateReferrer(final Map<String, String> querys,
                        final ResultListener listener);

    Call bindQuickLogin(final Map<String, String> querys,
                        final ResultListener listener);

    // Sign-in, registration and password screens

    Call sendVerifyCode(final Map<String, String> querys,
            final ResultListener listener);

    Call loginByPassword(final Map<String, String> querys,
            final ResultListener listener);

    Call registerByReferrerMobile(final Map<String, String> querys,
            final ResultListener listener);

    Call recoverPassword(final Map<String, String> querys,
            final ResultListener listener);

    Call bindWxQuickLogin(final Map<String, String> querys,
            final ResultListener listener);
}
