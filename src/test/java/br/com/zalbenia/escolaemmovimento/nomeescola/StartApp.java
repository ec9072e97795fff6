/*
 * Runs the app's launch under Robolectric as a JUnit test, reachable from main. The test starts
 * the stub server, sets up SplashScreenActivity, waits for the activity it starts, builds that one
 * from the same intent, prints the texts it shows and writes a PNG of its window.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.login.splash.SplashScreenActivity;

/**
 * The program's start (README): the API stub server, then the app's launcher under Robolectric,
 * its host here. Prints the texts of the first screen it leads to and draws that screen into
 * target/first-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore runs this class as a test; the exit status is 0 only when it passes.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestServer.start();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        Intent next = TestServer.nextActivity();
        // The intent's component names the class, and building with the intent itself keeps its
        // extras for the new activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        View root = screen.getWindow().getDecorView();
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the laid-out size of the decor view; drawing gives real pixels under
        // the class's NATIVE graphics mode.
        Bitmap image = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(image));
        try (FileOutputStream out = new FileOutputStream("target/first-screen.png")) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn into target/first-screen.png");
    }

    private static void printTexts(View view) {
        // Only shown TextViews print, depth first, so buttons and edit fields, which extend
        // TextView, print too.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
