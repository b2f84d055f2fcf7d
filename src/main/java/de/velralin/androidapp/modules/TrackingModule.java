/*
 * Builds the list of trackers from the config's tracking provider names. Each provider is checked
 * in its own block, so any mix of trackers can come back. A missing config or provider list turns
 * on IVW and Adjust, but never ATI. useLiveEndpoint feeds the IVW tracker's settings.
 */
package de.velralin.androidapp.modules;

import de.cyvevia.framework.models.IConfig;
import de.cyvevia.framework.modules.ATrackingModule;
import de.cyvevia.framework.tracking.AdjustTracker;
import de.cyvevia.framework.tracking.AtiTracker;
import de.cyvevia.framework.tracking.ITracker;
import de.cyvevia.framework.tracking.InfOnlineTracker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class TrackingModule extends ATrackingModule {

    private static final String INF_ONLINE_OFFER_ID = "YOUR_INF_ONLINE_OFFER_ID";
    private static final String INF_ONLINE_CP_PARAM = "mdr_sput_and_neu";

    @Override
    protected Collection<? extends ITracker> createTracker(IConfig config) {
        final List<ITracker> trackers = new ArrayList<>();

        // A null config or null provider list counts as "all allowed". For example, providers
        // ["ati"] skips IVW, while null adds it.
        if (config == null
                || config.getTrackingProviders() == null
                || config.getTrackingProviders().contains("ivw")) {
            // The third argument is false here because useLiveEndpoint always returns true.
            trackers.add(new InfOnlineTracker(INF_ONLINE_OFFER_ID, INF_ONLINE_CP_PARAM, !useLiveEndpoint()));
        }

        // Unlike the other blocks, ATI needs a non-null config and a non-null ATI config even when
        // the provider list is null.
        if (config != null
                && (config.getTrackingProviders() == null
                || config.getTrackingProviders().contains("ati"))
                && config.getAtiConfig() != null) {
            trackers.add(new AtiTracker(config, String.valueOf(2021030201), 596352));
        }

        if (config == null
                || config.getTrackingProviders() == null
                || config.getTrackingProviders().contains("adjust")) {
            trackers.add(new AdjustTracker());
        }

        // The list may be empty if the providers name none of the three.
        return trackers;
    }

    @Override
    public boolean useLiveEndpoint() {
        return true;
    }
}
