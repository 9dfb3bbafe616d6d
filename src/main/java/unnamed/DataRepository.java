/*
 * Gives the app one object for all data access, implementing both LocalStore and ApiService and
 * forwarding on-device calls to a LocalStore and network calls to an ApiService. Both delegates
 * are created in init(Context), so init must run on the shared instance before any other method;
 * until then the forwarding calls throw NullPointerException. User info, last-month income and the
 * app list also have Options-taking variants. These pick the cached observable, the network
 * observable, or an RxJava concat of the two, and write network results back through the matching
 * save method. Most other methods return the delegate's result unchanged.
 */
package unnamed;

import android.content.Context;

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
import com.app.bfb.entites.UserPathInfo;
import com.app.bfb.entites.UsersInfoReal;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Implementing both interfaces lets callers hold one object for cache and network access; apart
 * from its constants, the only state is the two delegate fields that init fills in.
 */
public class DataRepository implements LocalStore, ApiService {
    private static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Null until init runs. Backs search history, viewed goods, favorites, pending uploads, user
     * paths and the three cached data sets.
     */
    private LocalStore localStore;
    /**
     * Network delegate, also null until init. Each network-facing override below hands its
     * arguments straight to it.
     */
    private ApiService remoteApi;
    /**
     * Created eagerly when the class loads, so getInstance never returns null, but the object
     * can't do anything until init has set both delegates.
     */
    private static DataRepository INSTANCE = new DataRepository();

    /**
     * Private, so INSTANCE is the only object of this class; construction leaves both delegates
     * null.
     */
    private DataRepository() {

    }

    /**
     * Returns the same object on every call, so all callers share whichever delegates the latest
     * init installed.
     */
    public static DataRepository getInstance() {
        return INSTANCE;
    }

    /**
     * A later call swaps in fresh delegate instances. Save steps inside pipelines that were
     * already built read localStore only when a network item arrives, so they write to whichever
     * store is current at that moment.
     */
    public void init(Context context) {
        localStore = new DefaultOperations(context);
        remoteApi = new HttpHelperRetrofitImpl();
    }

    /**
     * Callback-style requests like this one return the delegate's retrofit Call as is, so the
     * caller holds the only handle for cancelling it.
     */
    @Override
    public Call getGoodsList(Map<String, String> map, ResultListener resultListener) {
        return remoteApi.getGoodsList(map, resultListener);
    }

    @Override
    public Call searchGoods(Map<String, String> map, ResultListener resultListener) {
        return remoteApi.searchGoods(map, resultListener);
    }

    @Override
    public Call fetchTaoAuthInfo(ResultListener resultListener) {
        return remoteApi.fetchTaoAuthInfo(resultListener);
    }

    /**
     * Unlike the callback and Observable methods, this returns the result object itself, straight
     * from the delegate.
     */
    @Override
    public BasicResult<JDTransferUrlInfo> fetchTransferUrl(Map<String, String> params) {
        return remoteApi.fetchTransferUrl(params);
    }


    /**
     * Plain network fetch that neither reads nor writes the cache; fetchUserInfo(Options, ...)
     * below builds its network branch from it, so the two similar names do different things.
     */
    @Override
    public Observable<BasicInfo<UsersInfoReal>> fetchUsersInfo(Map<String, String> params) {
        return remoteApi.fetchUsersInfo(params);
    }

