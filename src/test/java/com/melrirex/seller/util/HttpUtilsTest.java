/*
 * Checks that signForObject hashes only the sorted, non-empty entries plus a timestamp it adds.
 */
package com.melrirex.seller.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** 147 presenters sign their parameters with signForObject before sending them. */
public class HttpUtilsTest {

    @Test
    public void signsTheSortedNonEmptyParametersWithTheTimestamp() {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", 12);
        map.put("adminId", "a1");
        map.put("remark", "");
        map.put("sign", "stale");
        HttpUtils.signForObject(map);
        // The empty remark and the old sign are left out, so only adminId, shopId and timestamp
        // are hashed, in that order.
        String expected = MD5.encryptToUpperCase("adminId=a1&shopId=12&timestamp=" + map.get("timestamp"));
        assertEquals(expected, map.get("sign"));
        // The empty remark stays in the map, sign is replaced and timestamp is added, giving five
        // entries.
        assertEquals(5, map.size());
    }
}
