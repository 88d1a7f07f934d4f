package com.bridalia.o2bra.util;

/**
 * 选择轮的数据: 尺码, 胸围, 出生年份, 性别, 支付方式. Each indexOf method gives the position of a
 * value in its array, or 0 when the value is not there.
 */
public class DataUtils {

    /** 文胸尺码: band 65..100 with cups A..E, e.g. "75B". */
    public static final String[] SIZES = buildSizes();

    /** 胸围 in cm, 60cm..130cm. */
    public static final String[] BRASIZE = buildRange(60, 130, "cm");

    /** 出生年份, 1950..2015. */
    public static final String[] YEARS = buildRange(1950, 2015, "");

    public static final String[] SEXES = {"男", "女"};

    public static final String[] PAY_MODE = {"支付宝支付", "微信支付"};

    private static String[] buildSizes() {
        String[] cups = {"A", "B", "C", "D", "E"};
        String[] sizes = new String[8 * cups.length];
        int i = 0;
        for (int band = 65; band <= 100; band += 5) {
            for (String cup : cups) {
                sizes[i++] = band + cup;
            }
        }
        return sizes;
    }

    private static String[] buildRange(int from, int to, String suffix) {
        String[] values = new String[to - from + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = (from + i) + suffix;
        }
        return values;
    }

    private static int indexOf(String[] array, Object value) {
        if (value == null) {
            return 0;
        }
        String text = value.toString().trim();
        for (int i = 0; i < array.length; i++) {
            if (array[i].equalsIgnoreCase(text)) {
                return i;
            }
        }
        return 0;
    }

    public static int indexOfSize(String size) {
        return indexOf(SIZES, size);
    }

    /** Accepts "80" as well as "80cm". */
    public static int indexOfBraSize(String size) {
        if (size != null && !size.trim().endsWith("cm")) {
            size = size.trim() + "cm";
        }
        return indexOf(BRASIZE, size);
    }

    /** Accepts a year or a date that starts with the year, e.g. "1990-05-01". */
    public static int indexOfYears(String birthday) {
        if (birthday != null && birthday.trim().length() > 4) {
            birthday = birthday.trim().substring(0, 4);
        }
        return indexOf(YEARS, birthday);
    }

    public static int indexOfSexes(Object sex) {
        return indexOf(SEXES, sex);
    }
}
