/*
 * Plain holder for one row of the logo table: the logo's name, its success flag ("1" once
 * solved) and an extra column that is stored but not read back.
 */
package com.entity;

public class LogoEntity {
    /**
     * Each field stays null until its setter is called.
     */
    String name,success,extra;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
