/*
 * Click on an item in a list, given its view and position.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
