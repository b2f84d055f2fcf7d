// Stand-in for the AT Internet tracker SDK's Debugger (com.atinternet.tracker), which Maven Central
// does not serve: only the call the app makes. It records the calls it gets.
package com.atinternet.tracker;

public final class Debugger {
    /** How often remove() was called. */
    public static int removeCount;

    private Debugger() {
    }

    /** Removes the SDK's on-screen debug overlay; there is none here, so the call is recorded. */
    public static void remove() {
        removeCount++;
    }
}
