package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text field with a Font Awesome icon before it. The error state shows the icon in red.
 */
public class IconCompoundEditText extends LinearLayout {
    private final TextView icon;
    private final EditText editText;

    public IconCompoundEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A focus request goes to the text field.
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        icon = new TextView(context);
        icon.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/Font-Awesome.ttf"));
        editText = new EditText(context);
        addView(icon);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * Taps on the text reach the text field, so they click the whole field too, the tap that
     * gives the text the focus included.
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        editText.setOnTouchListener(listener == null ? null : (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                performClick();
            }
            return false;
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getEdtTextValue() {
        return editText.getText().toString();
    }

    public void clear() {
        editText.setText(null);
    }

    public void setError(String error) {
        editText.setError(error);
    }

    public void setErrorState(boolean error) {
        icon.setTextColor(error ? Color.RED : editText.getCurrentTextColor());
    }

    public void setFontAwesomeIcon(int iconRes) {
        icon.setText(iconRes);
    }

    public void setTextColor(int color) {
        icon.setTextColor(color);
        editText.setTextColor(color);
    }
}
