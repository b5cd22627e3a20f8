/*
 * Tests a version-info presenter end to end against a Gateway built from a JSON object whose keys
 * pair a method with a path and whose values are the answers to serve. Each test starts its own
 * Gateway and keeps it in the shared field so the @After method can stop it. The listener records
 * what arrives, and the Gateway's recorded requests show what was sent.
 */
package com.melrirex.seller.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrirex.seller.Await;
import com.melrirex.seller.model.other.VersionInfoModel;
import com.melrirex.seller.presenter.other.version.VersionInfoImple;
import com.melrirex.seller.presenter.other.version.VersionInfoListener;

import gateway.Gateway;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A presenter's request goes through the proxy setting to the gateway stand-in, and its answer reaches the listener. */
@RunWith(RobolectricTestRunner.class)
public class GatewayPresenterTest {
    /**
     * Key under which the Gateway data holds the answer; the message for an unanswered request
     * repeats this whole key.
     */
    private static final String VERSION = "POST /gateway/app-api/app/info";
    private Gateway gateway;

    /**
     * Keeps the last model and error it was given and counts finish callbacks, which the tests
     * wait on and assert.
     */
    static class Recorder implements VersionInfoListener {
        VersionInfoModel model;
        String error;
        int finished;

        public void getData(VersionInfoModel model) { this.model = model; }
        public void showError(String msg) { error = msg; }
        public void onRequestStart() {}
        public void onRequestFinish() { finished++; }
    }

    /**
     * Starts a Gateway from lenient JSON text, since Gson's parser accepts single quotes and bare
     * names, then sends id=7 and blocks until a finish callback has come.
     */
    private Recorder ask(String data) throws Exception {
        gateway = new Gateway((JsonObject) JsonParser.parseString(data)).start(0);
        Recorder recorder = new Recorder();
        Map<String, Object> params = new HashMap<>();
        params.put("id", "7");
        new VersionInfoImple(RuntimeEnvironment.getApplication(), recorder).versionInfo(params);
        Await.until(() -> recorder.finished > 0);
        return recorder;
    }

    @After
    public void stop() {
        gateway.stop();
    }

    @Test
    public void theAnswerForThePathReachesTheListener() throws Exception {
        Recorder recorder = ask("{'" + VERSION + "': {code: '0', data: {androidVersion: '3.1.9', forcedRank: 'Y'}}}");
        assertEquals("0", recorder.model.getCode());
        assertEquals("3.1.9", recorder.model.getData().getAndroidVersion());
        // The recorded host is the app's gateway name, and the body holds only the id parameter as
        // JSON.
        assertEquals("www.shop-gateway.example", gateway.requests("/gateway/app-api/app/info").get(0).host);
        assertEquals("{\"id\":\"7\"}", gateway.requests("/gateway/app-api/app/info").get(0).body);
    }

    @Test
    public void aPathWithoutDataComesBackAsMinusOneNamingIt() throws Exception {
        Recorder recorder = ask("{}");
        // With no answer for the path, the listener still gets a model with code -1 rather than an
        // error.
        assertEquals("-1", recorder.model.getCode());
        assertEquals("no data for " + VERSION, recorder.model.getMessage());
        assertNull(recorder.error);
    }

    @Test
    public void unsubscribingDropsTheAnswerStillUnderWay() throws Exception {
        gateway = new Gateway(new JsonObject()).start(0);
        Recorder recorder = new Recorder();
        VersionInfoImple presenter = new VersionInfoImple(RuntimeEnvironment.getApplication(), recorder);
        presenter.versionInfo(new HashMap<>());
        // Waits up to ten seconds for the request to reach the Gateway, then a little longer so
        // the answer is on its way before unsubscribing.
        long end = System.currentTimeMillis() + 10_000;
        while (gateway.requests().isEmpty() && System.currentTimeMillis() < end) Thread.sleep(10);
        Thread.sleep(300);
        presenter.unsubscrible();
        // Runs anything queued on the main looper, so an answer that was not dropped would show up
        // as a model or a finish count.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gateway.requests().size() == 1 && recorder.model == null && recorder.finished == 0);
    }
}
