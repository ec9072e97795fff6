/*
 * Builds alert dialogs. One form has custom content with cancel and OK buttons that forward to
 * Action callbacks. The other lists items from an array resource, with configurable button labels
 * and listeners.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DialogFactory {

    /** What a dialog button does. */
    public interface Action {
        void run(DialogInterface dialog);
    }

    /**
     * Each button's lambda calls its Action, so a null Action throws NullPointerException only
     * when that button is tapped.
     */
    public static AlertDialog createDialog(Activity activity, View content, String title, String message, Action onNegative, Action onPositive) {
        return new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setView(content)
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onNegative.run(dialog))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onPositive.run(dialog))
                .create();
    }

    /**
     * A list of the array's items; a tap on one goes to onItemClick with its index.
     */
    public static AlertDialog createListDialog(Context context, String title, int itemsRes, int positiveRes, DialogInterface.OnClickListener onPositive,
                                               int negativeRes, DialogInterface.OnClickListener onNegative, DialogInterface.OnClickListener onItemClick) {
        // The item listener gets the tapped index in its which argument. The button listeners are
        // passed straight to the builder.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(itemsRes, onItemClick)
                .setPositiveButton(positiveRes, onPositive)
                .setNegativeButton(negativeRes, onNegative)
                .create();
    }
}
