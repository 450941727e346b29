/*
 * When the application is created, hands the Firebase client the application context so Firebase
 * references can be built.
 */
package com.selririx.work.iplquiz;

import android.app.Application;

import com.firebase.client.Firebase;

public class quiz extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Firebase.setAndroidContext(this);
    }
}
