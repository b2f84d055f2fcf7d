/*
 * Parcelable holder for the selected bottom navigation tab id that writes and reads that single
 * Int, so the selection survives saving and restoring view state.
 */
package de.velralin.androidapp.ui.utils

import android.os.Parcel
import android.os.Parcelable

internal class BottomNavState(val selectedTabId: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectedTabId)
    }

    companion object CREATOR : Parcelable.Creator<BottomNavState> {
        override fun createFromParcel(parcel: Parcel) = BottomNavState(parcel.readInt())
        override fun newArray(size: Int) = arrayOfNulls<BottomNavState>(size)
    }
}
