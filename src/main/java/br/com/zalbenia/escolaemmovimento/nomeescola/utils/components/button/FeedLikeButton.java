package br.com.zalbenia.escolaemmovimento.nomeescola.utils.components.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * The button of a feed-style action, such as starting a requisition's attendance.
 */
public class FeedLikeButton extends AppCompatButton {
    public FeedLikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
