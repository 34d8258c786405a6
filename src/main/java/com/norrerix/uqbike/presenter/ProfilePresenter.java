/*
 * Loads the current user for the profile screen and hands it to the view. It serves the user from
 * a cached JSON copy in shared-preference storage when one exists, and from the network otherwise.
 * The constructor fills bikeService and gson through a component built on the application
 * component. Network subscriptions are collected in one CompositeDisposable, which unsubscribe
 * disposes.
 */
package com.norrerix.uqbike.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.ProfileContract;
import com.norrerix.uqbike.model.entity.User;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class ProfilePresenter implements ProfileContract.Presenter {
    @Inject
    BikeService bikeService;
    @Inject
    Gson gson;

    private final ProfileContract.View view;

    private CompositeDisposable compositeDisposable;

    @Inject
    public ProfilePresenter(ProfileContract.View view) {
        this.view = view;
        // Injection has to run here, before any method uses bikeService or gson.
        DaggerPresenterComponent.builder().applicationComponent(ApplicationComponent.Instance.get()).build().inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // dispose, unlike clear, leaves the composite disposed, so any subscription added to it
        // afterwards is disposed at once.
        compositeDisposable.dispose();
    }


    @Override
    public void obtainUser() {

        // Use the cached user if present, otherwise fetch it and cache it
        String userJson = SpUtil.find(Constant.SpKey.USER);
        // On a cache hit the stored JSON is parsed and shown at once, with no network request.
        if (userJson != null && !TextUtils.isEmpty(userJson)) {
            User user = gson.fromJson(userJson, User.class);
            view.onLoadSucceed(user);
        } else {
            // On a cache miss the user is fetched with the global token and stored as JSON before
            // it is shown, so the next call takes the cache branch.
            RxUtils.requestNetwork(bikeService.getUserInfo(Glob.token))
                    .compose(RxUtils.applySchedulers())
                    .subscribe(user -> {
                                SpUtil.saveOrUpdate(Constant.SpKey.USER, gson.toJson(user));
                                        view.onLoadSucceed(user);
                            },

                            throwable -> {
                                // Errors are turned into a display message by NetworkError before
                                // they reach the view.
                                String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                                view.onCommonError(errMsg);
                            },
                            RxUtils.emptyOnComplete(),
                            RxUtils.addToComposite(compositeDisposable));

        }

    }
}
