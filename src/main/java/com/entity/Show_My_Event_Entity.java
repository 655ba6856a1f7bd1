/*
 * Holder for one calendar entry built from a saved note: the note's full date key and the date
 * part of it, stored as the start, end and time of the entry. Values are only set; nothing reads
 * them back yet.
 */
package com.entity;

public class Show_My_Event_Entity {
    /**
     * Each field stays null until its setter is called.
     */
    String dateid,holiday_start,holiday_end,time;

    public void setDateid(String dateid) {
        this.dateid = dateid;
    }

    public void setHoliday_start(String holiday_start) {
        this.holiday_start = holiday_start;
    }

    public void setHoliday_end(String holiday_end) {
        this.holiday_end = holiday_end;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
