// Stands in for the rich editor cn.qzb.richeditor: RE drives one RichEditor (content, look, bold, images).
// Written in Java so Kotlin sees both setX(..) and the x property, and Java can call RE.Companion.getInstance.
package cn.qzb.richeditor;

import org.json.JSONObject;

public class RE {
    public static final Companion Companion = new Companion();
    private static final String[] FONT_SIZES = {"x-small", "small", "medium", "large", "x-large", "xx-large", "xxx-large"};

    private final RichEditor editor;
    private String placeHolder = "";

    private RE(RichEditor editor) {
        this.editor = editor;
    }

    public static RE getInstance(RichEditor editor) {
        return new RE(editor);
    }

    public static final class Companion {
        private Companion() {
        }

        public RE getInstance(RichEditor editor) {
            return RE.getInstance(editor);
        }
    }

    public String getHtml() {
        return editor.getHtml();
    }

    public void setHtml(String html) {
        editor.setHtml(html);
    }

    public String getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(String placeHolder) {
        this.placeHolder = placeHolder == null ? "" : placeHolder;
        editor.exec("editor.setAttribute('placeholder'," + JSONObject.quote(this.placeHolder) + ");");
    }

    public void setEditable(boolean editable) {
        editor.exec("editor.contentEditable=" + editable + ";");
    }

    /** Inner spacing of the text, in CSS pixels. */
    public void setPadding(int left, int top, int right, int bottom) {
        editor.exec("editor.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
    }

    public void setTextBackgroundColor(int color) {
        editor.exec("document.body.style.backgroundColor=editor.style.backgroundColor='" + css(color) + "';");
    }

    /** HTML font size 1 (smallest) to 7. */
    public void setTextSize(int size) {
        editor.exec("editor.style.fontSize='" + FONT_SIZES[Math.max(1, Math.min(size, 7)) - 1] + "';");
    }

    public void setTextColor(int color) {
        editor.exec("editor.style.color='" + css(color) + "';");
    }

    /** Turns bold on or off at the caret. */
    public void setBold() {
        editor.command("bold", null);
    }

    /** Inserts an image at the caret, width in percent of the editor. */
    public void insertImage(String url, String alt, int width) {
        String img = "<img src=\"" + attr(url) + "\" alt=\"" + attr(alt) + "\" width=\"" + width + "%\"><br>";
        editor.command("insertHTML", img);
    }

    private static String css(int color) {
        return String.format("rgba(%d,%d,%d,%.3f)", (color >> 16) & 0xff, (color >> 8) & 0xff, color & 0xff, ((color >>> 24) & 0xff) / 255f);
    }

    private static String attr(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }
}
