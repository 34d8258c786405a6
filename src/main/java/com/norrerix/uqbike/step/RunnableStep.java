/*
 * Wraps a plain Runnable as a step: it runs the Runnable on the calling thread, then finishes with
 * code 0.
 */
package com.norrerix.uqbike.step;

public class RunnableStep extends BaseStep{

    private Runnable runnable;

    public RunnableStep(Runnable runnable){
        this.runnable=runnable;
    }

    @Override
    protected void runImpl() {
        runnable.run();
        onResult(0);
    }
}
