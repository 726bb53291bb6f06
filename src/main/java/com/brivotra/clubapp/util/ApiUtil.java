/*
 * Collects the server endpoints as strings built from one base address, plus one shared HTTP
 * client. Each endpoint is the base joined with "api/" and a path. Some end in an open query so
 * that only an id needs adding.
 */
package com.brivotra.clubapp.util;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Addresses of the club's server. The base address is a setting: the system property
 * "clubapp.server" (for example http://127.0.0.1:8080/), so that a run or a test points the app
 * at the server it starts on this machine.
 */
public class ApiUtil {

    /**
     * Read once when the class loads, so the property must be set before any code first touches
     * ApiUtil. The value is joined without a separator and needs its own trailing slash: a base
     * "X/" gives "X/api/".
     */
    public static String BASE_URL = System.getProperty("clubapp.server", "http://localhost:8080/") + "api/";

    public static String CLUB_DOMAIN = "@club1018";

    /**
     * Each constant copies BASE_URL at class load; reassigning BASE_URL later leaves these
     * unchanged.
     */
    public static String BASE_LOGIN = BASE_URL + "login";
    public static String BASE_ADDITIONAL_DETAILS = BASE_URL + "club/details";
    public static String BASE_GET_MODULES = BASE_URL + "club/modules";
    public static String BASE_GET_WELCOME = BASE_URL + "welcome";
    public static String BASE_USER_PROFILE = BASE_URL + "profile";
    public static String BASE_GET_ADS = BASE_URL + "ads";
    public static String BASE_UPDATE_DEVICE = BASE_URL + "device";

    /**
     * The query has already begun, so a further parameter must be joined with "&", not "?".
     */
    public static String BASE_MEMBERS2 = BASE_URL + "members?club=1018";
    public static String BASE_SENATORS = BASE_URL + "senators?club=1018";
    /**
     * Ends in "=", so the family id is appended directly: id 42 gives "X/api/family?familyId=42".
     */
    public static String BASE_USER_FAMILY = BASE_URL + "family?familyId=";
    public static String BASE_ROTARIAN = BASE_URL + "club/couple";
    public static String BASE_GET_DIRECTORS = BASE_URL + "directors";
    public static String BASE_GET_TRUST_BOARD = BASE_URL + "directors/trust";
    public static String BASE_GET_PAST_OFFICE_BEARERS = BASE_URL + "directors/term?termId=";
    public static String BASE_GET_PAST_OFFICE_BEARERS_TERM = BASE_URL + "directors/terms";

    public static String BASE_COVER_PHOTO = BASE_URL + "profile/cover";
    public static String BASE_IMAGES = BASE_URL + "profile/image";
    public static String BASE_EDIT_MEMBER = BASE_URL + "member";
    public static String BASE_EDIT_RESIDENCE = BASE_URL + "residence";
    public static String BASE_ADD_SPOUSE = BASE_URL + "spouse";
    public static String BASE_ADD_CHILD = BASE_URL + "child";

    public static String BASE_GET_BIZ = BASE_URL + "business?familyId=";
    /**
     * The NO_AUTH variants reach the same resources under the "public/" path segment.
     */
    public static String BASE_GET_BIZ_NO_AUTH = BASE_URL + "public/business?familyId=";
    public static String BASE_GET_BIZ_CAT = BASE_URL + "business/categories";
    public static String BASE_ADD_BIZ = BASE_URL + "business";
    public static String BASE_BUSINESS_MEMBER_LIST = BASE_URL + "business/members?occupation=";

    public static String BASE_UPCOMING_EVENTS = BASE_URL + "events/upcoming";
    public static String BASE_UPCOMING_EVENTS_NO_AUTH = BASE_URL + "public/events/upcoming";
    public static String BASE_PAST_EVENTS = BASE_URL + "events/past";
    public static String BASE_PAST_EVENTS_NO_AUTH = BASE_URL + "public/events/past";
    /**
     * These two rsvp lookups differ only by the "/normal" segment; each takes the event id
     * appended.
     */
    public static String BASE_GET_RSVP_LIST = BASE_URL + "events/rsvp?eventId=";
    public static String BASE_GET_RSVP_LIST_NORMAL = BASE_URL + "events/rsvp/normal?eventId=";
    public static String BASE_SUBMIT_RSVP = BASE_URL + "events/rsvp";
    public static String BASE_SUBMIT_RSVP_NORMAL = BASE_URL + "events/rsvp/normal";
    public static String BASE_ATTENDANCE = BASE_URL + "attendance";
    public static String BASE_ATTENDANCE_YEAR = BASE_URL + "attendance/year?club=1018";
    public static String BASE_ATTENDANCE_SCAN = BASE_URL + "attendance/scan";
    public static String BASE_BIRTHDAYS_NEW = BASE_URL + "birthdays";

    public static String BASE_GALLERY = BASE_URL + "gallery?club=1018";
    public static String BASE_GET_GOOGLE_PHOTOS = BASE_URL + "gallery/google?club=1018";
    public static String BASE_ALBUM = BASE_URL + "album?galleryId=";
    public static String BASE_GET_VIDEOS = BASE_URL + "videos";
    public static String BASE_ACTIVITY_FEED = BASE_URL + "feed";

    public static String BASE_GET_WALLET = BASE_URL + "wallet";
    public static String BASE_GET_DEALS = BASE_URL + "deals";
    public static String BASE_GET_PROMOTIONS = BASE_URL + "promotions";
    public static String BASE_NEWSLETTER = BASE_URL + "newsletters";
    public static String BASE_NOTIFICATION = BASE_URL + "notifications";
    public static String BASE_GET_QUESTIONS = BASE_URL + "polls";
    public static String BASE_GET_ANSWERS = BASE_URL + "polls/answers";
    public static String BASE_PROJECT = BASE_URL + "projects";
    public static String BASE_PROJECT_NO_AUTH = BASE_URL + "public/projects";

    /**
     * Built on first use by okhttp() and then shared by all callers.
     */
    private static OkHttpClient client;

    /**
     * Synchronized, so the check and build run under the class lock and two threads calling at
     * once cannot each build a client.
     */
    public static synchronized OkHttpClient okhttp() {
        // Allows 30 seconds to connect and 60 seconds each for reading and writing.
        if (client == null)
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        return client;
    }
}
