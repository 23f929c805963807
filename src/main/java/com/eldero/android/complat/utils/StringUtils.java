package com.eldero.android.complat.utils;

import android.text.Html;
import android.util.Patterns;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /** A mainland mobile number: 11 digits starting 13 to 19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    /** The characters a password may hold: ASCII letters, digits and punctuation, no space. */
    private static final Pattern PASSWORD_CHARS = Pattern.compile("^[\\x21-\\x7E]*$");
    private static final Pattern CHINESE = Pattern.compile("[\\u3400-\\u4dbf\\u4e00-\\u9fff]");
    /** Weights of the first 17 digits of an 18-digit ID card number (GB 11643). */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence str) {
        return isEmpty(str);
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" and text of white space only.
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isTrimEmpty(CharSequence str) {
        return isBlank(str);
    }

    public static boolean isSpace(CharSequence str) {
        return isBlank(str);
    }

    /**
     * True when the text holds an emoji: a pictograph, a dingbat or misc symbol, a flag letter, or
     * the joiner and variation selector emoji sequences use.
     */
    public static boolean containsEmoji(CharSequence str) {
        if (str == null) {
            return false;
        }
        String s = str.toString();
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            if ((cp >= 0x1F000 && cp <= 0x1FAFF) || (cp >= 0x2600 && cp <= 0x27BF)
                    || (cp >= 0x2300 && cp <= 0x23FF) || (cp >= 0x2B00 && cp <= 0x2BFF)
                    || cp == 0x200D || cp == 0xFE0F || cp == 0x3030 || cp == 0x303D
                    || cp == 0x3297 || cp == 0x3299) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static boolean containsSpace(CharSequence str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the text holds a Chinese character (CJK unified ideographs).
     */
    public static boolean containsChinese(CharSequence str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean hasChinese(CharSequence str) {
        return containsChinese(str);
    }

    /**
     * An 18-character mainland ID card number: 17 digits holding a real birth date at 7 to 14,
     * then the check character (a digit or X) that the weighted sum of the 17 digits gives.
     */
    public static boolean isIdCard(CharSequence str) {
        if (str == null || !str.toString().matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        String id = str.toString();
        int year = Integer.parseInt(id.substring(6, 10));
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        Calendar calendar = new GregorianCalendar();
        calendar.setLenient(false);
        calendar.clear();
        calendar.set(year, month - 1, day);
        try {
            if (year < 1900 || calendar.getTimeInMillis() > System.currentTimeMillis()) {
                return false;
            }
        } catch (IllegalArgumentException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    public static boolean isEmail(CharSequence str) {
        return str != null && Patterns.EMAIL_ADDRESS.matcher(str).matches();
    }

    public static boolean isPhoneNumber(CharSequence str) {
        return str != null && PHONE.matcher(str).matches();
    }

    /**
     * Note the sense: true when the password breaks the character rules, that is, holds anything
     * but ASCII letters, digits and punctuation (a space, Chinese, an emoji). Callers treat true as
     * "invalid".
     */
    public static boolean isValidPassword(CharSequence str) {
        return str == null || !PASSWORD_CHARS.matcher(str).matches();
    }

    /**
     * A feedback contact: a mobile number or an e-mail address.
     */
    public static boolean isValidContact(CharSequence str) {
        return isPhoneNumber(str) || isEmail(str);
    }

    /**
     * The query parameters of a url, decoded as UTF-8, in their order; a name without "=" maps to
     * "". The fragment is ignored. A url without a query gives an empty map.
     */
    public static Map<String, String> getUrlParams(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (isEmpty(url) || url.indexOf('?') < 0) {
            return params;
        }
        String query = url.substring(url.indexOf('?') + 1);
        if (query.indexOf('#') >= 0) {
            query = query.substring(0, query.indexOf('#'));
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(name), decode(value));
        }
        return params;
    }

    public static Map<String, String> parseUrlParams(String url) {
        return getUrlParams(url);
    }

    public static Map<String, String> parseQuery(String url) {
        return getUrlParams(url);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /**
     * The plain text of an html fragment: scripts, styles and tags removed, entities decoded.
     * null gives "".
     */
    public static String stripHtml(String html) {
        if (isEmpty(html)) {
            return "";
        }
        String text = html.replaceAll("(?is)<(script|style)\\b.*?</\\1\\s*>", "")
                .replaceAll("<[^>]*>", "");
        return Html.fromHtml(text).toString().trim();
    }
}
