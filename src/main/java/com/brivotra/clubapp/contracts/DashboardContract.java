/*
 * Names the dashboard table and its two columns; the private constructor keeps this holder from
 * being instantiated.
 */
package com.brivotra.clubapp.contracts;

import android.provider.BaseColumns;

public final class DashboardContract {
    private DashboardContract() {
    }

    public static abstract class Dashboard implements BaseColumns {
        public static final String TABLE_NAME = "dashboard";
        public static final String COL_ID = "id";
        public static final String COL_NAME = "name";
    }
}