    /**
     * Reads user info from the cache, the network, or both. options.cacheMode picks the mode: 1 is
     * cache only, 4 is the first value available, 3 is cache then network, and any other value is
     * network only. Network results are saved only when options.saveToCache is non-zero. Either way
     * they are emitted unchanged.
     */
    public Observable<BasicInfo<UsersInfoReal>> fetchUserInfo(final Options options, Map<String, String> params) {
        // cacheMode is read once, here, when the Observable is assembled, while saveToCache is
        // read later in each map step as a network item arrives. A null options throws
        // NullPointerException on this switch. For example, cacheMode 2 or 0 matches no case and
        // falls through to the network-only return after the switch.
        switch (options.cacheMode) {
            // cached value only
            case 1: {
                return observeUserInfo();
            }
            // cached value if there is one, otherwise the network result
            case 4: {
                // concat subscribes to the network Observable only after the cache Observable
                // completes, and take(1) disposes the whole chain after the first item. So a cache
                // hit means no request is made and nothing is saved. An empty cache that completes
                // leads to the request, and a cache that neither emits nor completes leaves the
                // chain waiting.
                return Observable.concat(
                        observeUserInfo(),

                        fetchUsersInfo(params).map(new Function<BasicInfo<UsersInfoReal>, BasicInfo<UsersInfoReal>>() {
                            @Override
                            public BasicInfo<UsersInfoReal> apply(BasicInfo<UsersInfoReal> response) throws Exception {
                                return persistResult(response);
                            }

                            // map calls this on whatever thread delivers the network item, so
                            // saveUserInfo runs on that thread before the item moves downstream.
                            public BasicInfo<UsersInfoReal> persistResult(BasicInfo<UsersInfoReal> response) throws Exception {
                                // A zero saveToCache turns persistence off, but the response is still
                                // passed on. An exception thrown while saving ends the stream with
                                // an error instead of the response.
                                if (options.saveToCache != 0) {
                                    saveUserInfo(response, options);
                                }
                                return response;
                            }
                        })
                ).take(1);
            }
            // cached value followed by the network result
            case 3: {
                // Without take(1) a subscriber can receive two items: the cached value, then the
                // network value once the cache completes. An empty cache yields only the network
                // value, and a network error arrives after any cached value that has already been
                // delivered.
                return Observable.concat(
                        observeUserInfo(),

                        fetchUsersInfo(params).map(new Function<BasicInfo<UsersInfoReal>, BasicInfo<UsersInfoReal>>() {
                            @Override
                            public BasicInfo<UsersInfoReal> apply(BasicInfo<UsersInfoReal> response) throws Exception {
                                return persistResult(response);
                            }

                            public BasicInfo<UsersInfoReal> persistResult(BasicInfo<UsersInfoReal> response) throws Exception {
                                // Same rule as in mode 4: a zero saveToCache skips the save.
                                if (options.saveToCache != 0) {
                                    saveUserInfo(response, options);
                                }
                                return response;
                            }
                        })
                );
            }
        }

        // network result only
        return fetchUsersInfo(params).map(new Function<BasicInfo<UsersInfoReal>, BasicInfo<UsersInfoReal>>() {
            // apply runs once per network item and forwards to persistResult, which only this
            // anonymous class can reach.
            @Override
            public BasicInfo<UsersInfoReal> apply(BasicInfo<UsersInfoReal> response) throws Exception {
                return persistResult(response);
            }

            // Network-only path: the cache is neither read nor consulted, yet the result is still
            // saved when saveToCache is non-zero.
            public BasicInfo<UsersInfoReal> persistResult(BasicInfo<UsersInfoReal> response) throws Exception {
                if (options.saveToCache != 0) {
                    saveUserInfo(response, options);
                }
                return response;
            }
        });
    }

    // Fails the callback at once without sending a request.
    public Call rejectRequest(Map<String, String> params, ResultListener callback) {
        // The listener gets a null Call and a Throwable with no message, and the method itself
        // returns null, so callers must not cancel or inspect the returned Call. A null callback
        // throws NullPointerException here.
        callback.onFailure(null, new Throwable());
        return null;
    }

    @Override
    public Call fetchTaoCommand(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchTaoCommand(params, callback);
    }

    @Override
    public Call fetchGoodsDetail(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchGoodsDetail(params, callback);
    }

    @Override
    public Call fetchGuessLike(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchGuessLike(params, callback);
    }

    @Override
    public Call fetchCompareInfo(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchCompareInfo(params, callback);
    }

    @Override
    public BasicResult<PTUrlInfo> fetchPtUrl(Map<String, String> params) {
        return remoteApi.fetchPtUrl(params);
    }

    /**
     * Takes no id, unlike fetchSlides below; both return the delegate's Observable untouched.
     */
    @Override
    public Observable<BasicResult<SlidesInfoV2>> fetchHomeSlides() {
        return remoteApi.fetchHomeSlides();
    }

    @Override
    public Observable<BasicResult<SlidesInfoV2>> fetchSlides(String apiId) {
        return remoteApi.fetchSlides(apiId);
    }

    @Override
    public Call getTaobaoAuthResult(ResultListener resultListener) {
        return remoteApi.getTaobaoAuthResult(resultListener);
    }

