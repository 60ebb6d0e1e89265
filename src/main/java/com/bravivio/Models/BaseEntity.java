/*
 * Groups lists of many model types alongside seven private strings (status, code, id, msg, profile
 * image and two name parts), so one object can carry any mix of them. Most lists hold the
 * Parcelable models, but BaseEntity itself does not implement Parcelable. The list fields are
 * public with no accessors, while the strings sit behind getters and setters.
 */
package com.bravivio.Models;

import java.util.ArrayList;

public class BaseEntity {
    /**
     * Every list field starts as null rather than empty until something assigns it, so code
     * iterating one has to check for null first.
     */
    public ArrayList<ConferencesMenus> conference_menus;
    public ArrayList<ConferenceSlides> conference_sliders;

    public ArrayList<Conferences> conferences;

    public ArrayList<ProgrammeTabs> programmeTabs;

    public ArrayList<ProgrammeAgenda> programmeAgenda;


    public ArrayList<ColorCodes> colors;

    public ArrayList<Sliders> sliders ;


    /**
     * attendees holds the short AttendeesData records and attendee_detail holds the full
     * AttendeesDetail records; the two lists are independent of each other.
     */
    public ArrayList<AttendeesData> attendees ;


    public ArrayList<AttendeeTabs> attendeeType;


    public ArrayList<AppFonts> fonts ;


    public ArrayList<UserDetails> user_details ;


    public ArrayList<AttendeesDetail> attendee_detail ;


    /**
     * allNotify and allNotifications are separate lists of two different types, AllNotifys and
     * AllNotifications; filling one does not fill the other.
     */
    public ArrayList<AllNotifys> allNotify ;


    public ArrayList<WelcomeMsg> welcome_message ;


    public ArrayList<EmergencyData> all_emergency_contacts ;


    public ArrayList<GalleryImage> gallery ;


    public ArrayList<AirportData> airport ;


    public ArrayList<VideoGetterSetter> videos ;

    public ArrayList<AllChatsData> allChats ;


    public ArrayList<ContactUsData> contactus ;


    public ArrayList<RoomPartnerData> room_partner ;

    public ArrayList<ProgrammeData> all_programme ;


    public ArrayList<ConferenceData> conference ;


    public ArrayList<FlightDetailData> attendee_flight_details ;

    public ArrayList<AllHotelsData> all_hotels ;
    public ArrayList<AllAttractions> all_attractions ;
    public ArrayList<SplashData> splash_screen ;
    public ArrayList<AllNotifications> allNotifications ;

    /**
     * Kept as plain strings with no parsing or comparison here, so what a given status or code
     * means is decided by the code that reads it.
     */
    private String status;
    private String code;
    private String id;
    private String msg;
    private String profile_image;
    private String lastname;
    private String firstname;


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public void setProfile_image(String profile_image) {
        this.profile_image = profile_image;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }
}
