/*
 * Declares the presenter injection graph: one inject overload per presenter type, each filling
 * that object's injectable members from what the ApplicationComponent dependency provides. The
 * component carries the @ActivityScoped scope, and it can only be built once an
 * ApplicationComponent has been supplied.
 */
package com.norrerix.uqbike.presenter.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.presenter.ApplyReturnDepositPresenter;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter;
import com.norrerix.uqbike.presenter.LoginPresenter;
import com.norrerix.uqbike.presenter.MainPagePresenter;
import com.norrerix.uqbike.presenter.ProfilePresenter;
import com.norrerix.uqbike.presenter.QRCodePagePresenter;
import com.norrerix.uqbike.presenter.RidingModel;
import com.norrerix.uqbike.presenter.RidingRecordPresenter;
import com.norrerix.uqbike.presenter.TransactionPresenter;
import com.norrerix.uqbike.presenter.UnlockPagePresenter;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped
@Component(dependencies = {ApplicationComponent.class})
public interface PresenterComponent {
    void inject(MainPagePresenter mainPagePresenter);
    void inject(LoginPresenter loginPresenter);
    void inject(QRCodePagePresenter qrCodePagePresenter);
    void inject(RidingRecordPresenter ridingRecordPresenter);
    void inject(RidingModel ridingModel);
    void inject(TransactionPresenter transactionPresenter);
    void inject(HistoryTrackPresenter historyTrackPresenter);
    // UnlockPagePresenter is listed but receives nothing, because its implementation uses a no-op
    // injector.
    void inject(UnlockPagePresenter unlockPagePresenter);
    void inject(ProfilePresenter profilePresenter);
    void inject(ApplyReturnDepositPresenter applyReturnDepositPresenter);
}
