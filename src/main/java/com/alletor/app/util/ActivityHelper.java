/*
 * Holds two static methods taking a Context, for login and registration screens.
 */
package com.alletor.app.util;

import android.content.Context;

public class ActivityHelper {

    public static void startLoginActivity(Context context) {

    }

    public static void startRegActivity(Context context) {
    }

}
