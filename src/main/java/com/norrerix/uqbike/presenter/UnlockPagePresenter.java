/*
 * Unlocks a bike by running a chain of steps and reporting progress, success or failure to the
 * view. unlock picks one of two chains by bike version. The normal chain borrows over the network
 * first and falls back to Bluetooth, while the version-3 chain tries Bluetooth first and falls
 * back to the network. Each chain creates its steps, wires each step's next-step provider to
 * choose a follow-up from the result code, and hands the first step to a StepDispatcher whose
 * observable is subscribed once.
 */
package com.norrerix.uqbike.presenter;

import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.BleError;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.contract.UnlockPageContract;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.step.BleBorrowBike;
import com.norrerix.uqbike.step.ChargeDeposit;
import com.norrerix.uqbike.step.ChargeMoney;
import com.norrerix.uqbike.step.CheckBleState;
import com.norrerix.uqbike.step.CheckBleSupport;
import com.norrerix.uqbike.step.NameAuthentication;
import com.norrerix.uqbike.step.NetBorrowBike;
import com.norrerix.uqbike.step.StepDispatcher;
import com.norrerix.uqbike.util.BikeUitl;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

public class UnlockPagePresenter implements UnlockPageContract.Presenter {
    /**
     * Shared by the network and Bluetooth steps of every chain; built once per presenter as a
     * RidingLogWrap around a RidingModel.
     */
    private IRidingModel ridingModel;
    private CompositeDisposable compositeDisposable;


    UnlockPageContract.View view;

    @Inject
    public UnlockPagePresenter(UnlockPageContract.View view) {
        this.ridingModel = new RidingLogWrap(new RidingModel());
        this.view = view;
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // dispose also marks the composite as disposed; RxJava then disposes anything added to it
        // afterwards at once.
        compositeDisposable.dispose();
    }

    @Override
    public void unlock(VehicleState vehicleState) {
        // Each call builds a fresh set of steps and a new subscription, so nothing from an earlier
        // unlock is reused.
        final String machineNO = vehicleState.getMachineNO();

        if (BikeUitl.isVersion3Bike(vehicleState)) {
            BorrowV3Bike(machineNO);
        } else {
            BorrowNormalBike(machineNO);
        }
    }

