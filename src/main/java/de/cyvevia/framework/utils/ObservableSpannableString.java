package de.cyvevia.framework.utils;

import android.text.Spannable;

import androidx.databinding.ObservableField;

/**
 * An observable styled text for data binding.
 */
public class ObservableSpannableString extends ObservableField<Spannable> {
}
