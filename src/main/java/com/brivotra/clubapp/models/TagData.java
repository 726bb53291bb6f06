/*
 * Holds one tag record linked by PollingId and QuestionId to a question, plus its own id, a
 * registration id, an Answers string and a changeable checked state, all as strings.
 */
package com.brivotra.clubapp.models;

public class TagData {

    String Id;
    String RegId;
    String PollingId;
    String QuestionId;
    String Answers;

    public TagData(String id, String regId, String pollingId, String questionId, String answers) {
        Id = id;
        RegId = regId;
        PollingId = pollingId;
        QuestionId = questionId;
        Answers = answers;
    }

    /**
     * checked is not a constructor argument, so it stays null until setChecked; it is also the
     * only field here whose name starts in lower case.
     */
    String checked;

    public void setId(String id) {
        Id = id;
    }

    public void setRegId(String regId) {
        RegId = regId;
    }

    public void setPollingId(String pollingId) {
        PollingId = pollingId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public void setAnswers(String answers) {
        Answers = answers;
    }

    public String getId() {
        return Id;
    }

    public String getRegId() {
        return RegId;
    }

    public String getPollingId() {
        return PollingId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public String getAnswers() {
        return Answers;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }
}
