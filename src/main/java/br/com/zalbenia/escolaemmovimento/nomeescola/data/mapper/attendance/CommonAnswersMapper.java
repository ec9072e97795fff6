package br.com.zalbenia.escolaemmovimento.nomeescola.data.mapper.attendance;

import org.json.JSONArray;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.answer.CommonAnswer;

public class CommonAnswersMapper {

    /**
     * The answers' texts, in order, as the items of a choice dialog.
     */
    public static JSONArray map(List<CommonAnswer> answers) {
        JSONArray items = new JSONArray();
        for (CommonAnswer answer : answers) {
            items.put(answer.getText());
        }
        return items;
    }
}
