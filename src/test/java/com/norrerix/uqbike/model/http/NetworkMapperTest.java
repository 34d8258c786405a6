/*
 * Checks RxUtils.requestNetwork and rawRequestNetwork on single canned UResponse observables built
 * by reply, with no server or activity involved. It also checks NetworkError's static helpers on
 * those failures and on plain exceptions. A plain Application is configured, so the app's own
 * startup does not run. LOGIN events are observed by subscribing to Nostalgia before the requests
 * are made.
 */
package com.norrerix.uqbike.model.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norrerix.uqbike.BleError;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.util.RxUtils;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

/**
 * The rules every request rests on: RxUtils.requestNetwork and rawRequestNetwork with their mappers,
 * and how NetworkError turns a failure into a code and a text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMapperTest {

    /**
     * Arguments follow UResponse's constructor order: ret, msg, data, code. The tests use ret 1 as
     * success and 0 or -1 as failure.
     */
    private static <T> Observable<UResponse<T>> reply(Integer ret, String msg, T data, Integer code) {
        return Observable.just(new UResponse<>(ret, msg, data, code));
    }

    @Test
    public void successEmitsDataOrCompletesWithoutIt() {
        RxUtils.requestNetwork(reply(1, "ok", "data", null)).test().assertValue("data").assertComplete();
        // Many callers take completion as success: a null payload must not be an error.
        RxUtils.requestNetwork(reply(1, "ok", (String) null, null)).test().assertNoValues().assertComplete();
    }

    @Test
    public void failureBecomesNetworkErrorWithCodeMessageAndData() {
        // The failure's code, message and data all travel inside the NetworkError, so a caller can
        // read the payload, here "12.5", without a second request.
        List<Throwable> errors = RxUtils.requestNetwork(reply(0, "余额不足", "12.5", -3004)).test()
                .assertNoValues().errors();
        Throwable t = errors.get(0);
        assertTrue(t instanceof NetworkError);
        assertEquals(-3004, NetworkError.getErrCode(t));
        assertEquals("余额不足", NetworkError.resolveNormalNetworkThrowable(t));
        assertEquals("12.5", NetworkError.getData(t));
        // A reply without "code" still fails, under a code no caller branches on.
        Throwable noCode = RxUtils.requestNetwork(reply(-1, null, null, null)).test().errors().get(0);
        assertEquals(NetworkError.UNKNOWN_CODE, NetworkError.getErrCode(noCode));
    }

    @Test
    public void rawRequestKeepsTheSameResponseWhateverItsCode() {
        UResponse<String> failed = new UResponse<>(0, "no", null, -3008);
        // The lambda compares identity, so rawRequestNetwork passes on the very same object even
        // when the code is a failure.
        RxUtils.rawRequestNetwork(Observable.just(failed)).test().assertValue(r -> r == failed).assertComplete();
    }

    @Test
    public void notLoggedInPostsLoginOnlyWhenNotifiable() {
        TestObserver<Event> login = Nostalgia.toObservable(Constant.Event.LOGIN).test();
        // With false, code -3050 posts no LOGIN event from either method; the two default calls
        // below post one each, giving a count of 2.
        RxUtils.requestNetwork(reply(0, "请先登录", null, -3050), false).test();
        RxUtils.rawRequestNetwork(reply(0, "请先登录", null, -3050), false).test();
        login.assertNoValues();
        RxUtils.requestNetwork(reply(0, "请先登录", null, -3050)).test();
        RxUtils.rawRequestNetwork(reply(0, "请先登录", null, -3050)).test();
        login.assertValueCount(2);
    }

    @Test
    public void otherFailuresGetTheirOwnTextAndBleKeepsItsCode() {
        // Timeouts and connection failures get fixed texts and UNKNOWN_CODE rather than a code of
        // their own.
        assertEquals("网络连接超时，请稍后重试", NetworkError.resolveNormalNetworkThrowable(new SocketTimeoutException()));
        assertEquals("网络连接失败，请检查网络", NetworkError.resolveNormalNetworkThrowable(new ConnectException()));
        assertEquals(NetworkError.UNKNOWN_CODE, NetworkError.getErrCode(new ConnectException()));
        // A BleError keeps its own code and message as they are, but carries no data.
        BleError ble = new BleError(Constant.BLECODE.DEVICE_NOT_FOUND, "未找到车辆");
        assertEquals(Constant.BLECODE.DEVICE_NOT_FOUND, NetworkError.getErrCode(ble));
        assertEquals("未找到车辆", NetworkError.resolveNormalNetworkThrowable(ble));
        assertNull(NetworkError.getData(ble));
        assertSame(null, NetworkError.getData(new RuntimeException()));
    }
}
