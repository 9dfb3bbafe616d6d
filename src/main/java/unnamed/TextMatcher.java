/*
 * Text and link tests for recognising shared content: password and character checks, fixed-prefix
 * link tests, and regex tests whose patterns come from ConfigCache. Each configured regex list is
 * compiled on every call and scanned until the first find(). A bad pattern or null list is caught,
 * reported to the crash reporter and treated as no match. isProductLink tries the third, second
 * and first precise-seek levels, each gated by its own switch_on_off flag. extractTbCode runs
 * matchesTbRegex before it pulls out group 1.
 */
package unnamed;

import android.text.TextUtils;

import com.app.bfb.entites.ConfigurationInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 正则表达式相关的工具类
 * */
public class TextMatcher {

    public static boolean isValidPassword(String userPwd) {

        // Accepts 6 to 20 ASCII letters or digits, and the negative lookahead rejects all-digit
        // strings: "abc123" passes, while "123456" and "abc12" fail.
        if (!TextUtils.isEmpty(userPwd) && Pattern.matches("^(?![0-9]+$)[0-9A-Za-z]{6,20}$", userPwd)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Case-sensitive substring test, so "Http" is not found. text must not be null.
     */
    public static boolean containsHttpUrl(String text) {
        return text.contains("http") || text.contains("https") || text.contains("HTTP") || text.contains("HTTPS");
    }

    /**
     * An empty string matches "[0-9]*", so "" counts as numeric, while null becomes "null" and
     * "-1" keeps its sign, so both fail.
     */
    public static boolean isNumeric(Object value) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(String.valueOf(value)).matches();
    }

    /**
     * 正则匹配拼多多
     */
    public static boolean matchesPddRegex(String url) {
        ConfigurationInfo.SeekWordRegex seekWordRegex = ConfigCache.getSeekWordRegex();
        boolean findPdd = false;

        if (seekWordRegex != null) {
            try {
                // A pattern that fails to compile ends the whole scan through the catch, so later
                // patterns are not tried.
                for (String pddRegex : seekWordRegex.pdd_regex) {
                    Pattern pattern = Pattern.compile(pddRegex);
                    Matcher matcher = pattern.matcher(url);
                    findPdd = matcher.find();
                    if (findPdd) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }

        // For a null url, pattern.matcher throws inside the try and findPdd stays false, so null
        // returns false in every case.
        if (url != null && findPdd) {
            return true;
        }

        return false;
    }


    /**
     * Same scan as matchesPddRegex, over jd_regex: true only when a configured pattern finds a
     * match in a non-null url.
     */
    public static boolean matchesJdRegex(String url) {
        ConfigurationInfo.SeekWordRegex seekWordRegex = ConfigCache.getSeekWordRegex();
        boolean find = false;

        if (seekWordRegex != null) {
            try {
                for (String regex : seekWordRegex.jd_regex) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(url);
                    find = matcher.find();
                    if (find) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }

        if (url != null && find) {
            return true;
        }

        return false;
    }


    /**
     * Same scan, over tb_regex; extractTbCode calls this first to decide whether to extract
     * anything.
     */
    public static boolean matchesTbRegex(String url) {
        ConfigurationInfo.SeekWordRegex seekWordRegex = ConfigCache.getSeekWordRegex();
        boolean find = false;

        if (seekWordRegex != null) {
            try {
                for (String regex : seekWordRegex.tb_regex) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(url);
                    find = matcher.find();
                    if (find) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }

        if (url != null && find) {
            return true;
        }

        return false;
    }


    /**
     * Returns the id of the first configured H5Url whose url is a prefix of the input, so list
     * order decides between overlapping prefixes. Returns null for an empty url, a missing list or
     * no match.
     */
    public static String findH5Id(String url) {
        List<ConfigurationInfo.H5Url> h5UrlList = ConfigCache.getH5UrlList();
        if (h5UrlList != null && !TextUtils.isEmpty(url)) {
            for (ConfigurationInfo.H5Url item : h5UrlList) {
                if (url.startsWith(item.url)) {
                    return item.id;
                }
            }
        }
        return null;
    }

    public static boolean containsChinese(String text) {
        // Matches one character in the range U+4E00 to U+9FA5, and find() makes a single such
        // character anywhere enough.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(text);
        return matcher.find();
    }


    /**
     * 正则提取淘宝口令
     * */
    public static String extractTbCode(String text) {

        // When no tb pattern matches, the input comes back unchanged.
        String code = text;
        if (TextMatcher.matchesTbRegex(code)) {

            ConfigurationInfo.SeekWordRegex seekWordRegex = ConfigCache.getSeekWordRegex();

            if (seekWordRegex != null) {
                try {
                    for (String regex : seekWordRegex.tb_regex) {
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(code);
                        if (matcher.find()) {
                            // Each tb pattern needs a capturing group. Without one, group(1)
                            // throws, the catch runs, and code keeps the full text.
                            code = matcher.group(1);
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
            }
        }


        return code;
    }


    /**
     * 正则提取优惠券口令
     * */
    public static String extractCouponCode(String code) {
        String couponCode = "";
        // The first Φ-delimited 6-character code wins, and Θ delimiters are tried only when there
        // is none. Example: "xxΦab12CDΦyy" gives "ab12CD"; no match gives the empty string.
        Pattern phiPattern = Pattern.compile("Φ([0-9A-Za-z]{6})Φ");
        Matcher phiMatcher = phiPattern.matcher(code);
        if (phiMatcher.find()) {
            couponCode = phiMatcher.group(1);
        } else {
            Pattern thetaPattern = Pattern.compile("Θ([0-9A-Za-z]{6})Θ");
            Matcher thetaMatcher = thetaPattern.matcher(code);
            if (thetaMatcher.find()) {
                couponCode = thetaMatcher.group(1);
            }
        }

        return couponCode;
    }


    /**
     * 去掉尾部的多个\n
     * */
    public static String trimTrailingNewlines(String code) {

        // The run of newlines is anchored at the end and everything from its start is dropped, so
        // "abc\n\n" becomes "abc" while inner newlines stay.
        Pattern pattern = Pattern.compile("(\n+)$");
        Matcher matcher = pattern.matcher(code);
        if (matcher.find()) {
            code = code.substring(0, matcher.start());
        }

        return code;
    }




    /**
     * 判断一个url是否是天猫的链接
     * */
    public static boolean isTmallLink(String url) {
        // Plain case-sensitive prefix tests against fixed scheme-and-host strings, so http links
        // or other hosts return false; url must not be null.
        String[] tmallHeaders = {
                "https://detail.tmall.com/"
                , "https://detail.m.tmall"
                , "https://h5.m.taobao.com"
                , "https://detail.ju.taobao.com"
                , "https://ju.taobao.com"
        };

        for (String header : tmallHeaders) {
            if (url.startsWith(header)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 判断一个url是否是京东的宝贝页
     * */
    public static boolean isJdLink(String url) {
        // Headers are tried in array order, and those ending in "?" match only links that carry a
        // query after that path.
        String[] jdheaders = {
                "https://item.m.jd.com/ware/view.action?"
                , "https://wqs.jd.com/pingou/item.shtml?"
                , "https://item.m.jd.com/product/"
                , "https://mitem.jd"
                , "https://wqitem.jd.com/item/view"
        };

        for (String header : jdheaders) {
            if (url.startsWith(header)) {
                return true;
            }
        }

        return false;
    }


    /**
     * 判断一个url是否是拼多多的宝贝页
     * */
    public static boolean isPddLink(String url) {
        // A single prefix test; url must not be null.
        String pddHeader = "https://mobile.yangkeduo.com/";
        return url.startsWith(pddHeader);
    }


    /**
     * 判断一个链接是不是宝贝页
     * */
    public static boolean isProductLink(String link) {
        // Trailing newlines are stripped before each level and || short-circuits, so the third
        // level is checked first and later levels run only when earlier ones fail.
        return matchesThirdPreciseSeek(TextMatcher.trimTrailingNewlines(link))
                || matchesSecondPreciseSeek(TextMatcher.trimTrailingNewlines(link))
                || matchesPreciseSeek(TextMatcher.trimTrailingNewlines(link));
    }


    public static boolean isPreciseSeekOn() {
        ConfigurationInfo.PreciseSeek preciseSeek = ConfigCache.getPreciseSeek();
        // A missing configuration counts as switched off.
        return preciseSeek != null ? preciseSeek.switch_on_off : false;
    }


    /**
     * 精准寻券正则匹配
     * */
    public static boolean matchesPreciseRegex(String text) {
        ConfigurationInfo.PreciseSeek preciseSeek = ConfigCache.getPreciseSeek();
        boolean result = false;

        if (preciseSeek != null) {
            try {
                for (String regex : preciseSeek.regex) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(text);
                    result = matcher.find();
                    if (result) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }

        if (text != null && result) {
            return true;
        }

        return false;
    }


    /**
     * 是否匹配精准寻券
     * */
    public static boolean matchesPreciseSeek(String text) {
        // The switch is read first, so no pattern is compiled while this level is off.
        return isPreciseSeekOn() && matchesPreciseRegex(text);
    }


    /**
     * 是否开启次级精准寻券
     * */
    public static boolean isSecondPreciseSeekOn() {
        // A missing second-level configuration counts as switched off.
        ConfigurationInfo.PreciseSeek preciseSeek = ConfigCache.getSecondPreciseSeek();
        return preciseSeek != null ? preciseSeek.switch_on_off : false;
    }


    /**
     * 次级精准寻券正则匹配
     * */
    public static boolean matchesSecondPreciseRegex(String text) {
        // Same scan as matchesPreciseRegex, over the second-level configuration.
        ConfigurationInfo.PreciseSeek preciseSeek = ConfigCache.getSecondPreciseSeek();
        boolean result = false;

        if (preciseSeek != null) {
            try {
                for (String regex : preciseSeek.regex) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(text);
                    result = matcher.find();
                    if (result) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }

        if (text != null && result) {
            return true;
        }

        return false;
    }


    /**
     * 是否匹配次级精准寻券
     * */
    public static boolean matchesSecondPreciseSeek(String text) {
        return isSecondPreciseSeekOn() && matchesSecondPreciseRegex(text);
    }



    public static boolean isThirdPreciseSeekOn() {
        ConfigurationInfo.PreciseSeek preciseSeek = ConfigCache.getThirdPreciseSeek();
        return preciseSeek != null ? preciseSeek.switch_on_off : false;
    }

    /**
     * 第三级精准寻券正则匹配
     * */
    public static boolean matchesThirdPreciseRegex(String text) {
        // Same scan, over the third-level configuration.
        ConfigurationInfo.PreciseSeek preciseSeek = ConfigCache.getThirdPreciseSeek();
        boolean result = false;

        if (preciseSeek != null) {
            try {
                for (String regex : preciseSeek.regex) {
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(text);
                    result = matcher.find();
                    if (result) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
            }
        }

        if (text != null && result) {
            return true;
        }

        return false;
    }


    /**
     * 是否匹配第三级精准寻券
     * */
    public static boolean matchesThirdPreciseSeek(String text) {
        return isThirdPreciseSeekOn() && matchesThirdPreciseRegex(text);
    }

}
