/*
 * A plain holder for a single events string with a getter and setter.
 */
package com.bravivio.Models;

public class EverntsSetter_Getter {


    String events;


    public String getEvents() {
        return events;
    }

    public void setEvents(String events) {
        this.events = events;
    }
}
