/*
 * Gives every screen test a bike server started once per class and replaceable per test through
 * reseed, a phone placed before each test, and cleanup of screens and login after each one.
 * Subclasses call reseed before the app uses BikeService, signIn for a name-verified token, and
 * reported to run ReportLogService and read back, in order, the logs the server received.
 */
package com.norrerix.uqbike.activity;

import static com.norrerix.uqbike.UqTestSupport.bikeService;
import static com.norrerix.uqbike.UqTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.UqTestSupport;
import com.norrerix.uqbike.services.ReportLogService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import bikeserver.BikeServer;

/**
 * The lifecycle of the screen tests, on UqTestSupport's helpers: the stand-in bike server for the
 * class, the phone at the station 科技园站 with location allowed, and after each test the screens
 * closed and the login (Glob.token is static) cleared.
 */
public abstract class ServerTestBase {
    /**
     * Shared by all tests in a class and replaced by reseed, so helpers must read the field at
     * call time rather than keep a copy of it.
     */
    protected static BikeServer server;

    @BeforeClass
    public static void serverUp() throws Exception {
        server = UqTestSupport.startServer(null);
    }

    @AfterClass
    public static void serverDown() {
        UqTestSupport.stopServer(server);
    }

    @Before
    public void phoneAtStation() {
        UqTestSupport.placePhone();
    }

    @After
    public void closeScreensAndLogOut() {
        UqTestSupport.closeScreens();
        Glob.token = "";
    }

    /** Replaces the server, before the app first asks for BikeService, with an edited seed. */
    protected static void reseed(Consumer<JsonObject> edit) throws Exception {
        // The old server is stopped before the new one starts; edit receives the seed's JSON, and
        // null starts the unedited seed as serverUp does.
        server.stop();
        server = UqTestSupport.startServer(edit);
    }

    /** A name-verified user's token; Glob.token is left as it is. */
    protected static String signIn(String phone) {
        String token = UqTestSupport.newUser(server, phone).getToken();
        // blockingFirst waits until the server has recorded the name authentication, so the token
        // is already verified when it is returned.
        bikeService().nameAuth(token, "440300199001011234", "测试").blockingFirst();
        return token;
    }

    /**
     * Runs ReportLogService (declared in the manifest; Robolectric runs no started service) for
     * each report started since the last call; the logs the server then received, as
     * "machineNO action A way W fail F". A report is read when run, so call this after each
     * operation.
     */
    protected static List<String> reported() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // before counts the logs already received so only newer ones are returned; sent counts the
        // reports run by this call.
        int before = logs().size(), sent = 0;
        for (Intent report; (report = shadowOf(app).getNextStartedService()) != null; sent++) {
            // Each started report must resolve to a service declared in the manifest, or the
            // assertion fails before the service is built.
            assertNotNull(app.getPackageManager().resolveService(report, 0));
            Robolectric.buildService(ReportLogService.class, report).create().startCommand(0, 1);
        }
        int expected = before + sent;
        // Logs reach the server asynchronously, so this waits until exactly before + sent are
        // present; for example, one report after none needs a count of 1.
        waitFor("logs sent", () -> logs().size() == expected);
        List<String> list = new ArrayList<>();
        for (Map<String, String> m : logs().subList(before, expected)) {
            list.add(m.get("machineNO") + " action " + m.get("action") + " way " + m.get("operateWay") + " fail " + m.get("fail"));
        }
        return list;
    }

    private static List<Map<String, String>> logs() {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> m : server.received()) {
            // The server also records other kinds of requests; only entries whose kind is log
            // count here.
            if ("log".equals(m.get("kind"))) list.add(m);
        }
        return list;
    }
}
