/*
 * Each test must set scene first, because show and stop build file names from it. start clears the
 * shared store and starts the Gateway from the data file. show numbers and writes each capture.
 * stop writes the requests the Gateway received and then stops it.
 */
package com.melrirex.seller;


import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melrirex.seller.activity.SplashActivity;
import com.melrirex.seller.base.BaseApplication;
import com.melrirex.seller.util.MD5;

import gateway.Gateway;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.PrintWriter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command: starts the app from its launcher in Robolectric against the gateway stand-in with
 * -Ddata (default stubs/gateway/sample.json), and writes what each screen shows to -Dout (default target/start-run):
 * its visible texts, a PNG, and the requests the gateway recorded. Run with: mvn -B test -Dtest=StartRun
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {
    private final File out = new File(System.getProperty("out", "target/start-run"));
    private Gateway gateway;
    /**
     * Counts the captures in the current test, so file names sort in the order the screens were
     * shown.
     */
    private int shown;
    private String scene;

    @Before
    public void start() throws Exception {
        // Clearing the static store means each test starts without settings saved by an earlier
        // one.
        Driver.freshStore();
        out.mkdirs();
        try (FileReader data = new FileReader(System.getProperty("data", "stubs/gateway/sample.json"))) {
            gateway = new Gateway(data).start(0);
        }
    }

    @After
    public void stop() throws Exception {
        try (PrintWriter w = new PrintWriter(new File(out, scene + "-requests.txt"), "UTF-8")) {
            for (Gateway.Request r : gateway.requests()) w.println(r);
        }
        gateway.stop();
    }

    private void show(String name, View root) throws Exception {
        // For example, the third capture in scene first-run, named privacy, becomes
        // first-run-03-privacy.
        String file = String.format("%s-%02d-%s", scene, ++shown, name);
        try (PrintWriter w = new PrintWriter(new File(out, file + ".txt"), "UTF-8")) {
            for (String t : Driver.texts(root)) w.println(t);
        }
        // A view that has not been laid out has zero size, and createBitmap rejects a zero width
        // or height, so only its texts are written.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream png = new FileOutputStream(new File(out, file + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
        }
        System.out.println(file + ": " + Driver.texts(root));
    }

    private void show(Activity a) throws Exception {
        // Called for its side effect of running pending main-thread work, so the capture shows the
        // results; the returned texts are discarded.
        Driver.texts(a);
        show(a.getClass().getSimpleName(), a.getWindow().getDecorView());
    }

    @Test
    public void firstRun() throws Exception {
        scene = "first-run";
        Activity splash = Driver.open(SplashActivity.class, null);
        show(splash);
        // Waits until some dialog has been shown, which the test then treats as the privacy
        // prompt.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog privacy = ShadowDialog.getLatestDialog();
        show("privacy", privacy.getWindow().getDecorView());
        Driver.tap(privacy.getWindow().getDecorView(), "同意");
        Activity guide = Driver.follow(splash);
        show(guide);
        guide.findViewById(R.id.guide_first_tv_pass).performClick();
        show(Driver.follow(guide));
    }

    @Test
    public void returningUser() throws Exception {
        scene = "returning-user";
        // Marks the guide as seen and saves a phone number and an MD5 of the password, so the
        // splash starts from a returning user's state.
        BaseApplication.getSpUtils().putBoolean("noGuide", true);
        BaseApplication.getSpUtils().putString("phone", "13800000000");
        BaseApplication.getSpUtils().putString("encryptPwd", MD5.encryptToUpperCase("123456"));
        Activity splash = Driver.open(SplashActivity.class, null);
        show(splash);
        Activity main = Driver.follow(splash);
        // A fixed pause before the main screen is captured.
        Thread.sleep(1000);
        show(main);
        // Clicks the two layouts in turn and captures the screen after each click.
        for (int id : new int[] {R.id.main_t2_layout, R.id.main_t3_layout}) {
            main.findViewById(id).performClick();
            Thread.sleep(500);
            show(main);
        }
    }
}
