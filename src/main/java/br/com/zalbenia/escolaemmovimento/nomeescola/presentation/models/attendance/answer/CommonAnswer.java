package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.answer;

/**
 * A ready-made answer an attendant may send as a requisition's message.
 */
public class CommonAnswer {
    int id;
    String text;

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }
}
