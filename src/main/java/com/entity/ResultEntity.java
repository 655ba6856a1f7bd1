/*
 * One cell of a result preview: the one-based question number, the chosen letter shown as the
 * result ("A" to "D", or empty when skipped), a colour code picking the cell's backgrounds, the
 * chosen option number as text and the question's id. All values are set once by the
 * constructor and read through getters.
 */
package com.entity;

public class ResultEntity {
    /**
     * color is 2 for a right answer and 1 for a wrong or skipped one; the adapters also accept 3.
     */
    int number,color;
    String result,answer,quest_id;

    public ResultEntity(int number, String result, int color, String answer, String quest_id) {
        this.number = number;
        this.result = result;
        this.color = color;
        this.answer = answer;
        this.quest_id = quest_id;
    }

    public int getNumber() {
        return number;
    }

    public String getResult() {
        return result;
    }

    public int getColor() {
        return color;
    }

    public String getAnswer() {
        return answer;
    }

    public String getQuest_id() {
        return quest_id;
    }
}
