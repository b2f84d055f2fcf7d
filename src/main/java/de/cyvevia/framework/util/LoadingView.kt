package de.cyvevia.framework.util

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinner a screen shows while its content loads.
 */
class LoadingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
