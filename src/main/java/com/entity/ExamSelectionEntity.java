/*
 * One row of the chapter selection list: the chapter name, its ticked status (1 ticked, 0 not)
 * and the number of questions it holds, kept as the text shown in the row.
 */
package com.entity;

public class ExamSelectionEntity {
    /**
     * name and count are fixed when the row is made; only status changes as rows are ticked.
     */
    String name,count;
    int status;

    public ExamSelectionEntity(String name, int status, String count) {
        this.name = name;
        this.status = status;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }
}
