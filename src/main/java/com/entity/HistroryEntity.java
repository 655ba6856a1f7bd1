/*
 * Plain holder for one stored quiz-history record: every value, the counts and the percentage
 * included, is kept as a String and exposed through a getter and setter pair with no checks or
 * conversion.
 */
package com.entity;

public class HistroryEntity {
    /**
     * These fields are package-private, so classes in com.entity can read them directly; each
     * stays null until its setter is called, and its getter returns null until then.
     */
    String dateid,sellectans,correctanscount,result,correctanswer,questions,resultpercentage;

    public String getCorrectanscount() {
        return correctanscount;
    }

    public void setCorrectanscount(String correctanscount) {
        this.correctanscount = correctanscount;
    }

    public String getCorrectanswer() {
        return correctanswer;
    }

    public void setCorrectanswer(String correctanswer) {
        this.correctanswer = correctanswer;
    }

    public String getQuestions() {
        return questions;
    }

    public void setQuestions(String questions) {
        this.questions = questions;
    }

    public String getDateid() {
        return dateid;
    }

    public void setDateid(String dateid) {
        this.dateid = dateid;
    }

    public String getSellectans() {
        return sellectans;
    }

    public void setSellectans(String sellectans) {
        this.sellectans = sellectans;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResultpercentage() {
        return resultpercentage;
    }

    public void setResultpercentage(String resultpercentage) {
        this.resultpercentage = resultpercentage;
    }
}
