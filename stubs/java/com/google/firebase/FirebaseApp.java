// Stand-in for com.google.firebase:firebase-common, which no reachable registry serves. The app's
// database reads go through the real com.firebase.client, so there is nothing to set up here.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    public static FirebaseApp initializeApp(Context context) {
        // Sets up nothing and returns a new object on every call.
        return new FirebaseApp();
    }
}
