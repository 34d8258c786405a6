/*
 * Passes a UResponse through unchanged for callers that inspect the result code themselves. When
 * asked, it still posts the login event through NetworkMapper.notifyIfUnlogged.
 */
package com.norrerix.uqbike.model.http;

import com.norrerix.uqbike.model.entity.UResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Emits the response itself, the same instance, whatever its result code; the caller checks it.
 */
public class RawNetworkMapper<T> implements Function<UResponse<T>, ObservableSource<UResponse<T>>> {

    private final boolean isUnlogNotifiable;

    /**
     * @param isUnlogNotifiable post Constant.Event.LOGIN when the server answers "not logged in"
     */
    public RawNetworkMapper(boolean isUnlogNotifiable) {
        this.isUnlogNotifiable = isUnlogNotifiable;
    }

    @Override
    public ObservableSource<UResponse<T>> apply(UResponse<T> response) throws Exception {
        NetworkMapper.notifyIfUnlogged(response, isUnlogNotifiable);
        // This never fails, so a failed reply arrives in onNext and not in onError.
        return Observable.just(response);
    }
}
