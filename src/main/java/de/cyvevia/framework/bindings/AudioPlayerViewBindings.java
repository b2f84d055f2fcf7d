package de.cyvevia.framework.bindings;

import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import java.util.Locale;

public class AudioPlayerViewBindings {

    /**
     * Shows the progress counter "m:ss / m:ss" from progress and max progress in seconds.
     */
    @BindingAdapter({"progress", "maxProgress"})
    public static void setFloat(TextView textView, int progress, int maxProgress) {
        textView.setText(formatSeconds(progress) + " / " + formatSeconds(maxProgress));
    }

    private static String formatSeconds(int seconds) {
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60);
    }
}
