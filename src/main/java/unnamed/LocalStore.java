/*
 * Declares the on-device store used by DataRepository: string lists for search history, viewed
 * goods, favorites and pending uploads, stored user paths, and three cached data sets each read
 * through an Observable and written through a save method that takes Options.
 */
package unnamed;

import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.LastMonthIncome;
import com.app.bfb.entites.MyAppsBean;
import com.app.bfb.entites.UserPathInfo;
import com.app.bfb.entites.UsersInfoReal;

import io.reactivex.Observable;

import java.util.List;

public interface LocalStore {

    boolean hasSearchHistory(String keyword);

    void addSearchHistory(String keyword);

    void clearSearchHistory();

    List<String> getSearchHistory();

    boolean removeSearchHistory(String keyword);

    void addViewedGoods(String numIid);

    void clearViewedGoods();

    List<String> getViewedGoods();

    boolean isViewedGoods(String numIid);

    void clearFavoriteItems();

    void addFavoriteItem(String numIid);

    List<String> getFavoriteItems();

    boolean isFavoriteItem(String numIid);

    void clearPendingUploads();

    void addPendingUpload(String item);

    List<String> getPendingUploads();

    /**
     * DataRepository puts these observe methods first in a concat, so an implementation must
     * complete for the network step to run, and in mode 4 any value it emits prevents the network
     * request.
     */
    Observable<BasicInfo<UsersInfoReal>> observeUserInfo();

    void saveUserInfo(BasicInfo<UsersInfoReal> info, Options options);

    void saveLastMonthIncome(BasicInfo<LastMonthIncome> response, Options options);

    Observable<BasicInfo<LastMonthIncome>> observeLastMonthIncome();

    void addUserPath(UserPathInfo path);

    List<UserPathInfo> getUserPaths();

    // How many user paths are stored, waiting for upload.
    long getUserPathCount();

    void clearSyncState();

    Observable<BasicResult<List<MyAppsBean>>> observeAppsList();

    void saveAppsResult(BasicResult<List<MyAppsBean>> response, Options options);
}
