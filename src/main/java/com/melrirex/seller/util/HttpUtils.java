package com.melrirex.seller.util;

import java.util.Map;
import java.util.TreeMap;

public class HttpUtils {
    /**
     * Adds "timestamp" and "sign" to the request map. The gateway's real algorithm and key are not
     * in the tree: this is a plain MD5 over the parameters sorted by name ("k=v" joined by "&",
     * empty values and "sign" left out), the timestamp included.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void signForObject(Map map) {
        map.remove("sign");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        TreeMap<String, Object> sorted = new TreeMap<>();
        for (Object e : map.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            Object value = entry.getValue();
            if (entry.getKey() != null && value != null && !"".equals(String.valueOf(value))) {
                sorted.put(String.valueOf(entry.getKey()), value);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        map.put("sign", MD5.encryptToUpperCase(sb.toString()));
    }
}
