/*
 * Plain holder for one question row of the dbnew table: its id, the question text, the four
 * options, the number of the right option and the chapter number. Every value is kept as a
 * String and exposed through a getter and setter pair with no checks or conversion.
 */
package com.entity;

public class RandomEntity {
    /**
     * Each field stays null until its setter is called. option4 may hold "No Fill" or null for a
     * question with three choices, and answer holds the option number as text, e.g. "2".
     */
    String id,question,option1,option2,option3,option4,answer,chapterNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getOption1() {
        return option1;
    }

    public void setOption1(String option1) {
        this.option1 = option1;
    }

    public String getOption2() {
        return option2;
    }

    public void setOption2(String option2) {
        this.option2 = option2;
    }

    public String getOption3() {
        return option3;
    }

    public void setOption3(String option3) {
        this.option3 = option3;
    }

    public String getOption4() {
        return option4;
    }

    public void setOption4(String option4) {
        this.option4 = option4;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getChapterNo() {
        return chapterNo;
    }

    public void setChapterNo(String chapterNo) {
        this.chapterNo = chapterNo;
    }
}