    @Override
    public Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeList() {
        return remoteApi.fetchHomeTypeList();
    }

    @Override
    public Observable<BasicInfo<List<HomeTypeSettingInfo>>> fetchHomeTypeSettings(String apiId) {
        return remoteApi.fetchHomeTypeSettings(apiId);
    }

    @Override
    public Call getTeamMemberDetail(Map<String, String> params, ResultListener callback) {
        return remoteApi.getTeamMemberDetail(params, callback);
    }

    @Override
    public Call convertLink(Map<String, String> params, ResultListener callback) {
        return remoteApi.convertLink(params, callback);
    }

    @Override
    public Call getVersionInfo(Map<String, String> params, ResultListener callback) {
        return remoteApi.getVersionInfo(params, callback);
    }

    /**
     * Requests that take only a listener, like this one, send no parameter map; anything the
     * request needs has to come from the delegate.
     */
    @Override
    public Call fetchNoticeList(ResultListener resultListener) {
        return remoteApi.fetchNoticeList(resultListener);
    }

    @Override
    public Call fetchMessageList(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchMessageList(params, callback);
    }

    @Override
    public Call operateMessage(Map<String, String> params, ResultListener callback) {
        return remoteApi.operateMessage(params, callback);
    }

    @Override
    public Call fetchMessageSummary(ResultListener callback) {
        return remoteApi.fetchMessageSummary(callback);
    }

    @Override
    public Call fetchInviteRegisterUrl(ResultListener callback) {
        return remoteApi.fetchInviteRegisterUrl(callback);
    }

    @Override
    public Call getTeamSublist(Map<String, String> params, ResultListener callback) {
        return remoteApi.getTeamSublist(params, callback);
    }

    @Override
    public Call seekTeamMember(Map<String, String> params, ResultListener callback) {
        return remoteApi.seekTeamMember(params, callback);
    }

    @Override
    public Call fetchTeamSummary(ResultListener resultListener) {
        return remoteApi.fetchTeamSummary(resultListener);
    }

    @Override
    public Call getAdvertisement(ResultListener resultListener) {
        return remoteApi.getAdvertisement(resultListener);
    }

    @Override
    public Call getCommunityTabs(Map<String, String> params, ResultListener callback) {
        return remoteApi.getCommunityTabs(params, callback);
    }

    @Override
    public Call quickLogin(Map<String, String> params, ResultListener callback) {
        return remoteApi.quickLogin(params, callback);
    }

    @Override
    public Call thirdPartyLogin(Map<String, String> params, ResultListener callback) {
        return remoteApi.thirdPartyLogin(params, callback);
    }

    @Override
    public Call getConfiguration(Map<String, String> params, ResultListener callback) {
        return remoteApi.getConfiguration(params, callback);
    }

    @Override
    public Call fetchUserDetails(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchUserDetails(params, callback);
    }

    @Override
    public Call fetchAuthUrl(Map<String, String> params, ResultListener callback) {
        return remoteApi.fetchAuthUrl(params, callback);
    }

    @Override
    public Observable<BasicResult<List<String>>> fetchSearchSuggestions(Map<String, String> params) {
        return remoteApi.fetchSearchSuggestions(params);
    }

    @Override
    public Call fetchDetailImages(String apiId, ResultListener callback) {
        return remoteApi.fetchDetailImages(apiId, callback);
    }

    @Override
    public Call requestPddUrl(Map<String, String> params, ResultListener callback) {
        return remoteApi.requestPddUrl(params, callback);
    }

    @Override
    public Call requestJdTransferUrl(Map<String, String> params, ResultListener callback) {
        return remoteApi.requestJdTransferUrl(params, callback);
    }

    /**
     * Overload of the callback form of fetchTaoCommand above that returns the result object
     * directly instead of going through a listener.
     */
    @Override
    public BasicResult<TaoCommandInfo> fetchTaoCommand(Map<String, String> params) {
        return remoteApi.fetchTaoCommand(params);
    }

    @Override
    public Call seekXiaJiUser(Map<String, String> params, ResultListener callback) {
        return remoteApi.seekXiaJiUser(params, callback);
    }

    @Override
    public Call getMemberUserInfo(Map<String, String> params, ResultListener callback) {
        return remoteApi.getMemberUserInfo(params, callback);
    }

