package unnamed;

import com.app.bfb.entites.ConfigurationInfo;

import java.util.List;

/**
 * The configuration the server sent last (GET configuration), kept across starts.
 */
public class ConfigCache {
    private static ConfigurationInfo config;

    /**
     * Keeps a full configuration (one fetched without "name").
     */
    public static void save(ConfigurationInfo info) {
        config = info;
        UserManager.prefs().edit().putString("configuration", GsonHolder.getGson().toJson(info)).apply();
    }

    /**
     * The last saved configuration, or the defaults when none was saved.
     */
    public static ConfigurationInfo getConfig() {
        if (config == null) {
            config = GsonHolder.getGson().fromJson(UserManager.prefs().getString("configuration", "{}"), ConfigurationInfo.class);
        }
        return config;
    }

    public static ConfigurationInfo.SeekWordRegex getSeekWordRegex() {
        return getConfig().seek_word_regex;
    }

    public static List<ConfigurationInfo.H5Url> getH5UrlList() {
        return getConfig().h5_url;
    }

    public static ConfigurationInfo.PreciseSeek getPreciseSeek() {
        return getConfig().tb_precise_seek;
    }

    public static ConfigurationInfo.PreciseSeek getSecondPreciseSeek() {
        return getConfig().pdd_precise_seek;
    }

    public static ConfigurationInfo.PreciseSeek getThirdPreciseSeek() {
        return getConfig().jd_precise_seek;
    }

    public static ConfigurationInfo.ThirdPartyScheme getThirdPartyScheme() {
        return getConfig().thirdparty_scheme;
    }
}
