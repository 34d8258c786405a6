/*
 * Unwraps the server's UResponse envelope inside a flatMap, turning success into its data and any
 * other result into a NetworkError. When asked, it also posts a login event if the reply says the
 * user is not logged in. RawNetworkMapper reuses that login check through the package-level
 * notifyIfUnlogged.
 */
package com.norrerix.uqbike.model.http;

import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.model.entity.UResponse;
import com.salmonzhg.nostalgia.core.Nostalgia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Result code 1 emits the data, or just completes when the data is null. Any other result fails
 * with NetworkError(code, message, data).
 */
public class NetworkMapper<T> implements Function<UResponse<T>, ObservableSource<T>> {

    /**
     * The server's "code" for a missing or expired login.
     */
    static final int CODE_NOT_LOGGED_IN = -3050;

    private final boolean isUnlogNotifiable;

    /**
     * @param isUnlogNotifiable post Constant.Event.LOGIN when the server answers "not logged in"
     */
    public NetworkMapper(boolean isUnlogNotifiable) {
        this.isUnlogNotifiable = isUnlogNotifiable;
    }

    @Override
    public ObservableSource<T> apply(UResponse<T> response) throws Exception {
        // The login check runs before the result check, so the event is posted even though the
        // same reply then fails as an error.
        notifyIfUnlogged(response, isUnlogNotifiable);
        Integer resultCode = response.getResultCode();
        // resultCode is unboxed only after the null check, so a reply without a result code counts
        // as a failure instead of throwing.
        if (resultCode != null && resultCode == Constant.NetworkProtocol.SUCCEED) {
            T data = response.getData();
            // empty() is used because RxJava 2 forbids null items; a success with no data
            // therefore completes without emitting anything.
            return data == null ? Observable.<T>empty() : Observable.just(data);
        }
        return Observable.error(new NetworkError(response.getErrCode(), response.getMessage(), response.getData()));
    }

    static void notifyIfUnlogged(UResponse<?> response, boolean isUnlogNotifiable) {
        Integer code = response.getErrCode();
        if (isUnlogNotifiable && code != null && code == CODE_NOT_LOGGED_IN) {
            Nostalgia.post(Constant.Event.LOGIN);
        }
    }
}
