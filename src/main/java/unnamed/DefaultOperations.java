/*
 * Keeps the app's local data behind the LocalStore interface, in two places. Each string list is
 * one JSON array string under its own key in the "local_store" preferences, so every read parses a
 * new list and every change rewrites the whole array. User info, last-month income and the apps
 * reply live in ObjectBox, and their observe methods return an Observable that emits one code 200
 * reply or nothing. Every ObjectBox method needs the static boxStore to be set before it is
 * called.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.bfb.R;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.LastMonthIncome;
import com.app.bfb.entites.LastMonthIncome_;
import com.app.bfb.entites.MyAppsBean;
import com.app.bfb.entites.MyAppsObjectBoxBean;
import com.app.bfb.entites.MyAppsObjectBoxBean_;
import com.app.bfb.entites.UserPathInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.app.bfb.entites.UsersInfoReal_;
import com.google.gson.reflect.TypeToken;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store. Search history, viewed goods, favourites and pending uploads are string lists
 * in shared preferences, newest first and each item once. The signed-in user's info, last-month
 * income and apps, and the recorded user paths, are in the ObjectBox store.
 */
public class DefaultOperations implements LocalStore {
    /**
     * Built once by MainApplication.
     */
    public static BoxStore boxStore;

    /**
     * Each key names one preference entry that holds a whole list as a JSON array string.
     */
    private static final String SEARCH_HISTORY = "search_history";
    private static final String VIEWED_GOODS = "viewed_goods";
    private static final String FAVORITE_ITEMS = "favorite_items";
    private static final String PENDING_UPLOADS = "pending_uploads";

    /**
     * Writes made with apply() are visible to later reads at once, while the disk write finishes
     * in the background.
     */
    private final SharedPreferences prefs;

    public DefaultOperations(Context context) {
        prefs = context.getSharedPreferences("local_store", Context.MODE_PRIVATE);
    }

    /**
     * The "my apps" icons shown to a signed-out user: the app's own pages, by route.
     */
    public static List<MyAppsBean> getDefaultApps() {
        // The list is built new on each call, so a caller may change it without affecting later
        // calls.
        List<MyAppsBean> apps = new ArrayList<>();
        for (String route : new String[]{"browseHistory", "findMyOrder", "customerService"}) {
            MyAppsBean app = new MyAppsBean();
            app.choose = 5;
            app.url = "https://www.shopapp.example/" + route;
            // The image is an android.resource URI built from the package name and the drawable's
            // resource id, so it points at an icon bundled with the app.
            app.img = "android.resource://com.app.bfb/" + R.drawable.ic_my_app_default;
            apps.add(app);
        }
        return apps;
    }

    /**
     * A missing key parses the "[]" default, so a list that was never written or was cleared reads
     * as empty, not null. Each call returns a new list, and changes to it are kept only after
     * putList.
     */
    private List<String> list(String key) {
        return GsonHolder.getGson().fromJson(prefs.getString(key, "[]"), new TypeToken<List<String>>() {
        }.getType());
    }

    private void putList(String key, List<String> list) {
        prefs.edit().putString(key, GsonHolder.getGson().toJson(list)).apply();
    }

    /**
     * Removing before inserting keeps each item once and moves a repeat to the front: with
     * ["b","a"], adding "a" gives ["a","b"]. Nothing caps the length.
     */
    private void add(String key, String item) {
        List<String> list = list(key);
        list.remove(item);
        list.add(0, item);
        putList(key, list);
    }

    /**
     * Removing the key, rather than writing an empty array, lets list() fall back to its "[]"
     * default.
     */
    private void clear(String key) {
        prefs.edit().remove(key).apply();
    }

    @Override
    public boolean hasSearchHistory(String keyword) {
        return list(SEARCH_HISTORY).contains(keyword);
    }

    @Override
    public void addSearchHistory(String keyword) {
        add(SEARCH_HISTORY, keyword);
    }

    @Override
    public void clearSearchHistory() {
        clear(SEARCH_HISTORY);
    }

    @Override
    public List<String> getSearchHistory() {
        return list(SEARCH_HISTORY);
    }

    @Override
    public boolean removeSearchHistory(String keyword) {
        // The list is written back even when keyword was absent; the return value tells the caller
        // whether anything was removed.
        List<String> list = list(SEARCH_HISTORY);
        boolean removed = list.remove(keyword);
        putList(SEARCH_HISTORY, list);
        return removed;
    }

    @Override
    public void addViewedGoods(String numIid) {
        add(VIEWED_GOODS, numIid);
    }

    @Override
    public void clearViewedGoods() {
        clear(VIEWED_GOODS);
    }

    @Override
    public List<String> getViewedGoods() {
        return list(VIEWED_GOODS);
    }

    @Override
    public boolean isViewedGoods(String numIid) {
        return list(VIEWED_GOODS).contains(numIid);
    }

    @Override
    public void clearFavoriteItems() {
        clear(FAVORITE_ITEMS);
    }

    @Override
    public void addFavoriteItem(String numIid) {
        add(FAVORITE_ITEMS, numIid);
    }