    @Override
    public Call loadCircleOfFriends(Map<String, String> params, ResultListener callback) {
        return remoteApi.loadCircleOfFriends(params, callback);
    }

    @Override
    public Call getOrderList(Map<String, String> params, ResultListener callback) {
        return remoteApi.getOrderList(params, callback);
    }

    @Override
    public Call getIncomeInfo(Map<String, String> params, ResultListener callback) {
        return remoteApi.getIncomeInfo(params, callback);
    }

    @Override
    public Call loadCommunityItems(Map<String, String> params, ResultListener callback) {
        return remoteApi.loadCommunityItems(params, callback);
    }

    @Override
    public Call markNoticeRead(Map<String, String> params, ResultListener callback) {
        return remoteApi.markNoticeRead(params, callback);
    }

    /**
     * The three order queries here differ only in which delegate method they reach; each passes
     * the caller's map and callback through unchanged.
     */
    @Override
    public Call getTBIndent(Map<String, String> params, ResultListener callback) {
        return remoteApi.getTBIndent(params, callback);
    }

    @Override
    public Call getStoreIndent(Map<String, String> params, ResultListener callback) {
        return remoteApi.getStoreIndent(params, callback);
    }

    @Override
    public Call getPTIndent(Map<String, String> params, ResultListener callback) {
        return remoteApi.getPTIndent(params, callback);
    }

    @Override
    public Observable<BasicResult<List<TjrInfo>>> fetchTjrList(Map<String, String> params) {
        return remoteApi.fetchTjrList(params);
    }

    @Override
    public Call transformCommand(Map<String, String> params, ResultListener callback) {
        return remoteApi.transformCommand(params, callback);
    }

    @Override
    public Call getMallClassify(Map<String, String> params, ResultListener callback) {
        return remoteApi.getMallClassify(params, callback);
    }

    @Override
    public Call getFlashSale(Map<String, String> params, ResultListener callback) {
        return remoteApi.getFlashSale(params, callback);
    }

    @Override
    public Call parseClipboardContent(Map<String, String> params, ResultListener callback) {
        return remoteApi.parseClipboardContent(params, callback);
    }

    @Override
    public Call queryInviter(Map<String, String> params, ResultListener callback) {
        return remoteApi.queryInviter(params, callback);
    }

    @Override
    public Call bindMobile(Map<String, String> params, ResultListener callback) {
        return remoteApi.bindMobile(params, callback);
    }

    @Override
    public Call sendSmsCode(Map<String, String> params, ResultListener callback) {
        return remoteApi.sendSmsCode(params, callback);
    }

    @Override
    public Call checkSmsCode(Map<String, String> params, ResultListener callback) {
        return remoteApi.checkSmsCode(params, callback);
    }

    @Override
    public Call checkBinding(Map<String, String> params, ResultListener callback) {
        return remoteApi.checkBinding(params, callback);
    }

    @Override
    public Call updateReferrer(Map<String, String> params, ResultListener callback) {
        return remoteApi.updateReferrer(params, callback);
    }

    @Override
    public Call bindQuickLogin(Map<String, String> params, ResultListener callback) {
        return remoteApi.bindQuickLogin(params, callback);
    }

    @Override
    public Call uploadUserPaths(Map<String, String> params, ResultListener callback) {
        return remoteApi.uploadUserPaths(params, callback);
    }

    /**
     * No-argument network form; fetchLastMonthIncome(Options) below wraps it with the cache and
     * the save step.
     */
    @Override
    public Observable<BasicInfo<LastMonthIncome>> fetchLastMonthIncome() {
        return remoteApi.fetchLastMonthIncome();
    }

