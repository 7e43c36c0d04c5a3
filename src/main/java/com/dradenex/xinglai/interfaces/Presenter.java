package com.dradenex.xinglai.interfaces;

import android.content.Intent;

/**
 * Lifecycle hooks and view attachment of a presenter.
 */
public interface Presenter {
    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void attachIntent(Intent intent);

    void onStop();

    void onDestroy();

    void attachView(IView iView);
}
