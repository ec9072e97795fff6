/*
 * Turns a JSON array of texts into a String array and builds a ChoiceDialogFragment with it and
 * the given resource ids, setting cancelable on the result.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.fragments.choice;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

public class ChoiceDialogFactory {

    /**
     * A choice dialog whose items are given as a JSON array of texts.
     */
    public static ChoiceDialogFragment newInstance(Context context, int dialogId, int titleRes, int positiveRes, int negativeRes,
                                                   boolean cancelable, String items) throws JSONException {
        // Malformed JSON throws a JSONException to the caller; for example, ["A","B"] gives two
        // rows, in array order.
        JSONArray array = new JSONArray(items);
        String[] texts = new String[array.length()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = array.getString(i);
        }
        ChoiceDialogFragment fragment = ChoiceDialogFragment.newInstance(dialogId, texts, titleRes, positiveRes, negativeRes);
        fragment.setCancelable(cancelable);
        return fragment;
    }
}
