/*
 * Sends the ApiService calls through one Retrofit instance. Each method takes one of three paths:
 * enqueue runs the request asynchronously and hands a ResultListener the body or an error on the
 * main thread; execute blocks the calling thread and returns the body or null; Observable methods
 * return Retrofit's Observable for the caller to subscribe. Every request passes
 * DomainInterceptor, which picks the host and adds the token, and then LastModifiedInterceptor.
 * Downloads run on their own thread and post progress and outcome through the shared main-thread
 * Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * ApiService over the Retrofit interface ApiService2. Listener results arrive on the main thread.
 */
public class HttpHelperRetrofitImpl implements ApiService {
    /**
     * One Handler on the main looper, used both as Retrofit's callback executor and by download
     * threads, so every listener call runs on the main thread in the order it was posted.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final ApiService2 api;

    public HttpHelperRetrofitImpl() {
        // OkHttp runs application interceptors in the order they are added, so
        // LastModifiedInterceptor sees the request after DomainInterceptor has rewritten its URL
        // and added the token.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DomainInterceptor())
                .addInterceptor(new LastModifiedInterceptor())
                .build();
        // Retrofit delivers enqueue callbacks through this executor. Observable calls don't use
        // it, so their thread depends on how the caller subscribes.
        Executor mainExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                MAIN.post(command);
            }
        };
        // Requests that DomainInterceptor leaves alone use the base URL stored under "other".
        // Scalars is added before Gson, so String and primitive bodies are read as plain text and
        // every other type is parsed with the shared Gson.
        api = new Retrofit.Builder()
                .baseUrl(BaseUrls.get("other"))
                .client(client)
                .callbackExecutor(mainExecutor)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService2.class);
    }

    /**
     * Sends a request that names a Domain-Name to that base URL (scheme, host, port and path
     * prefix), and adds the signed-in user's token. A request to a fixed host goes to the base
     * URL set for that host name, if any.
     */
    static class DomainInterceptor implements Interceptor {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String domain = request.header("Domain-Name");
            // Without the header, the request's own host is the lookup key, so a request to a
            // fixed URL whose host has an entry in BaseUrls is redirected too.
            String baseUrl = BaseUrls.get(domain != null ? domain : request.url().host());
            // A request with neither a header nor a mapped host goes out unchanged, and without
            // the token.
            if (domain == null && baseUrl == null) {
                return chain.proceed(request);
            }
            // When a header names a domain that has no base URL, requireNonNull receives null and
            // a message naming that domain.
            HttpUrl base = UrlUtils.parseUrl(UrlUtils.requireNonNull(baseUrl, "No base URL for " + domain));
            // The header is removed here, so it is read only by this interceptor and is not sent
            // to the server.
            Request.Builder builder = request.newBuilder().removeHeader("Domain-Name").url(BaseUrls.rebase(request.url(), base));
            String token = UserManager.getToken();
            // A signed-out user has an empty token, so the request gets no token header.
            if (!TextUtils.isEmpty(token)) {
                builder.header("token", token);
            }
            okhttp3.Response response = chain.proceed(builder.build());
            // The server refuses the token of an expired session: MonitorObserver sends the user
            // to sign in again.
            if (response.code() == 401 && !TextUtils.isEmpty(token)) {
                // The 401 response is still returned, so the caller's listener also receives it as
                // a failure; a 401 on a request sent without a token posts no event.
                EventBus.getDefault().post(new ReLoginEvent());
            }
            return response;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> Call enqueue(Call<T> call, final ResultListener listener) {
        // Both a non-2xx reply and a 2xx reply with no body (such as 204) become onFailure with an
        // HttpException that holds the response, so onSuccess never receives null.
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                listener.onFailure(call, t);
            }
        });
        // Returning the Call lets the caller cancel it; Retrofit then reports the cancel through
        // onFailure.
        return call;
    }

    // Blocking calls give null when the request fails.
    private static <T> T execute(Call<T> call) {
        // Blocks the calling thread, so callers must run it off the main thread. A non-2xx reply
        // has a null body and also yields null; exceptions other than IOException, such as a
        // conversion error, reach the caller.
        try {
            return call.execute().body();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Most methods below only pick the ApiService2 call; threading, error mapping and the cancel
     * handle all come from enqueue.
     */
    @Override
    public Call getGoodsList(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getGoodsList(querys), listener);
    }

    @Override
    public Call searchGoods(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.searchGoods(querys), listener);
    }

    @Override
    public BasicResult<JDTransferUrlInfo> fetchTransferUrl(Map<String, String> querys) {
        // Blocking twin of requestJdTransferUrl below; both send the transferJd request.
        return execute(api.transferJd(querys));
    }

    @Override
    public Call fetchTaoAuthInfo(ResultListener listener) {
        return enqueue(api.checkTaoAuth(), listener);
    }

    @Override
    public Call getMemberUserInfo(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getMemberDetail(querys), listener);
    }

    @Override
    public Call loadCircleOfFriends(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getFriends(querys), listener);
    }

    /**
     * The goods' description pages from Taobao, as the JSONP text it sends.
     */
    @Override
    public Call fetchDetailImages(String apiId, ResultListener listener) {
        // TreeMap keeps the query keys sorted, so "data" comes before "type". apiId is put into
        // the JSON text as it is: apiId 123 gives {"id":"123"}.
        Map<String, String> params = new TreeMap<>();
        params.put("data", "{\"id\":\"" + apiId + "\"}");
        params.put("type", "jsonp");
        return enqueue(api.getItemDescription(params), listener);
    }

    @Override
    public void download(String url, String dir, String fileName, DownloadListener listener) {
        // The Call is not returned here, so this download cannot be cancelled; enqueueDownload
        // uses downloadFileAgain and returns its Call.
        startDownload(api.downloadFile(url), new File(dir, fileName), listener);
    }

    @Override
    public Call enqueueDownload(String url, String dir, String fileName, DownloadListener listener) {
        return startDownload(api.downloadFileAgain(url), new File(dir, fileName), listener);
    }

    // Writes the body to file on a background thread; cancelling the Call stops it.
    private static Call startDownload(final Call<ResponseBody> call, final File file, final DownloadListener listener) {
        // A new thread is started for each download and runs call.execute synchronously, keeping
        // the network and file work off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response<ResponseBody> response = call.execute();
                    // A non-2xx reply or a missing body is thrown into the catch below and reaches
                    // onFailure.
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new HttpException(response);
                    }
                    ResponseBody body = response.body();
                    // contentLength is -1 when the length is unknown, and it is passed on
                    // unchanged as total.
                    final long total = body.contentLength();
                    // The result of mkdirs is not checked, so a directory that can't be created
                    // shows up as the FileOutputStream failing and reaching onFailure.
                    file.getParentFile().mkdirs();
                    // try-with-resources closes both streams before onSuccess is posted, so the
                    // file is complete when the listener receives it.
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        int n;
                        // Each read returns up to 8192 bytes and posts one progress update: a
                        // 20000-byte body read in full chunks reports 8192, 16384 and then 20000.
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // done keeps changing, so each posted Runnable captures its own final
                            // copy.
                            final long current = done;
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onProgress(current, total);
                                }
                            });
                        }
                    }
                    // This post comes after every progress post, and the Handler runs posts in
                    // order, so onSuccess follows the last onProgress.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    // Any Exception ends up here, including the IOException raised when the Call
                    // is cancelled mid-read; progress updates posted before it still arrive first.
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
        // Returns at once while the thread runs; the Call is the handle for cancelling the
        // download.
        return call;
    }

    @Override
    public Call getVersionInfo(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getVersionInfo(querys), listener);
    }

    @Override
    public Call getTeamSublist(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getTeamSublist(querys), listener);
    }

    @Override
    public Call seekTeamMember(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.searchTeamMembersByType(querys), listener);
    }

    @Override
    public Call quickLogin(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.checkVerifyCode(querys), listener);
    }

    @Override
    public Call thirdPartyLogin(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.loginByWechatQq(querys), listener);
    }

    @Override
    public Call getConfiguration(Map<String, String> querys, ResultListener listener) {
        // The Last-Modified of the stored configuration goes back as If-Modified-Since.
        String lastModified = UserManager.getConfigLastModified();
        // An empty or missing stored value is passed as null rather than "", which Retrofit leaves
        // out of the request when the parameter is a header.
        return enqueue(api.getConfiguration(TextUtils.isEmpty(lastModified) ? null : lastModified, querys), listener);
    }

    @Override
    public Call fetchUserDetails(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getUsersInfo(querys), listener);
    }

    @Override
    public Call fetchAuthUrl(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.addSpecial(querys), listener);
    }

    @Override
    public Call requestPddUrl(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getPddUrl(querys), listener);
    }

    @Override
    public Call requestJdTransferUrl(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.transferJd(querys), listener);
    }

    @Override
    public Call seekXiaJiUser(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.searchMembers(querys), listener);
    }

    @Override
    public Observable<BasicInfo<UsersInfoReal>> fetchUsersInfo(Map<String, String> querys) {
        // Observable form of the getUsersInfo request that fetchUserDetails sends through a
        // listener.
        return api.getUsersInfoRx(querys);
    }

    @Override
    public Call fetchNoticeList(ResultListener listener) {
        return enqueue(api.getAfficheList(), listener);
    }

    @Override
    public Call fetchMessageList(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getMessageList(querys), listener);
    }

    @Override
    public Call operateMessage(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.operateMessage(querys), listener);
    }

    @Override
    public Call fetchMessageSummary(ResultListener listener) {
        return enqueue(api.getMessageSummary(), listener);
    }

    @Override
    public Call fetchInviteRegisterUrl(ResultListener listener) {
        return enqueue(api.getInviteRegisterUrl(), listener);
    }

    @Override
    public Call getOrderList(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getOrdersList(querys), listener);
    }

    @Override
    public BasicResult<PTUrlInfo> fetchPtUrl(Map<String, String> querys) {
        // Blocking twin of requestPddUrl, using the same getPddUrl request; returns null on
        // failure.
        return execute(api.getPddUrl(querys));
    }

    @Override
    public Call fetchTeamSummary(ResultListener listener) {
        return enqueue(api.getTeamSummary(), listener);
    }

    @Override
    public Call getAdvertisement(ResultListener listener) {
        return enqueue(api.getAdvertisement(), listener);
    }

    @Override
    public Call getCommunityTabs(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getCommunityTabs(querys), listener);
    }

    @Override
    public Call getIncomeInfo(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getEarnings(querys), listener);
    }

    @Override
    public Observable<BasicResult<List<String>>> fetchSearchSuggestions(Map<String, String> querys) {
        return api.getSearchSuggestions(querys);
    }

    @Override
    public Call reportShare(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.addShareNum(querys), listener);
    }

    @Override
    public BasicResult<TaoCommandInfo> fetchTaoCommand(Map<String, String> querys) {
        // Blocking form; the listener overload further down sends the same getTaoCommand request
        // asynchronously.
        return execute(api.getTaoCommand(querys));
    }

    @Override
    public Call loadCommunityItems(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getBusinessCollegeItems(querys), listener);
    }

    @Override
    public Observable<BasicResult<List<TjrInfo>>> fetchTjrList(Map<String, String> querys) {
        return api.checkReferrerRx(querys);
    }

    @Override
    public Call markNoticeRead(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.markAfficheRead(querys), listener);
    }

    @Override
    public Observable<ResponseBody> fetchWechatMiniProgramCode(Map<String, String> querys) {
        // The body is a raw ResponseBody, not parsed, so the subscriber reads the bytes and must
        // close it.
        return api.getWechatMiniProgramCode(querys);
    }

    @Override
    public Call getTBIndent(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getTaobaoOrders(querys), listener);
    }

    @Override
    public Observable<BasicResult<GoodsWXSubscriptionBean>> fetchGoodsSubscription(Map<String, String> querys) {
        return api.shareSubscription(querys);
    }

    @Override
    public Call getStoreIndent(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getStoreOrders(querys), listener);
    }

    @Override
    public Observable<BasicResult<SlidesInfoV2>> fetchSlides(String apiId) {
        return api.fetchSlides(apiId);
    }

    @Override
    public Call getPTIndent(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getPddOrders(querys), listener);
    }

    @Override
    public Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeSettings(String apiId) {
        return api.getHomeTypeSettings(apiId);
    }

    @Override
    public Call transformCommand(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.transformCommand(querys), listener);
    }

    @Override
    public Call getMallClassify(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getMallClassify(querys), listener);
    }

    @Override
    public Call getFlashSale(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getNewShopping(querys), listener);
    }

    @Override
    public Call parseClipboardContent(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.searchPreciseTitle(querys), listener);
    }

    @Override
    public Call queryInviter(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.checkReferrer(querys), listener);
    }

    @Override
    public Call bindMobile(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.bindMobile(querys), listener);
    }

    @Override
    public Call sendSmsCode(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.sendSmsCode(querys), listener);
    }

    @Override
    public Call checkSmsCode(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.checkSmsCode(querys), listener);
    }

    @Override
    public Call checkBinding(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.checkBinding(querys), listener);
    }

    @Override
    public Call updateReferrer(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.updateReferrer(querys), listener);
    }

    @Override
    public Call bindQuickLogin(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.bindQuickLogin(querys), listener);
    }

    @Override
    public Call uploadUserPaths(Map<String, String> querys, ResultListener listener) {
        // Only sends the paths; DefaultOperations.clearSyncState removes the stored rows
        // separately.
        return enqueue(api.uploadEvents(querys), listener);
    }

    @Override
    public Call getTaobaoAuthResult(ResultListener listener) {
        return enqueue(api.getTaoReturn(), listener);
    }

    @Override
    public Observable<BasicResult<SlidesInfoV2>> fetchHomeSlides() {
        // These Observables come straight from Retrofit: each subscription sends the request
        // again, and a non-2xx reply arrives as onError with an HttpException instead of going
        // through a listener.
        return api.getBanners();
    }

    @Override
    public Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeList() {
        return api.getTypesetting();
    }

    @Override
    public Observable<BasicInfo<LastMonthIncome>> fetchLastMonthIncome() {
        return api.getLastMonthIncomeRx();
    }

    @Override
    public ResponseBody fetchInviteMiniProgramCode() {
        // Blocking, and the ResponseBody is returned unread, so the caller must read and close it;
        // null means an IOException or a non-2xx reply.
        return execute(api.getInviteMiniProgramCode());
    }

    @Override
    public Observable<BasicResult<List<MyAppsBean>>> fetchMyApps() {
        return api.getMyApps();
    }

    @Override
    public Call fetchTaoCommand(Map<String, String> querys, ResultListener listener) {
        // Listener overload of the blocking fetchTaoCommand above, sending the same request.
        return enqueue(api.getTaoCommand(querys), listener);
    }

    @Override
    public Call fetchGoodsDetail(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getGoodsDetail(querys), listener);
    }

    @Override
    public Call fetchGuessLike(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getGoodsRelation(querys), listener);
    }

    @Override
    public Call fetchCompareInfo(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.compareGoods(querys), listener);
    }

    @Override
    public Call getTeamMemberDetail(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getTeamMemberDetailByType(querys), listener);
    }

    @Override
    public Call convertLink(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.transformation(querys), listener);
    }

    @Override
    public Call getShareAward(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getShareAward(querys), listener);
    }

    @Override
    public Call searchIncome(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.searchIncome(querys), listener);
    }

    @Override
    public Call getOrderCategories(ResultListener listener) {
        return enqueue(api.getOrderCategories(), listener);
    }

    @Override
    public Call searchOrder(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.searchOrder(querys), listener);
    }

    @Override
    public Call getMonthlyReport(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getMonthlyReport(querys), listener);
    }

    @Override
    public Call getBalanceList(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.getBalanceList(querys), listener);
    }

    @Override
    public Call sendVerifyCode(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.sendVerifyCode(querys), listener);
    }

    @Override
    public Call loginByPassword(Map<String, String> querys, ResultListener listener) {
        // Nothing here stores the token from the reply; later requests carry a token only through
        // UserManager.getToken in DomainInterceptor.
        return enqueue(api.loginByPassword(querys), listener);
    }

    @Override
    public Call registerByReferrerMobile(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.registerByReferrerMobile(querys), listener);
    }

    @Override
    public Call recoverPassword(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.recoverPassword(querys), listener);
    }

    @Override
    public Call bindWxQuickLogin(Map<String, String> querys, ResultListener listener) {
        return enqueue(api.bindWxQuickLogin(querys), listener);
    }
}
