package br.com.zalbenia.escolaemmovimento.nomeescola.data.listener;

/**
 * Hears a choice dialog, told apart by its id.
 */
public interface DialogListener {
    void onOptionSelected(int dialogId, int chosenItem);

    void onDialogCancelled(int dialogId);
}