    /**
     * Same mode selection as fetchUserInfo: cache mode 1, 4, 3 or other, with saving gated on a
     * non-zero saveToCache. Here the save goes through saveLastMonthIncome.
     */
    public Observable<BasicInfo<LastMonthIncome>> fetchLastMonthIncome(final Options options) {
        // As in fetchUserInfo, a null options throws here, cacheMode is fixed at call time, and
        // saveToCache is read per network item.
        switch (options.cacheMode) {
            // cached value only
            case 1: {
                // Returns the cache observable as is; saveToCache has no effect in this mode
                // because no network item is ever fetched.
                return observeLastMonthIncome();
            }
            // cached value if there is one, otherwise the network result
            case 4: {
                // A cached value ends the stream before the request is subscribed, so a cache hit
                // means no network call and no saveLastMonthIncome.
                return Observable.concat(
                        observeLastMonthIncome(),

                        fetchLastMonthIncome().map(new Function<BasicInfo<LastMonthIncome>, BasicInfo<LastMonthIncome>>() {
                            @Override
                            public BasicInfo<LastMonthIncome> apply(BasicInfo<LastMonthIncome> response) throws Exception {
                                return persistResult(response);
                            }

                            public BasicInfo<LastMonthIncome> persistResult(BasicInfo<LastMonthIncome> response) throws Exception {
                                // Zero saveToCache skips saveLastMonthIncome; the response is emitted
                                // either way.
                                if (options.saveToCache != 0) {
                                    saveLastMonthIncome(response, options);
                                }
                                return response;
                            }
                        })
                ).take(1);
            }
            // cached value followed by the network result
            case 3: {
                // May deliver up to two items, cached first; only the second, from the network,
                // can trigger a save.
                return Observable.concat(
                        observeLastMonthIncome(),

                        fetchLastMonthIncome().map(new Function<BasicInfo<LastMonthIncome>, BasicInfo<LastMonthIncome>>() {
                            @Override
                            public BasicInfo<LastMonthIncome> apply(BasicInfo<LastMonthIncome> response) throws Exception {
                                return persistResult(response);
                            }

                            public BasicInfo<LastMonthIncome> persistResult(BasicInfo<LastMonthIncome> response) throws Exception {
                                if (options.saveToCache != 0) {
                                    saveLastMonthIncome(response, options);
                                }
                                return response;
                            }
                        })
                );
            }
        }

        // network result only
        return fetchLastMonthIncome().map(new Function<BasicInfo<LastMonthIncome>, BasicInfo<LastMonthIncome>>() {
            @Override
            public BasicInfo<LastMonthIncome> apply(BasicInfo<LastMonthIncome> response) throws Exception {
                return persistResult(response);
            }

            // Network only, but still saved when saveToCache is non-zero, so the next cache read sees
            // this value.
            public BasicInfo<LastMonthIncome> persistResult(BasicInfo<LastMonthIncome> response) throws Exception {
                if (options.saveToCache != 0) {
                    saveLastMonthIncome(response, options);
                }
                return response;
            }
        });
    }

    /**
     * Returns nothing, unlike enqueueDownload below, so the caller has no Call to cancel and
     * learns the outcome only through the listener.
     */
    @Override
    public void download(String url, String dir, String fileName, DownloadListener listener) {
        remoteApi.download(url, dir, fileName, listener);
    }

    @Override
    public Call enqueueDownload(String url, String dir, String fileName, DownloadListener listener) {
        return remoteApi.enqueueDownload(url, dir, fileName, listener);
    }

    /**
     * Emits the raw ResponseBody with no BasicResult wrapper, so the caller reads the body itself.
     */
    @Override
    public Observable<ResponseBody> fetchWechatMiniProgramCode(Map<String, String> params) {
        return remoteApi.fetchWechatMiniProgramCode(params);
    }

    @Override
    public Observable<BasicResult<GoodsWXSubscriptionBean>> fetchGoodsSubscription(Map<String, String> params) {
        return remoteApi.fetchGoodsSubscription(params);
    }

    /**
     * Also hands back a raw ResponseBody, directly rather than through an Observable.
     */
    @Override
    public ResponseBody fetchInviteMiniProgramCode() {
        return remoteApi.fetchInviteMiniProgramCode();
    }

    /**
     * No-argument network form; fetchMyApps(Options) below layers the cache and saveAppsResult on
     * top of it.
     */
    @Override
    public Observable<BasicResult<List<MyAppsBean>>> fetchMyApps() {
        return remoteApi.fetchMyApps();
    }

