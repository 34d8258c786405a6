package com.norrerix.uqbike;

import static com.norrerix.uqbike.UqTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.util.IFlySpeechUtils;
import com.norrerix.uqbike.util.SpeechUtils;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import bikeserver.BikeServer;
import io.reactivex.observers.TestObserver;

/**
 * What the app hears from outside (push service, network state) and the speech it makes.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNetworkSpeechTest {
    private static final String PHONE = "13800000011";
    private BikeServer server;

    @After
    public void tearDown() {
        // Also closes the screens the test opened, so they hear no events in later tests.
        UqTestSupport.stopServer(server);
    }

    @Test
    public void pushIdIsBoundAndPushedMessagesBecomeEvents() throws Exception {
        // A null seed change keeps the stock seed data.
        server = UqTestSupport.startServer(null);
        UqTestSupport.login(server, PHONE);
        UqTestSupport.placePhone();
        UqTestSupport.open(MainActivity.class, null);
        // The push stand-in registered the app at its start; the map binds the id once logged in.
        waitFor("the push id bound", () -> server.pushId(PHONE) != null);

        Application app = RuntimeEnvironment.getApplication();
        // Subscribing before the broadcasts are sent means no event can be raised before it is
        // observed.
        TestObserver<Event> finished = Nostalgia.toObservable(Constant.Event.FINISH_ORDER).test();
        TestObserver<Event> remote = Nostalgia.toObservable(Constant.Event.REMOTE_LOGIN).test();
        app.sendBroadcast(pushed("{\"type\":\"finish_order\",\"machineNO\":\"100001\"}"));
        // A body that is not JSON is sent between the good ones. The exact counts below show it
        // raises nothing and does not stop the next message.
        app.sendBroadcast(pushed("not json"));
        app.sendBroadcast(pushed("{\"type\":\"remote_login\"}"));
        // Broadcast receivers run on the main looper, so nothing is delivered until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        finished.assertValueCount(1);
        // The finish_order event carries the machineNO from the message as its data.
        assertEquals("100001", finished.values().get(0).getData());
        remote.assertValueCount(1);
    }

    private static Intent pushed(String content) {
        // Setting the package keeps the broadcast explicit to this app, as a push SDK delivers it.
        return new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_CONTENT, content);
    }

    @Test
    public void networkChangesReachTheMap() throws Exception {
        server = UqTestSupport.startServer(null);
        UqTestSupport.placePhone();
        MainActivity main = UqTestSupport.open(MainActivity.class, null);
        // Observed from here on, so only the two changes below are counted.
        TestObserver<Event> states = Nostalgia.toObservable(Constant.Event.NETWORK).test();
        network(NetworkInfo.State.DISCONNECTED);
        // Losing the network shows the unavailable toast right after the broadcast is handled.
        assertEquals(main.getString(R.string.main_network_unavailable), ShadowToast.getTextOfLatestToast());
        network(NetworkInfo.State.CONNECTED);
        // Each change yields one event whose data is the connected flag: false first, then true.
        assertEquals(2, states.valueCount());
        assertEquals(false, states.values().get(0).getData());
        assertEquals(true, states.values().get(1).getData());
    }

    private static void network(NetworkInfo.State state) {
        Application app = RuntimeEnvironment.getApplication();
        // Builds Wi-Fi network info whose detailed state matches the plain state by name, for
        // example DISCONNECTED to DISCONNECTED. The subtype is 0 and the network is marked
        // available.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        // The app learns of the change only through this broadcast, not by polling.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speechGoesThroughTextToSpeech() throws Exception {
        // The last engine UqApplication made is the iFlytek stand-in's; it speaks once ready.
        TextToSpeech iFly = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull(iFly);
        // The shadow engine is not ready until its init listener hears SUCCESS, and speaking
        // before that would not be recorded.
        shadowOf(iFly).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        IFlySpeechUtils.getInstance().speak("开锁成功");
        assertEquals("开锁成功", shadowOf(iFly).getLastSpokenText());

        // The engine is a private static field, so it is read by reflection, and get(null) needs
        // no instance.
        Field engine = SpeechUtils.class.getDeclaredField("textToSpeech");
        engine.setAccessible(true);
        SpeechUtils.speakText("还车成功");
        assertEquals("还车成功", shadowOf((TextToSpeech) engine.get(null)).getLastSpokenText());
    }
}
