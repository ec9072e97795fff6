package br.com.zalbenia.escolaemmovimento.nomeescola;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's start (README): the API stub server, then the app under Robolectric, its host here.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        TestServer.start();
        System.out.println("Application started: " + RuntimeEnvironment.getApplication().getClass().getName());
    }
}
