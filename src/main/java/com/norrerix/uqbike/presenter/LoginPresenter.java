/*
 * Runs the login screen: it requests an auth code for a phone number, then signs in with the phone
 * number and that code. On a successful sign-in it stores the user and token through SpUtil and
 * Glob.token, tells the view, and posts a LOGGED event. Each request's subscription joins one
 * CompositeDisposable, which unsubscribe clears.
 */
package com.norrerix.uqbike.presenter;

import com.google.gson.Gson;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.LoginContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class LoginPresenter implements LoginContract.Presenter {
    private final LoginContract.View loginView;

    /**
     * Holds every request subscription. Clearing it in unsubscribe disposes pending requests so
     * their callbacks no longer reach the view.
     */
    private CompositeDisposable compositeDisposable;
    @Inject
    BikeService bikeService;
    @Inject
    Gson gson;
    @Inject
    public LoginPresenter(LoginContract.View view) {
        loginView = view;
        // Fills the @Inject fields from the application component. This must happen before any
        // request, since getAuthCode and login read bikeService and gson.
        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.clear();
    }

    public void getAuthCode(String phoneNo) {
        // The emitted value is ignored and success is reported from onComplete. Any error becomes
        // a readable message for the view.
        RxUtils.requestNetwork(bikeService.getAuthCode(Constant.PLATFORM_ID, phoneNo), false)
                .compose(RxUtils.applySchedulers())
                .subscribe(RxUtils.emptyOnNext(), e -> {
                            String errMsg = NetworkError.resolveNormalNetworkThrowable(e);
                            loginView.onAuthGetFailed(errMsg);
                        },
                        loginView::onAuthGetSucceed, RxUtils.addToComposite(compositeDisposable));
    }

    public void login(String phoneNo, String authCode) {
        RxUtils.requestNetwork(bikeService.signIn(Constant.PLATFORM_ID, phoneNo, authCode), false)
                .compose(RxUtils.applySchedulers())
                .subscribe(user -> {
                    // The user is saved as JSON and its token is both persisted and set on
                    // Glob.token before the view and event listeners are told, so they already see
                    // the new token.
                    SpUtil.saveOrUpdate(Constant.SpKey.USER, gson.toJson(user));
                    SpUtil.saveOrUpdate(Constant.SpKey.TOKEN, user.getToken());
                    Glob.token = user.getToken();
                    loginView.onLoginSucceed();
                    Nostalgia.post(Constant.Event.LOGGED);
                }, e -> {
                    String errMsg = NetworkError.resolveNormalNetworkThrowable(e);
                    loginView.onLoginFailed(errMsg);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }


}
