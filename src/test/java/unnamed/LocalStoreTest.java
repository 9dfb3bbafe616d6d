/*
 * Checks that the repository's search history, favourites and cached user info survive a new
 * ObjectBox store over the same files followed by a second init. It also checks that
 * SessionManager login and logout drive UserManager, post login-state events in order, and decide
 * whether any cached user info is emitted. The test object subscribes to EventBus itself and
 * records each event's loggedIn flag.
 */
package unnamed;

import android.app.Application;

import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.MyObjectBox;
import com.app.bfb.entites.UsersInfoReal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local store behind DataRepository, and the session that keys the user's cached info.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoreTest {
    /**
     * Robolectric's application serves as the context for both the session and the store.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Boolean> loginEvents = new ArrayList<>();

    @Subscribe
    public void onLoginStateChange(LoginStateEvent event) {
        // Flags are kept in arrival order; the second test registers only around its save and
        // clear, so it sees exactly those events.
        loginEvents.add(event.loggedIn);
    }

    @Test
    public void keepsHistoryFavouritesAndUserInfoAcrossANewRepository() {
        // Saves the session first, so the user info saved at 166 is keyed to user id 42.
        SessionManager.saveLogin("lin", "42", "token", app);
        DataRepository repository = DataRepository.getInstance();
        repository.init(app);
        repository.addSearchHistory("tea");
        repository.addSearchHistory("cup");
        // Adds "tea" a second time; the expected list at 172 holds it only once.
        repository.addSearchHistory("tea");
        repository.addFavoriteItem("1001");
        BasicInfo<UsersInfoReal> info = new BasicInfo<>();
        info.code = 200;
        info.data = new UsersInfoReal();
        info.data.id = "42";
        info.data.nickName = "Lin";
        // The reload must drop this entry: 177 expects specialAuth to be empty after reading it
        // back.
        info.data.specialAuth.add("not stored");
        repository.saveUserInfo(info, new Options.Builder().setSaveToCache(1).build());

        // As after a restart: a new store over the same files, and new delegates.
        DefaultOperations.boxStore = MyObjectBox.builder().androidContext(app).build();
        // A second init over the reassigned store rebuilds the delegates, so every read below
        // comes from the files and not from objects in memory.
        repository.init(app);

        assertEquals(Arrays.asList("tea", "cup"), repository.getSearchHistory());
        assertTrue(repository.isFavoriteItem("1001"));
        assertFalse(repository.isFavoriteItem("1002"));
        // blockingFirst waits for the first emission of the user info cached for the logged-in id.
        UsersInfoReal stored = repository.observeUserInfo().blockingFirst().data;
        assertEquals("Lin", stored.nickName);
        assertTrue(stored.specialAuth.isEmpty());
    }

    @Test
    public void loginIsSavedAndClearedAndKeysTheCachedUserInfo() {
        EventBus.getDefault().register(this);
        DataRepository repository = DataRepository.getInstance();
        repository.init(app);
        SessionManager.saveLogin("lin", "42", "token", app);
        // UserManager reflects the session saved just before it.
        assertTrue(UserManager.isLoggedIn());
        assertEquals("42", UserManager.getUserId());
        BasicInfo<UsersInfoReal> info = new BasicInfo<>();
        info.code = 200;
        info.data = new UsersInfoReal();
        info.data.id = "42";
        repository.saveUserInfo(info, new Options.Builder().setSaveToCache(1).build());

        // Logout happens before unregistering, so its false event is still recorded.
        SessionManager.clearLoginInfo(app);
        EventBus.getDefault().unregister(this);

        assertFalse(UserManager.isLoggedIn());
        // The login at 185 and the logout at 194 post one event each, in that order.
        assertEquals(Arrays.asList(true, false), loginEvents);
        // Signed out, no one's cached info is given.
        assertTrue(repository.observeUserInfo().isEmpty().blockingGet());
    }
}
