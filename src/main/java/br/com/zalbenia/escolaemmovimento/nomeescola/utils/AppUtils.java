/*
 * Provides static helpers for blank-string checks, device identifiers, the push token,
 * connectivity and the app colour. isEmpty is the check the login presenter and ApiRequest rely
 * on.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import br.com.zalbenia.escolaemmovimento.muticom.R;
import com.google.firebase.iid.FirebaseInstanceId;

public class AppUtils {
    /**
     * Trims first, so null, "" and "  " all count as empty.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    /**
     * Does not trim, so " " counts as non-empty here but as empty for isEmpty.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Returns the system's ANDROID_ID setting for this device.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The device's push token.
     */
    public static String getDeviceToken(Context context) {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, and that case reports
        // false.
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** The app's colour. */
    public static int getAppTheme(Context context) {
        return ContextCompat.getColor(context, R.color.base_color_app);
    }
}
