package com.bravivio.Models;

/**
 * Airport entry of the "airport" reply, shown by AirportAdapter like AllHotelsData. FlightHotel
 * reads the first entry's url from the raw reply.
 */
public class AirportData {
    private String name, description, image, url;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
