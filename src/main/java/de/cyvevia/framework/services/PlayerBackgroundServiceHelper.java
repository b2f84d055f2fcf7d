/*
 * Static helpers for a background player service. They build a media session whose callback turns
 * hardware media key presses into play/pause, next and previous calls. They start and bind or
 * unbind the service through the application context, and map notification action strings onto the
 * same callback interface. The key event path passes the service itself as the
 * IPlayerServiceActionCallback, so both determineAction and handleMediaButtonAction end in that
 * one interface. acquireWifiLock and releaseWifiLock share one static lock and synchronize on the
 * class, so the order of their calls decides whether a lock is held.
 */
package de.cyvevia.framework.services;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.exoplayer2.upstream.HttpDataSource;

import java.net.HttpURLConnection;

public class PlayerBackgroundServiceHelper {

    private static final String TAG = PlayerBackgroundServiceHelper.class.getSimpleName();
    /**
     * Shared by all callers in the process. It is null before the first acquire and after a
     * release, and it is replaced by a new lock whenever the stored one is not held.
     */
    private static WifiManager.WifiLock mWifiLock;

    private PlayerBackgroundServiceHelper() {
        // utility class
    }

    public static MediaSessionCompat createMediaSession(final PlayerBackgroundService service) {
        final MediaSessionCompat mediaSessionCompat = new MediaSessionCompat(service, TAG);
        // Both flags ask the system to route media buttons and transport controls to this session.
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(final Intent intent) {
                if (intent != null) {
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Object o = extras.get(Intent.EXTRA_KEY_EVENT);
                        if (o instanceof KeyEvent) {
                            KeyEvent event = (KeyEvent) o;
                            // Only key-down is acted on, so a press that delivers both a down and
                            // an up event triggers one action, not two.
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                // Presses that arrive while the session is inactive are dropped
                                // here, but they are still passed to the superclass below.
                                if (mediaSessionCompat.isActive()) {
                                    handleMediaButtonAction(event.getKeyCode(), service);
                                }
                            }
                        }
                    }
                }
                // The default handling runs after the custom dispatch whatever branch was taken,
                // and its result is returned.
                return super.onMediaButtonEvent(intent);
            }
        });
        return mediaSessionCompat;
    }

    /**
     * creating an intent to bind the service.
     */
    public static void bindAudioPlayerService(final Context context, final ServiceConnection serviceConnection) {
        // The application context is used for both calls, so neither the start nor the binding is
        // tied to the calling component's context.
        Intent intent = new Intent(context.getApplicationContext(), PlayerBackgroundService.class);
        // Starting before binding keeps the service running after the last client unbinds; a
        // binding made only with BIND_AUTO_CREATE would let it end then.
        context.getApplicationContext().startService(intent);
        context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unbindAudioPlayerService(final Context context, final ServiceConnection serviceConnection) {
        // Needs the same connection object that was bound, on the same application context;
        // Android throws IllegalArgumentException for a connection that is not bound.
        context.getApplicationContext().unbindService(serviceConnection);
    }

    /**
     * determines the action the user pressed.
     *
     * @param intent with the action
     */
    static void determineAction(final Intent intent, final IPlayerServiceActionCallback callback) {
        // A null action matches no case and does nothing, and an unknown action string also falls
        // through without effect.
        String action = intent.getAction();
        if (action != null) {
            switch (action) {
                case "player.toggle":
                    Log.i(TAG, "pressed play/pause");
                    callback.onPlayPause();
                    break;
                case "player.previous":
                    Log.i(TAG, "pressed previous");
                    // Notification presses pass the same true argument as the hardware keys, so
                    // both paths reach the callback the same way.
                    callback.previous(true);
                    break;
                case "player.next":
                    Log.i(TAG, "pressed next");
                    callback.next(true);
                    break;
                case "player.dismiss":
                    // Unlike the other actions, dismiss is not logged.
                    callback.onDismiss();
                    break;
            }
        }
    }

    /**
     * handle different multimedia button presses from hardware.
     *
     * @param keyCode  int of the event keycode.
     * @param callback to handle the different presses.
     */
    public static void handleMediaButtonAction(int keyCode, IPlayerServiceActionCallback callback) {
        // Several key codes share the play/pause, next and previous handling. Any other key
        // code is ignored.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
            case KeyEvent.KEYCODE_MEDIA_PLAY:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Dedicated play and pause keys are not told apart from each other or from the
                // headset hook; each one calls the same toggle.
                callback.onPlayPause();
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                callback.next(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                callback.previous(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                // Skip keys map to the same track change as next and previous, not to a seek
                // within the track.
                callback.next(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                callback.previous(true);
                break;
        }
    }

    /**
     * Creates and acquires a high-performance lock and stores it in the shared field, unless the
     * stored lock is still held.
     */
    public static synchronized void acquireWifiLock(final Context context) {
        // Looked up on each call. If the service is unavailable, nothing is acquired and the
        // stored lock stays as it was.
        final WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A lock that is still held is kept, so repeated calls don't stack acquisitions. A stored
        // lock that was released elsewhere is replaced by a new one rather than reacquired.
        if (wm != null && (mWifiLock == null || !mWifiLock.isHeld())) {
            mWifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, TAG);
            mWifiLock.acquire();
        }
    }

    public static synchronized void releaseWifiLock() {
        // Calling this without a held lock, twice in a row, or before any acquire has no effect.
        if ((mWifiLock != null) && (mWifiLock.isHeld())) {
            mWifiLock.release();
            // Clearing the field lets the next acquire create a fresh lock.
            mWifiLock = null;
        }
    }

    public static boolean isGeoBlockedError(Throwable info, String mediaLocation) {
        // Looks at the wrapped cause, not at info itself, so info must not be null.
        Throwable cause = info.getCause();
        // True only for an HTTP 403 cause together with a mediaLocation of exactly "geo". A 404
        // cause, or a 403 with any other location or with null, gives false.
        return cause instanceof HttpDataSource.InvalidResponseCodeException
                && HttpURLConnection.HTTP_FORBIDDEN == ((HttpDataSource.InvalidResponseCodeException) cause).responseCode
                && "geo".equals(mediaLocation);
    }
}
