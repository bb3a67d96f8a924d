// Stand-in for the OneSignal push SDK's OneSignal: startInit gives a Builder holding the context,
// mInitBuilder is the current builder (never null), and init only keeps the ids it is given.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static Builder mInitBuilder = new Builder();

    private static String googleProjectNumber;
    private static String appId;

    private OneSignal() {
    }

    public static Builder startInit(Context context) {
        Builder builder = new Builder();
        builder.mContext = context;
        return builder;
    }

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId) {
        OneSignal.googleProjectNumber = googleProjectNumber;
        OneSignal.appId = oneSignalAppId;
    }

    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public static class Builder {
        public Context mContext;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public boolean mDisplayOptionCarryOver;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;

        Builder() {
        }
    }
}
