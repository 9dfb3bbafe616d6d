/*
 * Formats Unix seconds as date-time text and reads the current time in whole seconds.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    public static String formatTimestamp(String seconds) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);//格式化输出时间
        // Seconds are multiplied by 1000 because Date takes milliseconds; non-numeric input throws
        // NumberFormatException.
        Date date = new Date(Long.parseLong(seconds) * 1000);
        return simpleDateFormat.format(date);
    }

    public static int currentTimestampSeconds() {
        Date now = new Date();
        String nowTime = String.valueOf(now.getTime());

        String newString;
        int stringLength = nowTime.length();
        if (stringLength > 3) {
            // Dropping the last three digits divides the milliseconds by 1000, so "12345678" gives
            // 12345.
            newString = nowTime.substring(0, stringLength-3);
            return Integer.valueOf(newString);
        }

        return 0;
    }

}