    @Override
    public List<String> getFavoriteItems() {
        return list(FAVORITE_ITEMS);
    }

    @Override
    public boolean isFavoriteItem(String numIid) {
        return list(FAVORITE_ITEMS).contains(numIid);
    }

    @Override
    public void clearPendingUploads() {
        clear(PENDING_UPLOADS);
    }

    @Override
    public void addPendingUpload(String item) {
        add(PENDING_UPLOADS, item);
    }

    @Override
    public List<String> getPendingUploads() {
        return list(PENDING_UPLOADS);
    }

    /**
     * Emits the signed-in user's stored info as a code 200 reply, or nothing, and completes.
     */
    @Override
    public Observable<BasicInfo<UsersInfoReal>> observeUserInfo() {
        // Matches the row whose id equals UserManager's current user id, so another user's stored
        // row is never returned.
        return stored(boxStore.boxFor(UsersInfoReal.class).query().equal(UsersInfoReal_.id, UserManager.getUserId()).build().findFirst());
    }

    /**
     * Keeps a code 200 reply's data as the user's one stored info.
     */
    @Override
    public void saveUserInfo(BasicInfo<UsersInfoReal> info, Options options) {
        // Non-200 replies and replies without data leave the stored row untouched.
        if (info.code == 200 && info.data != null) {
            Box<UsersInfoReal> box = boxStore.boxFor(UsersInfoReal.class);
            // Deleting any row with the same id first keeps at most one row per user id.
            box.query().equal(UsersInfoReal_.id, info.data.id).build().remove();
            info.data.boxID = 0;
            box.put(info.data);
        }
    }

    @Override
    public void saveLastMonthIncome(BasicInfo<LastMonthIncome> response, Options options) {
        // Same replace-then-put as saveUserInfo, keyed on the reply's uid; observeLastMonthIncome
        // reads by the signed-in user's id, so the two meet only when the reply is that user's.
        if (response.code == 200 && response.data != null) {
            Box<LastMonthIncome> box = boxStore.boxFor(LastMonthIncome.class);
            box.query().equal(LastMonthIncome_.uid, response.data.uid).build().remove();
            response.data.boxID = 0;
            box.put(response.data);
        }
    }

    @Override
    public Observable<BasicInfo<LastMonthIncome>> observeLastMonthIncome() {
        return stored(boxStore.boxFor(LastMonthIncome.class).query().equal(LastMonthIncome_.uid, UserManager.getUserId()).build().findFirst());
    }

    /**
     * Wrapping the stored object as a code 200 BasicInfo lets callers treat it like a server
     * reply; a null lookup gives an Observable that completes without emitting.
     */
    private static <T> Observable<BasicInfo<T>> stored(T data) {
        if (data == null) {
            return Observable.empty();
        }
        BasicInfo<T> info = new BasicInfo<>();
        info.code = 200;
        info.data = data;
        return Observable.just(info);
    }

    @Override
    public void addUserPath(UserPathInfo path) {
        // Each call adds a row; rows pile up until clearSyncState removes them all.
        boxStore.boxFor(UserPathInfo.class).put(path);
    }

    @Override
    public List<UserPathInfo> getUserPaths() {
        return boxStore.boxFor(UserPathInfo.class).getAll();
    }

    @Override
    public long getUserPathCount() {
        // count() returns the row total without loading the rows the way getAll() does.
        return boxStore.boxFor(UserPathInfo.class).count();
    }

    /**
     * Drops the recorded user paths, once uploaded.
     */
    @Override
    public void clearSyncState() {
        boxStore.boxFor(UserPathInfo.class).removeAll();
    }

    /**
     * Emits the signed-in user's stored apps reply, or nothing, and completes.
     */
    @Override
    public Observable<BasicResult<List<MyAppsBean>>> observeAppsList() {
        MyAppsObjectBoxBean bean = boxStore.boxFor(MyAppsObjectBoxBean.class).query().equal(MyAppsObjectBoxBean_.uid, UserManager.getUserId()).build().findFirst();
        if (bean == null) {
            return Observable.empty();
        }
        // The stored JSON is the whole reply, meta included, so parsing it gives back the same
        // BasicResult shape the server sent.
        BasicResult<List<MyAppsBean>> result = GsonHolder.getGson().fromJson(bean.json, new TypeToken<BasicResult<List<MyAppsBean>>>() {
        }.getType());
        return Observable.just(result);
    }

    /**
     * Keeps a code 200 reply for the signed-in user, as JSON.
     */
    @Override
    public void saveAppsResult(BasicResult<List<MyAppsBean>> response, Options options) {
        // Any other reply, or one without results, leaves the stored row as it is.
        if (response.meta.code == 200 && response.results != null) {
            Box<MyAppsObjectBoxBean> box = boxStore.boxFor(MyAppsObjectBoxBean.class);
            // The signed-in user's existing row is deleted before the new JSON row is put.
            box.query().equal(MyAppsObjectBoxBean_.uid, UserManager.getUserId()).build().remove();
            MyAppsObjectBoxBean bean = new MyAppsObjectBoxBean();
            bean.json = GsonHolder.getGson().toJson(response);
            box.put(bean);
        }
    }
}
