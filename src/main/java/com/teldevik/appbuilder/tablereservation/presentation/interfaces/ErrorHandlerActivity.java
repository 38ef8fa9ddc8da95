package com.teldevik.appbuilder.tablereservation.presentation.interfaces;

import android.support.v4.app.Fragment;

/**
 * A screen with an error overlay that offers retry and cancel. Its fragments call it when a request
 * fails.
 */
public interface ErrorHandlerActivity {

    /**
     * Shows the overlay with the title and message; its buttons call the given actions.
     */
    void showErrorLayout(String title, String message, RetryActions retryActions);

    /**
     * Shows the overlay; retry puts the given fragment in place of the current step.
     */
    void showRetryFragmentLayout(Fragment fragmentToRetry);

    void hideErrorLayout();

    interface RetryActions {
        void retryAction();

        void cancelAction();
    }
}
