/*
 * Support requests API: it lists a user's requisitions and CommonAnswer items, and changes a
 * requisition's attendance. Every call is asynchronous and reports through its callback.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.services.api;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.listeners.Callback;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.Requisition;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.User;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.answer.CommonAnswer;
import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.request.AttendanceRequest;

public interface SupportService {
    void loadRequisitions(User user, Callback<List<Requisition>> callback);

    /**
     * CommonAnswersMapper can turn this list into the items of a choice dialog.
     */
    void loadCommonAnswers(User user, Callback<List<CommonAnswer>> callback);

    /**
     * Sends the message with the status; the result is the requisition as the server changed it.
     */
    void changeAttendance(User user, int requisitionId, String status, AttendanceRequest attendance, Callback<Requisition> callback);
}
