/*
 * Plain holder for one saved note: its date key, the note text, and the text size, text colour
 * and background colour it is shown with. The sizes and colours are kept as the Strings stored
 * in the notes table, so callers parse them back to ints themselves.
 */
package com.entity;

public class NotesEntity {
    /**
     * Each field stays null until its setter is called, and its getter returns null until then.
     */
    String dateid,note,textsize,textcolor,background;

    public String getDateid() {
        return dateid;
    }

    public void setDateid(String dateid) {
        this.dateid = dateid;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTextsize() {
        return textsize;
    }

    public void setTextsize(String textsize) {
        this.textsize = textsize;
    }

    public String getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(String textcolor) {
        this.textcolor = textcolor;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }
}
