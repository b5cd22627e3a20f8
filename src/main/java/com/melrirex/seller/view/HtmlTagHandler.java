/*
 * Gives the text inside a named custom tag an absolute size in pixels, taken from the tag's size
 * attribute. Html.fromHtml calls handleTag at each opening and closing of a tag it does not know.
 * An opening tag pushes the current output length and its size. The matching closing tag pops both
 * and applies a span to the text between.
 */
package com.melrirex.seller.view;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Handles one custom tag for Html.fromHtml, e.g. &lt;mfont size='45px'&gt;: the text inside gets
 * that size in px.
 */
public class HtmlTagHandler implements Html.TagHandler {
    private final String tagName;
    /**
     * Stacks are used so that, with nested tags, each closing tag pairs with the latest opening
     * tag.
     */
    private final Deque<int[]> starts = new ArrayDeque<>();
    private final Deque<String> sizes = new ArrayDeque<>();

    public HtmlTagHandler(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!tagName.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            starts.push(new int[]{output.length()});
            // A missing attribute comes back as null and is stored as "null"; that string has no
            // digits, so no span is applied.
            sizes.push(String.valueOf(attribute(xmlReader, "size")));
            return;
        }
        // A closing tag with no matching opening tag is ignored.
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop()[0];
        // Only the digits are kept, so '45px' gives 45.
        String size = sizes.pop().replaceAll("[^0-9]", "");
        if (!size.isEmpty()) {
            // AbsoluteSizeSpan's int constructor takes pixels; exclusive ends mean text inserted
            // later at either edge does not get this size.
            output.setSpan(new AbsoluteSizeSpan(Integer.parseInt(size)), start, output.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The attribute of the tag being opened; the framework's parser keeps it in private fields. */
    private static String attribute(XMLReader xmlReader, String name) {
        try {
            Object element = field(xmlReader, "theNewElement");
            Object atts = field(element, "theAtts");
            String[] data = (String[]) field(atts, "data");
            int length = (Integer) field(atts, "length");
            for (int i = 0; i < length; i++) {
                // Each attribute fills five slots of data; the code reads slot 1 as the name and
                // slot 4 as the value.
                if (name.equals(data[i * 5 + 1])) {
                    return data[i * 5 + 4];
                }
            }
        } catch (Exception ignored) {
        }
        // Any reflection failure ends up here as null, so the tag is left unstyled.
        return null;
    }

    private static Object field(Object target, String name) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
