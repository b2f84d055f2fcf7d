/*
 * Opens a BottomSheetDialog's sheet at full height when shown, by setting its peek height to the
 * whole display height. Being an object, one stateless instance is shared by every dialog that
 * uses it.
 */
package de.cyvevia.framework.auth.ui

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object PhoneAuthShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {

        val bottomSheetDialog = dialog as BottomSheetDialog
        // If the Material sheet container is not found, nothing changes.
        val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.apply {
            // peek at full screen height so the sheet opens fully expanded
            BottomSheetBehavior.from(this).peekHeight = Resources.getSystem().displayMetrics.heightPixels
        }
    }
}
