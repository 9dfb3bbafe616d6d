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
     * Methods of this form take query parameters as string pairs and report the outcome only
     * through the listener. The returned Call lets the caller cancel a request whose result is no
     * longer wanted, so keep it if the request may outlive its caller.
     */
    Call callEndpoint01(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint02(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint03(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint04(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint05(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint06(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint07(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint08(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint09(final Map<String, String> querys,
                      final ResultListener listener);

    Call search(final Map<String, String> querys,
                final ResultListener listener);

    Call callEndpoint11(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint12(final Map<String, String> querys,
                      final ResultListener listener);

    Call fetchReallyRanks(final Map<String, String> querys,
                          final ResultListener listener);

    Call fetchJDGoodsPrice(final Map<String, String> querys,
                           final ResultListener listener);

    Call queueRequest16(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest17(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest18(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest19(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest20(final Map<String, String> querys, final ResultListener listener);

    Call queueRequest21(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest22(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest23(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest24(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest25(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest26(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest27(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Unlike the listener methods, this returns the parsed result directly, so the calling thread
     * waits until it is available. Call it only from a thread that is allowed to block.
     */
    BasicResult<JDTransferUrlInfo> fetchTransferUrl(final Map<String, String> querys);

    /**
     * Methods taking only a listener send no caller-supplied parameters. A request that needs
     * arguments must go through a variant that takes a query map.
     */
    Call queueRequest48(final ResultListener listener);

    Call callEndpoint44(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * The apiId is passed through as given. The outcome reaches the listener the same way as for
     * the other Call methods.
     */
    Call queueRequestById(final String apiId, final ResultListener listener);

    /**
     * This returns nothing, so the transfer it starts cannot be cancelled through a Call. Use
     * submitRecordAsync when a cancel handle is needed. Progress and outcome are reported only to
     * the DownloadListener.
     */
    void submitRecord(String config, String filePath, String uploadPath,
                      DownloadListener listener);

    Call callEndpoint33(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint34(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint35(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint36(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint37(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint38(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint39(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint40(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint41(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint42(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint43(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint59(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint60(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint61(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint62(final Map<String, String> querys,
                      final ResultListener listener);

    /**
     * Observable methods hand their result to subscribers instead of a listener. A subscriber that
     * is finished should dispose its subscription so late results stop arriving.
     */
    Observable<BasicInfo<UsersInfoReal>> fetchUsersInfo(final Map<String, String> querys);

    Call queueRequest49(final ResultListener listener);

    /**
     * This takes the same arguments as submitRecord but returns a Call, so the caller can cancel
     * the transfer.
     */
    Call submitRecordAsync(String config, String filePath, String uploadPath,
                           DownloadListener listener);

    Call callEndpoint45(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * This is synchronous like fetchTransferUrl: it returns the parsed result itself and blocks
     * the caller until then.
     */
    BasicResult<PTUrlInfo> fetchPtUrl(final Map<String, String> querys);

    Call queueRequest50(final ResultListener listener);

    Call callEndpoint46(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<List<String>>> fetchStringList(final Map<String, String> querys);

    Call queueRequest51(final ResultListener listener);

    Call callEndpoint47(final Map<String, String> querys,
                        final ResultListener listener);

    BasicResult<TaoCommandInfo> fetchTaoCommand(final Map<String, String> querys);

    Call queueRequest52(final ResultListener listener);

    Call callEndpoint48(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<List<TjrInfo>>> fetchTjrList(final Map<String, String> querys);

    Call queueRequest53(final ResultListener listener);

    Call callEndpoint49(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * Each emitted ResponseBody wraps an open stream. Read it once and close it, or the underlying
     * connection is not released.
     */
    Observable<ResponseBody> fetchResponseBody(final Map<String, String> querys);

    Call queueRequest54(final ResultListener listener);

    Call callEndpoint50(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<GoodsWXSubscriptionBean>> fetchGoodsSubscription(final Map<String, String> querys);

    Call queueRequest55(final ResultListener listener);

    Call callEndpoint51(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<SlidesInfoV2>> fetchSlides(String apiId);

    Call queueRequest56(final ResultListener listener);

    Call callEndpoint52(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * BasicInfo and BasicResult are different wrapper types. Unwrap each result by the type this
     * method declares, not by the wrapper used in a similar method.
     */
    Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeSettings(String apiId);

    Call queueRequest57(final ResultListener listener);

    Call callEndpoint53(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest58(final ResultListener listener);

    Call callEndpoint54(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest59(final ResultListener listener);

    Call callEndpoint55(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest60(final ResultListener listener);

    Call callEndpoint56(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest61(final ResultListener listener);

    Call callEndpoint57(final Map<String, String> querys,
                        final ResultListener listener);

    Call queueRequest62(final ResultListener listener);

    Call callEndpoint58(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<SlidesInfoV2>> fetchHomeSlides();

    Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeList();

    Call queueRequest63(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicInfo<LastMonthIncome>> fetchLastMonthIncome();

    Call queueRequest64(final Map<String, String> querys,
                        final ResultListener listener);

    /**
     * The body is returned directly, so this blocks until a response exists. As with
     * fetchResponseBody, the caller owns the body and must close it after reading.
     */
    ResponseBody fetchRawBody();

    Call queueRequest65(final Map<String, String> querys,
                        final ResultListener listener);

    Observable<BasicResult<List<MyAppsBean>>> fetchMyApps();

    Call queueRequest66(final Map<String, String> querys,
                        final ResultListener listener);

    Call callEndpoint27(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint28(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint29(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint30(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint31(final Map<String, String> querys,
                      final ResultListener listener);

    Call callEndpoint32(final Map<String, String> querys,
                      final ResultListener listener);
}
