/*
 * Reads a text file from assets into one string, decoding it as UTF-8; try-with-resources closes
 * the reader even when reading fails.
 */
package com.melrirex.seller.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class DBUtil {
    /** The text of a file in assets/. */
    public static String getJson(String fileName, Context context) throws IOException {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so lines are joined with nothing between them;
                // text whose breaks are only whitespace, such as JSON, keeps its meaning.
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
