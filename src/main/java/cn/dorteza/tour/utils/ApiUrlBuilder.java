/*
 * Builds request URLs whose query string ends with a signature. The parameter map is turned into
 * key=value pairs twice: URL-encoded for the visible query, and raw for hashing. Both lists are
 * sorted the same way and followed by distrID, and only the raw list also gets the API key before
 * HashUtils.digestToHex hashes it.
 */
package cn.dorteza.tour.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ApiUrlBuilder {

    /**
     * Returns null when buildSignedParams does; otherwise apiName "list" with {a:"1"} gives the
     * fixed path ending in "list?a=1&distrID=...&" followed by the hex digest.
     */
    public static String buildApiUrl(Map<String, String> params, String apiName) {
        String query = buildSignedParams(params, "YOUR_DISTR_ID", "");
        return query != null ? "http://appapi.tourapp.example/json/" + apiName + "?" + query : null;
    }

    private static String buildSignedParams(Map<String, String> params, String distrId, String apiKey) {
        StringBuilder builder = new StringBuilder();

        String[] paramArr = buildPairs(params, "utf-8");
        if (paramArr != null) {
            sortParams(paramArr);
            for (String item : paramArr) {
                builder.append(item).append("&");
            }
        }
        builder.append("distrID=").append(distrId);
        try {
            builder.append("&");
            // The digest is appended as a bare value with no key name in front of it.
            String sign = buildSignedQuery(params, distrId, apiKey);
            builder.append("").append(sign);
            return builder.toString();
        } catch (Exception ignore) {
        }
        return null;
    }

    private static String buildSignedQuery(Map<String, String> params, String distrId, String apiKey) {
        StringBuilder builder = new StringBuilder();
        String[] paramArr = buildPairs(params, null);
        if (paramArr != null) {
            sortParams(paramArr);
            for (String item : paramArr) {
                builder.append(item).append("&");
            }
        }
        try {

            builder.append("distrID=").append(distrId);
            // The API key is mixed only into the hashed text, never into the visible query.
            builder.append("&").append(apiKey);
            return HashUtils.digestToHex(builder.toString(), "UTF-8");
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * Stable insertion sort of whole "key=value" strings by String.compareTo, so '=' takes part in
     * the order: "a=1" sorts before "ab=2" because '=' is below every letter.
     */
    private static void sortParams(String[] paramKeys) {
        int i, j;
        String index;

        for (i = 1; i < paramKeys.length; i++) {
            index = paramKeys[i];
            for (j = i; j > 0 && paramKeys[j - 1].compareTo(index) > 0; j--)
                paramKeys[j] = paramKeys[j - 1];
            paramKeys[j] = index;
        }
    }

    /**
     * Skips empty keys and null values, and returns null rather than an empty array when nothing
     * remains, which is why both callers test for null. A non-empty encoding only acts as a
     * switch: values are then always encoded as UTF-8, so "x y" becomes "x+y".
     */
    private static String[] buildPairs(Map<String, String> params, String encoding) {
        List<String> pairsList = new ArrayList<String>();
        Set<String> keys = params.keySet();

        String key, pair;
        for (Iterator<String> iter = keys.iterator(); iter.hasNext(); ) {
            key = iter.next();
            if (key.length() > 0) {
                String value = params.get(key);
                if (value != null) {
                    if(encoding != null && encoding.length() > 0) {
                        try {
                            value = URLEncoder.encode(value, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                        }
                    }
                    pair = key + '=' + value;
                    pairsList.add(pair);
                }
            }
        }
        String[] pairs = null;
        if (pairsList.size() > 0) {
            int count = pairsList.size();
            pairs = new String[count];
            for (int i = 0; i < pairsList.size(); i++) {
                pair = pairsList.get(i);
                pairs[i] = pair;
            }
        }
        return pairs;
    }

}
