/*
 * Contract shared by the dialog and notification reporters: prepare is called first,
 * updateProgress reports a percentage, and hide removes the indicator.
 */
package com.norrerix.uqbike.services.notifier;

public interface ProgressNotifier {
    void prepare();

    void updateProgress(int progress);

    void hide();
}
