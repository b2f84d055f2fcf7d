/*
 * Moves a content view's bottom edge by setting its bottom margin from the bottom sheet's offset.
 */
package de.cyvevia.framework.util;

import android.view.View;
import android.view.ViewGroup;

public final class BottomSheetOffsetHandler {

    private BottomSheetOffsetHandler() {
    }

    /**
     * Keeps the content above the visible part of the bottom sheet.
     */
    public static void setBottomMarginToContentContainer(View contentContainer, float originOffset, float offsetDelta) {
        // A null view, or one whose layout params carry no margins, is left unchanged.
        if (contentContainer != null && contentContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentContainer.getLayoutParams();
            // For example, an origin of 100.4 and a delta of 20.3 give 120.7, which rounds to 121.
            params.bottomMargin = Math.round(originOffset + offsetDelta);
            // Setting the params again makes the view lay out with the new margin.
            contentContainer.setLayoutParams(params);
        }
    }
}
