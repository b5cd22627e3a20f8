// Stands in for the rich editor cn.qzb.richeditor: a WebView holding one contenteditable block.
// The HTML is kept on the Java side as well, so getHtml() answers at once.
package cn.qzb.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RichEditor extends WebView {
    private static final String PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
            + "<style>body{margin:0}#editor{outline:none;min-height:100%;word-wrap:break-word}"
            + "#editor:empty:before{content:attr(placeholder);color:#999}img{max-width:100%}</style></head>"
            + "<body><div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var editor=document.getElementById('editor');"
            + "function changed(){RichEditorBridge.onChange(editor.innerHTML);}"
            + "editor.addEventListener('input',changed);</script></body></html>";

    private volatile String html = "";
    private boolean loaded;
    private final List<String> queued = new ArrayList<>();

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "RichEditorBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                for (String js : queued) evaluateJavascript(js, null);
                queued.clear();
            }
        });
        loadDataWithBaseURL(null, PAGE, "text/html", "utf-8", null);
    }

    @JavascriptInterface
    public void onChange(String html) {
        this.html = html;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html == null ? "" : html;
        exec("editor.innerHTML=" + JSONObject.quote(this.html) + ";");
    }

    /** Runs a script against the page (variable `editor`), once it has loaded. */
    void exec(String js) {
        if (loaded) evaluateJavascript(js, null);
        else queued.add(js);
    }

    /** Runs a document.execCommand on the editor and records the new HTML. */
    void command(String name, String value) {
        exec("editor.focus();document.execCommand('" + name + "',false," + (value == null ? "null" : JSONObject.quote(value)) + ");changed();");
    }
}
