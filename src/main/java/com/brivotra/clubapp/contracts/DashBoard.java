/*
 * Opens the local SQLite database and, when it is first created, makes two tables: a two-column
 * dashboard table and a members table with one text column for each name in
 * MemberContract.Members. SQLiteOpenHelper calls onCreate when the database doesn't exist yet and
 * onUpgrade when the stored version is below DATABASE_VERSION. The upgrade drops both tables and
 * rebuilds them empty, so stored rows are lost on each version bump.
 */
package com.brivotra.clubapp.contracts;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DashBoard extends SQLiteOpenHelper {
    public static String DATABASE_NAME = "rcce.db";
    public static int DATABASE_VERSION = 2;
    /**
     * Constants read through this field resolve from its declared type, so the CREATE string
     * builds without the field holding an object.
     */
    MemberContract.Members members;
    /**
     * These table and column names match DashboardContract.Dashboard's values, which onUpgrade
     * uses to drop the table.
     */
    public String CREATE_TABLE = "create table dashboard(id text,name text)";
    /**
     * All 43 columns, familyId through extra2, are declared text with no key or constraints.
     */
    public String CREATE_TABLE_MEMBERS = "create table " + members.TABLE_NAME + "(" +
            members.COL_FAMILY_ID + " text," +
            members.COL_MEMBER_ID + " text," +
            members.COL_NAME + " text," +
            members.COL_GUARDIAN + " text," +
            members.COL_DOB + " text," +
            members.COL_GENDER + " text," +
            members.COL_EMAIL + " text," +
            members.COL_EMAIL1 + " text," +
            members.COL_MOBILE + " text," +
            members.COL_MOBILE1 + " text," +
            members.COL_MOBILE2 + " text," +
            members.COL_BLOOD_GROUP + " text," +
            members.COL_NATIVE_PLACE + " text," +
            members.COL_HOME_ADDRESS + " text," +
            members.COL_HOME_AREA + " text," +
            members.COL_HOME_CITY_CODE + " text," +
            members.COL_HOME_PINCODE + " text," +
            members.COL_HOME_STATE_CODE + " text," +
            members.COL_HOME_PHONE + " text," +
            members.COL_HOME_CENTREX + " text," +
            members.COL_FOOD + " text," +
            members.COL_HOBBIES + " text," +
            members.COL_RECOGNITION + " text," +
            members.COL_MEMBERSHIP_NO + " text," +
            members.COL_MEMBERSHIP_TYPE + " text," +
            members.COL_MEMBER_JOINING_DATE + " text," +
            members.COL_HAS_PARTNER + " text," +
            members.COL_DOM + " text," +
            members.COL_HAS_CHILDREN + " text," +
            members.COL_IMAGE_URL + " text," +
            members.COL_COVER_URL + " text," +
            members.COL_FACEBOOK_URL + " text," +
            members.COL_TWITTER_URL + " text," +
            members.COL_LINKEDIN_URL + " text," +
            members.COL_WEBSITE + " text," +
            members.COL_IN_LAW_NAME + " text," +
            members.COL_IN_LAW_ADDRESS1 + " text," +
            members.COL_IN_LAW_ADDRESS2 + " text," +
            members.COL_IN_LAW_ADDRESS3 + " text," +
            members.COL_IN_LAW_ADDRESS4 + " text," +
            members.COL_IN_LAW_ADDRESS5 + " text," +
            members.COL_EXTRA1 + " text," +
            members.COL_EXTRA2 + " text)";

    public DashBoard(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
        db.execSQL(CREATE_TABLE_MEMBERS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // For example, opening a version-1 database runs this with oldVersion 1 and newVersion 2.
        // IF EXISTS lets each drop succeed even when the table was never made.
        db.execSQL("DROP TABLE IF EXISTS " + DashboardContract.Dashboard.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + MemberContract.Members.TABLE_NAME);
        onCreate(db);
    }
}
