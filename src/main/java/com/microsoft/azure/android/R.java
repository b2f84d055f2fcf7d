package com.microsoft.azure.android;

/**
 * Simple class to make the R.java class not throw an error.
 * To be filled with real resources as soon as the module is used in an application.
 */
public final class R {

    /**
     * Private empty constructor.
     */
    private R() {
    }

    /**
     * Simple class to make the R.java class not throw an error.
     * To be filled with real resources as soon as the module is used in an application.
     */
    public static final class string {

        /**
         * Dummy string to avoid empty R.java class.
         */
        public static final int dummyString = 2132017426;

        /**
         * Private empty constructor.
         */
        private string() {
        }
    }
}
