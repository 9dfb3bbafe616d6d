package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices and counts as the screens show them.
 */
public class PriceUtil {

    public static boolean isZero(double value) {
        return Math.abs(value) < 0.000001;
    }

    public static String subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }

    /**
     * Rounded to cents, without trailing zeros: "12.50" gives "12.5" and "3.0" gives "3".
     */
    public static String formatPrice(String price) {
        return new BigDecimal(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /**
     * A count of 10000 or more in units of 万 with the given decimals ("12345" gives "1.23万"),
     * a smaller one as a whole number. Text that is no number counts as 0.
     */
    public static String scale(String count, int digits) {
        double value;
        try {
            value = Double.parseDouble(count);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value >= 10000) {
            return BigDecimal.valueOf(value / 10000).setScale(digits, RoundingMode.HALF_UP).toPlainString() + "万";
        }
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Drops the trailing zeros of a scaled count: "1.20万" gives "1.2万", "1.00万" gives "1万".
     */
    public static String formatCount(String count) {
        return count.replaceFirst("(\\.\\d*?)0+(万?)$", "$1$2").replaceFirst("\\.(万?)$", "$1");
    }

    public static String formatCount(String count, int digits) {
        return formatCount(scale(count, digits));
    }
}
