/*
 * Rewrites an EditText's content after each change into a phone mask built from its digits alone,
 * then moves the cursor to the end. The formatting flag keeps the watcher's own rewrite from
 * running the mask again; the two other callbacks do nothing.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Masks the typed digits as a phone number: the area digits in brackets, a dash before the
 * digit at dashPosition, e.g. (2, 7): "(11) 99999-0000".
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private final int areaDigits;
    private final int dashPosition;
    /**
     * True only while afterTextChanged replaces the text; s.replace calls this watcher again, and
     * the early return ends that inner call.
     */
    private boolean formatting;

    public PhoneNumberTextWatcher(EditText editText, int areaDigits, int dashPosition) {
        this.editText = editText;
        this.areaDigits = areaDigits;
        this.dashPosition = dashPosition;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder masked = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // With areaDigits 2 and dashPosition 7, the digits "11999990000" get "(" before index
            // 0, ") " before index 2 and "-" before index 7, giving "(11) 99999-0000"; no digits
            // give an empty text.
            masked.append(i == 0 ? "(" : i == areaDigits ? ") " : i == dashPosition ? "-" : "").append(digits.charAt(i));
        }
        formatting = true;
        s.replace(0, s.length(), masked);
        editText.setSelection(s.length());
        formatting = false;
    }
}