    @Override
    public Call reportShare(Map<String, String> params, ResultListener callback) {
        // The request goes out with a listener whose two handlers are empty. The callback argument
        // is not passed on, so the returned Call is all the caller gets back.
        return remoteApi.reportShare(params, new ResultListener<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> result) {

            }

            @Override
            public void onFailure(Call call, Throwable throwable) {

            }
        });
    }

    @Override
    public Call getShareAward(Map<String, String> params, ResultListener callback) {
        return remoteApi.getShareAward(params, callback);
    }

    @Override
    public Call searchIncome(Map<String, String> params, ResultListener callback) {
        return remoteApi.searchIncome(params, callback);
    }

    @Override
    public Call getOrderCategories(ResultListener callback) {
        return remoteApi.getOrderCategories(callback);
    }

    @Override
    public Call searchOrder(Map<String, String> params, ResultListener callback) {
        return remoteApi.searchOrder(params, callback);
    }

    @Override
    public Call getMonthlyReport(Map<String, String> params, ResultListener callback) {
        return remoteApi.getMonthlyReport(params, callback);
    }

    @Override
    public Call getBalanceList(Map<String, String> params, ResultListener callback) {
        return remoteApi.getBalanceList(params, callback);
    }

    /**
     * This and the history, viewed-goods, favorites and pending-upload methods below forward
     * straight to localStore; duplicates, ordering and size limits are decided there, not here.
     */
    @Override
    public void addSearchHistory(String keyword) {
        localStore.addSearchHistory(keyword);
    }

    @Override
    public boolean hasSearchHistory(String keyword) {
        return localStore.hasSearchHistory(keyword);
    }

    @Override
    public void clearSearchHistory() {
        localStore.clearSearchHistory();
    }

    @Override
    public List<String> getSearchHistory() {
        return localStore.getSearchHistory();
    }

    @Override
    public boolean removeSearchHistory(String keyword) {
        return localStore.removeSearchHistory(keyword);
    }
    @Override
    public void addViewedGoods(String numIid) {
        localStore.addViewedGoods(numIid);
    }

    @Override
    public void clearViewedGoods() {
        localStore.clearViewedGoods();
    }

    @Override
    public List<String> getViewedGoods() {
        return localStore.getViewedGoods();
    }

    @Override
    public boolean isViewedGoods(String numIid) {
        return localStore.isViewedGoods(numIid);
    }

    @Override
    public void clearFavoriteItems() {
        localStore.clearFavoriteItems();
    }

    @Override
    public void addFavoriteItem(String numIid) {
        localStore.addFavoriteItem(numIid);
    }

    @Override
    public List<String> getFavoriteItems() {
        return localStore.getFavoriteItems();
    }

    @Override
    public boolean isFavoriteItem(String numIid) {
        return localStore.isFavoriteItem(numIid);
    }

    @Override
    public void clearPendingUploads() {
        localStore.clearPendingUploads();
    }

    @Override
    public void addPendingUpload(String item) {
        localStore.addPendingUpload(item);
    }

    @Override
    public List<String> getPendingUploads() {
        return localStore.getPendingUploads();
    }


    /**
     * Forms the first half of the concat in modes 3 and 4 of fetchUserInfo(Options, ...), so the
     * network half starts only once this Observable completes.
     */
    @Override
    public Observable<BasicInfo<UsersInfoReal>> observeUserInfo() {
        return localStore.observeUserInfo();
    }

    /**
     * Called from fetchUserInfo(Options, ...) only when options.saveToCache is non-zero; the same
     * Options object is passed through.
     */
    @Override
    public void saveUserInfo(BasicInfo<UsersInfoReal> response, Options options) {
        localStore.saveUserInfo(response, options);
    }

    /**
     * Called from fetchLastMonthIncome(Options) only when options.saveToCache is non-zero.
     */
    @Override
    public void saveLastMonthIncome(BasicInfo<LastMonthIncome> response, Options options) {
        localStore.saveLastMonthIncome(response, options);
    }

    /**
     * First half of the concat in fetchLastMonthIncome(Options); the network request in modes 3
     * and 4 waits for it to complete.
     */
    @Override
    public Observable<BasicInfo<LastMonthIncome>> observeLastMonthIncome() {
        return localStore.observeLastMonthIncome();
    }


    /**
     * User-path storage and counting forward to localStore; this class keeps no copy or count of
     * its own.
     */
    @Override
    public void addUserPath(UserPathInfo userPath) {
        localStore.addUserPath(userPath);
    }

    @Override
    public List<UserPathInfo> getUserPaths() {
        return localStore.getUserPaths();
    }

    @Override
    public long getUserPathCount() {
        return localStore.getUserPathCount();
    }

    @Override
    public void clearSyncState() {
        localStore.clearSyncState();
    }

    /**
     * First half of the concat in fetchMyApps(Options); in mode 4 any item it emits stops the
     * network request from starting.
     */
    @Override
    public Observable<BasicResult<List<MyAppsBean>>> observeAppsList() {
        return localStore.observeAppsList();
    }

    /**
     * Called from fetchMyApps(Options) only when options.saveToCache is non-zero.
     */
    @Override
    public void saveAppsResult(BasicResult<List<MyAppsBean>> response, Options options) {
        localStore.saveAppsResult(response, options);
    }

    /**
     * Same three-way cacheMode switch as fetchUserInfo(Options, ...), built from observeAppsList
     * and fetchMyApps() and saving through saveAppsResult; the item type here is BasicResult
     * rather than BasicInfo.
     */
    public Observable<BasicResult<List<MyAppsBean>>> fetchMyApps(final Options options) {
        switch (options.cacheMode) {
            // cached value only
            case 1: {
                // Cache only; saveToCache is never consulted in this mode.
                return observeAppsList();
            }
            // cached value if there is one, otherwise the network result
            case 4: {
                // A cached list ends the stream through take(1) before fetchMyApps() is
                // subscribed, so neither the request nor the save happens.
                return Observable.concat(
                        observeAppsList(),

                        fetchMyApps().map(new Function<BasicResult<List<MyAppsBean>>, BasicResult<List<MyAppsBean>>>() {
                            @Override
                            public BasicResult<List<MyAppsBean>> apply(BasicResult<List<MyAppsBean>> response) throws Exception {
                                return persistResult(response);
                            }

                            public BasicResult<List<MyAppsBean>> persistResult(BasicResult<List<MyAppsBean>> response) throws Exception {
                                // Zero saveToCache: nothing is saved and the list is passed through
                                // unchanged.
                                if (options.saveToCache != 0) {
                                    saveAppsResult(response, options);
                                }
                                return response;
                            }
                        })
                ).take(1);
            }
            // cached value followed by the network result
            case 3: {
                // Cached list first, then the network list once the cache completes; a network
                // error follows any cached list already delivered.
                return Observable.concat(
                        observeAppsList(),

                        fetchMyApps().map(new Function<BasicResult<List<MyAppsBean>>, BasicResult<List<MyAppsBean>>>() {
                            @Override
                            public BasicResult<List<MyAppsBean>> apply(BasicResult<List<MyAppsBean>> response) throws Exception {
                                return persistResult(response);
                            }

                            public BasicResult<List<MyAppsBean>> persistResult(BasicResult<List<MyAppsBean>> response) throws Exception {
                                if (options.saveToCache != 0) {
                                    saveAppsResult(response, options);
                                }
                                return response;
                            }
                        })
                );
            }
        }

        // network result only
        return fetchMyApps().map(new Function<BasicResult<List<MyAppsBean>>, BasicResult<List<MyAppsBean>>>() {
            @Override
            public BasicResult<List<MyAppsBean>> apply(BasicResult<List<MyAppsBean>> response) throws Exception {
                return persistResult(response);
            }

            // Same gate as the branches above; the list is emitted unchanged whether or not it was
            // saved.
            public BasicResult<List<MyAppsBean>> persistResult(BasicResult<List<MyAppsBean>> response) throws Exception {
                if (options.saveToCache != 0) {
                    saveAppsResult(response, options);
                }
                return response;
            }
        });
    }

    /**
     * The login, registration and binding calls from here to the end pass the caller's map and
     * callback to the network delegate unchanged.
     */
    @Override
    public Call sendVerifyCode(Map<String, String> params, ResultListener callback) {
        return remoteApi.sendVerifyCode(params, callback);
    }

    @Override
    public Call loginByPassword(Map<String, String> params, ResultListener callback) {
        return remoteApi.loginByPassword(params, callback);
    }

    @Override
    public Call registerByReferrerMobile(Map<String, String> params, ResultListener callback) {
        return remoteApi.registerByReferrerMobile(params, callback);
    }

    @Override
    public Call recoverPassword(Map<String, String> params, ResultListener callback) {
        return remoteApi.recoverPassword(params, callback);
    }

    @Override
    public Call bindWxQuickLogin(Map<String, String> params, ResultListener callback) {
        return remoteApi.bindWxQuickLogin(params, callback);
    }
}
