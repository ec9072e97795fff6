package br.com.zalbenia.escolaemmovimento.nomeescola.utils;

import android.content.Context;
import android.content.Intent;

public class Utils {
    /** Whether an app on the device can take the intent. */
    public static Boolean isIntentSafe(Intent intent, Context context) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return AppUtils.isNotEmpty(value);
    }
}
