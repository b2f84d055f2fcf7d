/*
 * Watches fragment lifecycles in the activity to tie the audio player to the player screen.
 * Attaching the comment recording dialog pauses playback. Creating a player fragment's view sets
 * up playback and comment status handling on the shared disposable, and destroying that view
 * clears the disposable. Phone auth dialogs get the link callback when their view is created.
 */
package de.cyvevia.framework.audiocomments.recorder.ui.utils

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import de.cyvevia.framework.auth.ui.controls.AuthPhoneInputControl
import de.cyvevia.framework.audiocomments.recorder.ui.audiocomment.AudioCommentDialogFragment
import de.cyvevia.framework.auth.ui.PhoneAuthDialogFragment
import de.cyvevia.framework.ui.fragments.PlayerFragment

import io.reactivex.disposables.CompositeDisposable

class PlayerFragmentCallbacks(
        private val playerDisposable: CompositeDisposable,
        @param:IdRes private val rootViewId: Int,
        private val onConfigLinkClicked: ((AuthPhoneInputControl.ConfigLinkModel) -> Unit),
        private val activity: AppCompatActivity
) : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f is AudioCommentDialogFragment) {
            // AudioComment recording has started, pause audio playback.
            AudioPlayerHelper.audioModule.pause()
        }
    }

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        if (f is PlayerFragment) {
            // Both setups receive the same disposable, so clearing it in onFragmentViewDestroyed
            // ends both, and the next view creation sets them up again.
            AudioPlayerHelper.initWhenAudioPlayerAvailable(f, playerDisposable, rootViewId, onConfigLinkClicked)
            AudioPlayerHelper.setupCommentStatusUpdatesHandler(f, playerDisposable, rootViewId, onConfigLinkClicked)
        } else if (f is PhoneAuthDialogFragment) {
            // Assigned on every view creation, so a recreated dialog gets the callback again.
            f.onConfigLinkClicked = onConfigLinkClicked
        }
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        if (f is PlayerFragment) {
            // clear() disposes the current subscriptions but leaves the container usable, which
            // the next onFragmentViewCreated needs.
            playerDisposable.clear()
        }
    }
}