    // 先网络   后蓝牙
    private void BorrowNormalBike(final String machineNO) {
        // All steps are declared before any provider is set because the provider lambdas capture
        // these locals, e.g. chargeMoney leads back to netBorrowBike.
        NetBorrowBike netBorrowBike = new NetBorrowBike(ridingModel, machineNO);
        ChargeMoney chargeMoney = new ChargeMoney(view, 2);
        ChargeDeposit chargeDeposit = new ChargeDeposit(view, machineNO, 1);
        NameAuthentication nameAuthentication = new NameAuthentication(view, 543);
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckBleState checkBleState = new CheckBleState(view, 150);
        BleBorrowBike bleBorrowBike = new BleBorrowBike(ridingModel, machineNO);

        netBorrowBike.setProgressCallback(progress -> view.unlockProgress(progress));
        // Network result routing: -100 falls back to the Bluetooth steps, -3004 goes to recharge,
        // -3002 and -3014 go to the deposit step, -3024 goes to name verification, 1 ends in
        // success, and any other code calls finish with the result message and true.
        netBorrowBike.setNextStepProvider(result -> {
            if (result.code == -100) {
                return checkBleSupport;
            } else if (result.code == -3004) {
                return chargeMoney;
            } else if (result.code == -3002) {
                // -3002 and -3014 reuse one deposit step, differing only in the boolean passed to
                // update along with the payload taken from the network error.
                return chargeDeposit.update(false, NetworkError.getData(result.throwable));
            } else if (result.code == -3014) {
                return chargeDeposit.update(true, NetworkError.getData(result.throwable));
            } else if (result.code == -3024) {
                return nameAuthentication;
            } else if (result.code == 1) {
                // On code 1, result.data is the RidingRecord of the started ride.
                return () -> {
                    // Network success also posts CANCEL_BOOKING before telling the view; the
                    // Bluetooth success branch below does not.
                    Nostalgia.post(Constant.Event.CANCEL_BOOKING);
                    view.unlockSuccess(result.data.getMachineNO());
                };
            } else {
                return () -> view.finish(result.message, true);
            }
        });

        // Code 1 after recharging sends the flow back to netBorrowBike to retry the borrow.
        chargeMoney.setNextStepProvider(result -> {
            if (result.code == 1) {
                return netBorrowBike;
            } else {
                return () -> view.finish(view.getContext().getString(R.string.not_completed_recharge), false);
            }
        });

        chargeDeposit.setNextStepProvider(result -> {
            if (result.code == 1) {
                return netBorrowBike;
            } else {
                return () -> view.finish(view.getContext().getString(R.string.not_completed_deposit_submiited), false);
            }
        });

        nameAuthentication.setNextStepProvider(result -> {
            if (result.code == 1) {
                return netBorrowBike;
            } else {
                return () -> view.finish(view.getContext().getString(R.string.not_verified), false);
            }
        });

        // Bluetooth is reached only after the network borrow returned -100; unsupported Bluetooth
        // finishes with the step's own message and false.
        checkBleSupport.setNextStepProvider(result -> {
            if (result.code == 1) {
                return checkBleState;
            } else {
                return () -> view.finish(result.message, false);
            }
        });

        checkBleState.setNextStepProvider(result -> {
            if (result.code == 1) {
                return bleBorrowBike;
            } else {
                return () -> view.finish(view.getContext().getString(R.string.unlock_fail), false);
            }
        });

        bleBorrowBike.setNextStepProvider(result -> {
            // A missing device is told apart from other failures only when the error is a BleError
            // carrying DEVICE_NOT_FOUND; any other code except 1 goes to notifyBorrowBikeFailed.
            if (result.throwable instanceof BleError && result.code == Constant.BLECODE.DEVICE_NOT_FOUND) {
                return () -> view.notifyChangeBike();
            } else if (result.code == 1) {
                // Progress is forced to 100, and the requested machineNO is used rather than data
                // from the result.
                return () -> {
                    view.unlockProgress(100);
                    view.unlockSuccess(machineNO);
                };
            } else {
                return () -> view.notifyBorrowBikeFailed();
            }
        });

        // The chain starts at netBorrowBike; errors from the dispatcher go to the reporting
        // handler from RxUtils.
        StepDispatcher borrowBikeStepDispatcher = new StepDispatcher(netBorrowBike);
        borrowBikeStepDispatcher.toObservale().subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));


    }

    // 先蓝牙  后网络
    private void BorrowV3Bike(String machineNO) {
        // Same step types as the normal chain in inverted order: the chain starts with the
        // Bluetooth support check, and the network borrow is the fallback.
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckBleState checkBleState = new CheckBleState(view, 150);
        BleBorrowBike bleBorrowBike = new BleBorrowBike(ridingModel, machineNO);
        ChargeMoney chargeMoney = new ChargeMoney(view, 2);
        ChargeDeposit chargeDeposit = new ChargeDeposit(view, machineNO, 1);
        NameAuthentication nameAuthentication = new NameAuthentication(view, 543);
        NetBorrowBike netBorrowBike = new NetBorrowBike(ridingModel, machineNO);


        // Without Bluetooth support this chain moves on to the network borrow instead of
        // finishing.
        checkBleSupport.setNextStepProvider(result -> {
            if (result.code == 1) {
                return checkBleState;
            } else {
                return netBorrowBike;
            }
        });
        checkBleState.setNextStepProvider(result -> {
            if (result.code == 1) {
                return bleBorrowBike;
            } else {
                return () -> view.finish(view.getContext().getString(R.string.unlock_fail), false);
            }
        });
        bleBorrowBike.setNextStepProvider(result -> {
            // Results whose throwable is not a NetworkError succeed on code 1 and otherwise fall
            // back to netBorrowBike. NetworkError results are first checked for the recharge,
            // deposit and verification codes (e.g. -3004 leads to chargeMoney) and only then
            // handled the same way.
            if (!(result.throwable instanceof NetworkError)) {
                return result.code == 1 ? () -> {
                    view.unlockProgress(100);
                    view.unlockSuccess(machineNO);
                } : netBorrowBike;
            } else {
                if (result.code == -3004) {
                    return chargeMoney;
                } else if (result.code == -3002) {
                    return chargeDeposit.update(false, NetworkError.getData(result.throwable));
                } else if (result.code == -3014) {
                    return chargeDeposit.update(true, NetworkError.getData(result.throwable));
                } else if (result.code == -3024) {
                    return nameAuthentication;
                }
                return result.code == 1 ? () -> {
                    view.unlockProgress(100);
                    view.unlockSuccess(machineNO);
                } : netBorrowBike;
            }
        });
        // Here these steps return to bleBorrowBike rather than netBorrowBike, so a completed
        // recharge, deposit or verification retries the Bluetooth unlock.
        chargeMoney.setNextStepProvider(result -> result.code == 1 ? bleBorrowBike : () -> view.finish(view.getContext().getString(R.string.not_completed_recharge), false));
        chargeDeposit.setNextStepProvider(result -> result.code == 1 ? bleBorrowBike : () -> view.finish(view.getContext().getString(R.string.not_completed_deposit_submiited), false));
        nameAuthentication.setNextStepProvider(result -> result.code == 1 ? bleBorrowBike : () -> view.finish(view.getContext().getString(R.string.not_verified), false));

        netBorrowBike.setProgressCallback(progress -> view.unlockProgress(progress));
        netBorrowBike.setNextStepProvider(result -> {
            if (result.code == -3004) {
                return chargeMoney;
            } else if (result.code == -3002) {
                return chargeDeposit.update(false, NetworkError.getData(result.throwable));
            } else if (result.code == -3014) {
                return chargeDeposit.update(true, NetworkError.getData(result.throwable));
            } else if (result.code == -3024) {
                return nameAuthentication;
            } else if (result.code == -100) {
                return () -> view.notifyBorrowBikeFailed();
            } else if (result.code == 1) {
                return () -> {
                    Nostalgia.post(Constant.Event.CANCEL_BOOKING);
                    view.unlockSuccess(result.data.getMachineNO());
                };
            } else {
                return () -> view.finish(result.message, true);
            }
        });

        // Dispatch starts at checkBleSupport, with the same handlers as the normal chain.
        StepDispatcher borrowBikeStepDispatcher = new StepDispatcher(checkBleSupport);
        borrowBikeStepDispatcher.toObservale().subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }
}
