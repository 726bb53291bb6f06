/*
 * Describes one poll question with its list of TagData entries and an answer, all as strings
 * except the tag list.
 */
package com.brivotra.clubapp.models;

import java.util.ArrayList;

public class QuestionData {

    String PollingId;
    String QuestionId;
    String Question;
    String Type;
    String IsRequired;
    String Answer;

    /**
     * Stores the given tag list reference itself, so later changes made to that list by the caller
     * show up here; Answer is not a parameter and stays null until setAnswer.
     */
    public QuestionData(String pollingId, String questionId, String question, String type, String isRequired, ArrayList<TagData> tags) {
        PollingId = pollingId;
        QuestionId = questionId;
        Question = question;
        Type = type;
        IsRequired = isRequired;
        Tags = tags;
    }

    ArrayList<TagData> Tags;

    public String getPollingId() {
        return PollingId;
    }

    public String getQuestionId() {
        return QuestionId;
    }

    public String getQuestion() {
        return Question;
    }

    public String getType() {
        return Type;
    }

    public String getIsRequired() {
        return IsRequired;
    }

    /**
     * Reads the same field that setTags writes, despite the singular name; it returns the stored
     * list itself, or null if none was given.
     */
    public ArrayList<TagData> getTag() {
        return Tags;
    }


    public void setPollingId(String pollingId) {
        PollingId = pollingId;
    }

    public void setQuestionId(String questionId) {
        QuestionId = questionId;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setIsRequired(String isRequired) {
        IsRequired = isRequired;
    }

    public void setTags(ArrayList<TagData> tags) {
        Tags = tags;
    }

    /**
     * Answer is the only value the constructor leaves unset; IsRequired is stored but not enforced
     * against it here.
     */
    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}
