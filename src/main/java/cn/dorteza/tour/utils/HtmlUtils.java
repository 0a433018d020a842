/*
 * String helpers built on commons-lang StringUtils, which the class extends so those static
 * methods are also reachable through it. It provides regex-based removal of markup from HTML text,
 * PNG encoding of a bitmap, and pattern checks for numbers and addresses.
 */
package cn.dorteza.tour.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public final class HtmlUtils extends StringUtils {

    private static Pattern imgTagPattern = Pattern.compile("<\\s*(img)([^>]*)/?>");
    private static Pattern separatorPattern = Pattern.compile("!@!");
    private static Pattern cleanupPattern = Pattern.compile("");
    private static Pattern imgTagMultilinePattern = Pattern.compile("(?m)<img\\s+[^>]*>");
    private static Pattern whitespacePattern = Pattern.compile("");
    private static Pattern firstStripPattern = Pattern.compile("");
    private static Pattern secondStripPattern = Pattern.compile("");
    private static Pattern unusedPattern = Pattern.compile("");
    private static Pattern secondUnusedPattern = Pattern.compile("");


    /**
     * Applies the removals in a fixed order, then collapses whitespace to single spaces and trims;
     * null input is treated as empty. The patterns declared further down are already set when this
     * runs, because static initializers complete before any static method is called.
     */
    public static String stripHtml(String html) {
        if (html == null) html = "";
        html = firstStripPattern.matcher(html).replaceAll("");
        html = secondStripPattern.matcher(html).replaceAll("");
        html = hiddenDivPattern.matcher(html).replaceAll("");
        html = quoteDivPattern.matcher(html).replaceAll("");
        html =  cleanupPattern.matcher(html).replaceAll("");
        html = whitespacePattern.matcher(html).replaceAll(" ").trim();
        return html;
    }


    public static byte[] bitmapToPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument is ignored.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        // The bitmap is recycled right after compressing, so the caller must not draw or reuse it
        // afterwards.
        bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;

    }


    /**
     * Matches a div with the unquoted attribute class=hide whose content is only '=' characters.
     */
    private static Pattern hiddenDivPattern = Pattern.compile("(?m)<div\\s+class=hide>=+<\\/div>");
    /**
     * The greedy .* does not cross line breaks, so on a single line it spans from the first such
     * div to the last </div>.
     */
    private static Pattern quoteDivPattern = Pattern.compile("(?m)<div\\s+class=quote-content>.*<\\/div>");
    private static Pattern hyperLinkPattern = Pattern.compile("<a\\s[^>]*?class=\"hyper\"[^>]*?>[^>]*?</a>自助游\">");
    private static Pattern hyperLinkEntityPattern = Pattern.compile("<a\\s[^>]*?class=\"hyper\"[^>]*?>[^>]*?</a>自助游&quot;&gt;");
    private static Pattern hyperLinkTagPattern = Pattern.compile("(<a\\s[^>]*class=\"hyper\"[^>]*>)+(.*?)(</a>)+");
    private static Pattern underscoreHyperLinkPattern = Pattern.compile("(<a\\s[^>]*class=\"_hyper_\"[^>]*>)+(.*?)(</a>)+");
    private static Pattern underscoreHyperLinkPatternAlt = Pattern.compile("(<a\\s[^>]*class=\"_hyper_\"[^>]*>)+(.*?)(</a>)+");

    private static Pattern hrefPattern = Pattern.compile("<a\\s+[^>]*href[^>]*>");
    private static Pattern thirdUnusedPattern = Pattern.compile("");
    private static Pattern validationPattern = Pattern.compile("");

    /**
     * Matches http, https, ftp or file URLs. The match stops before a trailing character outside
     * the final class, such as a period, so a sentence-ending dot is left out.
     */
    private static Pattern urlPattern = Pattern.compile("(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]", Pattern.CASE_INSENSITIVE);
    private static Pattern spiderPattern = Pattern.compile(".*(Baiduspider|Googlebot|Mediapartners-Google|Slurp|contentmatch|msnbot|Sosospider|sosoimagespider|YoudaoBot|YodaoBot|Sogou\\sweb|qihoobot|ichiro|ia_archiver|Yeti|bloglines|zhuaxia|spider|bot).*", Pattern.CASE_INSENSITIVE);
    private static Pattern mobileDevicePattern = Pattern.compile(".*(\\WiPhone.*Mobile|\\WiPod|\\WiPad|Android|blackberry|Windows Phone OS).*", Pattern.CASE_INSENSITIVE);
    private static Pattern secondaryValidationPattern = Pattern.compile("");
    private static Pattern digitsPattern = Pattern.compile("^[0-9\\-]+$");

    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

	/**
	 * Null or whitespace-only text returns false without running the pattern.
	 */
	public static boolean matchesValidationPattern(String text) {
	    if ((text == null) || (text.trim().length() == 0)) return false;
	    return validationPattern.matcher(text).matches();
    }
    
    public static boolean matchesSecondaryValidationPattern(String text) {
	    if ((text == null) || (text.trim().length() == 0)) return false;
	    return secondaryValidationPattern.matcher(text).matches();
    }


    /** 手机号：1开头的11位数字 */
    public static boolean matchesNumber(String text) {
        // String.matches needs the whole string to match, so "13812345678" passes but the same
        // number with a leading "+86" fails.
        return text != null && text.matches("1[0-9]{10}");
    }

    /** 邮箱地址 */
    public static boolean matchesPhone(String text) {
        return text != null && text.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /**
     * Whitespace-only text such as "  " counts as not empty.
     */
    public static boolean isNotEmpty(String text) {
        return StringUtils.isNotEmpty(text);
    }
}
