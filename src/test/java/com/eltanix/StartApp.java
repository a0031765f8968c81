/*
 * Boots LoginPage from the launcher intent against a local ElasServer, draws the screen into a PNG
 * and prints the server URL. It asserts nothing, so it passes unless startup or the file write
 * throws.
 */
package com.eltanix;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.eltanix.login.LoginPage;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import elas.ElasServer;

/**
 * Starts the app as its host would: the ELAS stand-in on a free port as the server setting, then
 * LoginPage from the launcher intent, and saves the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ElasServer server = ElasServer.start(0);
        Application application = RuntimeEnvironment.getApplication();
        // Initialized with no URL and then given the server's URL through setElasURL, the way a
        // server setting reaches it.
        RGSystem.initialize(application, null, "911");
        RGSystem.getInstance().setElasURL(server.getUrl());

        // Gives LoginPage the intent a launcher would send.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        LoginPage loginPage = Robolectric.buildActivity(LoginPage.class, launcher).setup().get();

        View screen = loginPage.getWindow().getDecorView();
        // NATIVE graphics mode lets draw put real pixels into this bitmap.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The path is relative to the working directory, and the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Login screen saved to target/start.png; ELAS stand-in at " + server.getUrl());
        server.stop();
    }
}
