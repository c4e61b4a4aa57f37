package com.TorriRo;

/**
 * One card of CardAdapter: a message and its date.
 */
public class Listitem {
    private String message, date;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
