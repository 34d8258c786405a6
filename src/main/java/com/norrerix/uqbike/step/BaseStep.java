/*
 * Base for one step in a chain of tasks: run fires the start hook, marks the step running and
 * calls the subclass's runImpl, which later reports through one of the onResult overloads. Only
 * the first result delivered while running gets through; it clears the step's subscriptions, fires
 * the stop hook and passes a Result to the listener. cancel drops the subscriptions and resets the
 * state, so a late result is ignored. nextStep asks the provider which step follows a given
 * result.
 */
package com.norrerix.uqbike.step;

import android.util.Log;

import com.norrerix.uqbike.model.http.NetworkError;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseStep<T> implements Runnable {

    private static final int STATE_INIT = 0;
    private static final int STATE_RUNNING = 1;
    private static final int STATE_FINISHED = 2;

    /**
     * Subclasses add their subscriptions here so that cancel and onResult can dispose of them.
     */
    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Goes from INIT to RUNNING in run, from RUNNING to FINISHED on the first result, and back to
     * INIT on cancel.
     */
    private int state = STATE_INIT;
    private Runnable onStart;
    private Runnable onStop;
    private OnResultListener<T> onResultListener;
    /**
     * Decides the follow-up step from this step's result; without one, nextStep returns null.
     */
    private NextStepProvider<T> nextStepProvider;

    public void setNextStepProvider(NextStepProvider<T> nextStepProvider) {
        this.nextStepProvider = nextStepProvider;
    }

    @Override
    public void run() {
        if (onStart != null) {
            onStart.run();
        }
        state = STATE_RUNNING;
        Log.d("BaseStep", "runImpl: " + getClass().getSimpleName());
        runImpl();
    }

    public void onStart(Runnable onStart) {
        this.onStart = onStart;
    }

    public void onStop(Runnable onStop) {
        this.onStop = onStop;
    }

    public void setOnResultListener(OnResultListener<T> onResultListener) {
        this.onResultListener = onResultListener;
    }

    protected abstract void runImpl();

    public void cancel() {
        if (state == STATE_RUNNING) {
            Log.d("BaseStep", "cancel: " + getClass().getSimpleName());
            // Resets to INIT rather than FINISHED, so run can start the step again; any result
            // that is still pending is ignored because the state is no longer RUNNING.
            state = STATE_INIT;
            compositeDisposable.clear();
        }
    }

    protected void onResult(int code) {
        onResult(code, null, null, null);
    }

    protected void onResult(Throwable t) {
        // Turns a failure into an error code and a readable message through NetworkError, and
        // keeps the throwable in the result.
        int code = NetworkError.getErrCode(t);
        String msg = NetworkError.resolveNormalNetworkThrowable(t);

        onResult(code, msg, null, t);
    }

    protected void onResult(int code, String msg, T data) {
        onResult(code, msg, data, null);
    }

    protected void onResult(int code, String msg, T data, Throwable t) {
        // Guards against double or late delivery: results that arrive outside RUNNING, for example
        // after cancel or from a second callback, are discarded.
        if (state == STATE_RUNNING) {
            state = STATE_FINISHED;

            // Disposes of this run's subscriptions before notifying, so no further callback from
            // them arrives.
            compositeDisposable.clear();
            if (onStop != null) {
                onStop.run();
            }

            if (onResultListener != null) {
                Result<T> result = new Result<>();
                result.code = code;
                result.message = msg;
                result.data = data;
                result.throwable = t;
                onResultListener.onResult(result);
            }
        }
    }

    /**
     * Returns null when no provider is set or the provider returns null, which ends the chain
     * here.
     */
    public BaseStep nextStep(Result<T> result) {
        if (nextStepProvider == null) return null;
        Runnable provide = nextStepProvider.provide(result);
        // plain runnables are wrapped so the chain always continues with a step
        if (provide != null && !(provide instanceof BaseStep)) {
            provide = new RunnableStep(provide);
        }
        return (BaseStep) provide;
    }

    public interface OnResultListener<T> {
        void onResult(Result<T> result);
    }

    public interface NextStepProvider<T> {
        Runnable provide(Result<T> result);
    }

    /**
     * Many steps use code 1 for success and 0 for a refusal, while others pass server or BLE
     * codes; message, data and throwable may each be null.
     */
    public static class Result<T> {
        public int code;
        public String message;
        public T data;
        public Throwable throwable;
    }
}
