package de.cyvevia.framework.modules;

import de.cyvevia.framework.logic.IConfigLogic;
import de.cyvevia.framework.logic.IMediaLogic;

/**
 * Gives access to the app's data logic.
 */
public interface IDataModule {
    IConfigLogic getConfigLogic();

    IMediaLogic getMediaLogic();
}
