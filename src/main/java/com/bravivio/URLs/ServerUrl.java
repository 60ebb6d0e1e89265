/*
 * Builds, as string constants, every server address the app uses from one base address. Endpoint
 * names are appended to the API prefix, while image and page folders sit directly under the base,
 * outside the API path. All values are computed once, when the class is first loaded.
 */
package com.bravivio.URLs;

public class ServerUrl {

    /**
     * The base comes from the JVM system property bravivio.server, with a fallback to the built-in
     * default; it is read only at class load, so the property must be set before any constant here
     * is first used, and later changes have no effect.
     */
    private static final String server = System.getProperty("bravivio.server", "https://api.eventhost.example");
    /**
     * Every endpoint below is this prefix plus its name; for example, LoginUrl is the base
     * followed by /api/npdc_new.php/attendeeLogin. The trailing slash means endpoint names need no
     * leading one.
     */
    private static final String prefix = server + "/api/npdc_new.php/";
    public static final String LoginUrl = prefix +"attendeeLogin";
    public static final String EventsUrl = prefix +"attendeeConferenceList";
    public static final String UpcomingUrl = prefix +"attendeeUpcomingConferenceList";
    public static final String AttendeeDetailUrl = prefix +"attendee_details";
    public static final String AttendeeflightUrl = prefix +"attendee_flight_details";
    public static final String conferenceUrl = prefix +"conference";
    public static final String SlidersUrl = prefix +"sliders";
    public static final String ConferenceSliderUrl = prefix +"conference_sliders";
    public static final String ProgrammeTabsUrl = prefix +"programmeTabs";
    public static final String ProgrammeListUrl = prefix +"programmeList";
    public static final String AgendaUrl = prefix +"programmeAgenda";
    /**
     * Image folders end with a slash so a file name can be appended directly.
     */
    public static final String ProgrammImageUrl = server + "/images/";
    public static final String AttendeeTabUrl = prefix +"attendeeType";
    public static final String AttendeesUrl = prefix +"all_attendee";
    public static final String AirportUrl = prefix +"airport";
    public static final String HotelUrl = prefix +"all_hotels";
    public static final String EmergencyUrl = prefix +"all_emergency_contacts";
    public static final String SlidersImagesUrl = server + "/images/slider_images/";
    public static final String UserImageUrl = server + "/images/users/";
    public static final String AddChatUrl = prefix +"addChat";
    public static final String AllChatUrl = prefix +"allChats";
    public static final String AddFeedbackUrl = prefix +"feedback";
    public static final String ColorsUrl = prefix +"colors";
    public static final String FontsUrl = prefix +"fonts";
    public static final String MenusUrl = prefix +"conference_menus";
    public static final String MenusImageUrl = server + "/images/menus/";
    public static final String SplashScreenUrl = prefix +"splash_screen";
    public static final String splashImagesUrl = server + "/images/splash_screen/";
    public static final String RoomPartnerUrl = prefix +"room_partner";
    public static final String AllAttractionsUrl = prefix +"all_attractions";
    public static final String WelcomeMsgUrl = prefix +"welcome_message";
    public static final String UpdateProfileUrl = prefix +"updateProfile";
    /**
     * Holds the same address as UpdateProfileUrl; the two are separate constants, so editing one
     * leaves the other unchanged.
     */
    public static final String updateProfile = prefix +"updateProfile";
    public static final String UserNotificationsUrl = prefix +"userNotifications";
    public static final String ViewAllNotificationsUrl = prefix +"viewAllNotifications";
    public static final String androidAppversion = prefix +"androidAppversion";
    public static final String ContactUsUrl = prefix +"contactus";

    /**
     * galleryUrl is the gallery endpoint, while GalleryUrl, differing only in case, is an image
     * folder under the base.
     */
    public static final String galleryUrl = prefix +"gallery";
    public static final String GalleryUrl = server + "/images/gallery/";

    /**
     * A page folder under the base rather than an API endpoint.
     */
    public static final String attractionsPage = server + "/attractions/";
    public static final String conference_attraction_folder = prefix +"conference_attraction_folder";

    public static final String UpdateFlightUrl = prefix +"updateAttendeeFlightDetails";

    /**
     * Constant names do not always match their paths; for example, feedback_questions maps to
     * feed_back_questions_new and setfeedbackquestionrating maps to feedback_question_rating.
     */
    public static final String feedback_questions = prefix +"feed_back_questions_new";
    public static final String feed_back_main_questions = prefix +"feed_back_main_questions";
    public static final String feedback_question_answer = prefix +"feedback_question_answer";
    public static final String show_feedback_question_answer = prefix +"show_feedback_question_answer";
    public static final String setfeedbackquestionrating = prefix +"feedback_question_rating";
    public static final String show_feedback_question_rating = prefix +"show_feedback_question_rating";
    public static final String feedback_listing = prefix +"feedback_listing";
    public static final String FeedbackUrlTitle = prefix +"feedback_title";


    public static final String update_user_browsing_data = prefix +"update_user_browsing_data";
    public static final String get_user_device_details = prefix +"get_user_device_details";

    public static final String geofancing = prefix +"geo_fancing";
    public static final String activeuser = prefix +"active_user";

    /**
     * The constant's spelling differs from its path, attendeeConferenceListDateWise.
     */
    public static final String conferebceListDatewise = prefix +"attendeeConferenceListDateWise";
    public static final String otpLogin = prefix +"otp_login";
    public static final String loginByotp = prefix +"login_by_otp";

    public static final String add_wallpost_comments = prefix +"add_wallpost_comments";
    public static final String show_wallpost_comments = prefix +"show_wallpost_comments";
    public static final String add_wallpost_comments_replies = prefix +"add_wallpost_comments_replies";
    /**
     * The path ends in 1 exactly as written, unlike the other wall post paths.
     */
    public static final String show_wallpost_comments_replies1 = prefix +"show_wallpost_comments_replies1";
    public static final String add_wallpost_comments_likes = prefix +"add_wallpost_comments_likes";
    public static final String add_wallpost_likes = prefix +"add_wallpost_likes";
    public static final String show_wallpost_likes = prefix +"show_wallpost_likes";
    public static final String news = prefix +"news_info";
    public static final String video = prefix +"video";
    public static final String support = prefix +"support";
    /**
     * The only constant in the class that is not a String.
     */
    public static final int timer=20;

    /**
     * Built from the base like the other image folders, not from the API prefix.
     */
    public static final String commentsurlimage = server + "/images/comments/";


}
