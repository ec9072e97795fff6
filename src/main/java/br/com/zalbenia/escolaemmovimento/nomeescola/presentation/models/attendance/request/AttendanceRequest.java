package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attendance.request;

/**
 * The message sent with an attendance change and, where one was chosen, its common answer.
 */
public class AttendanceRequest {
    private String message;
    private Integer commonAnswerId;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getCommonAnswerId() {
        return commonAnswerId;
    }

    public void setCommonAnswerId(int commonAnswerId) {
        this.commonAnswerId = commonAnswerId;
    }
}
