// The example that shows ACoreModuleActivity working: nothing else in the app extends it.
package de.velralin.androidapp.ui.activities;

import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener;
import de.cyvevia.framework.modules.impl.ARightMenuNavigationModule;
import de.cyvevia.framework.ui.activities.ACoreModuleActivity;
import de.velralin.androidapp.R;
import de.velralin.androidapp.presenter.NavigationPresenter;

/**
 * An activity of an app built on the framework's navigation. Layout and presenter come from the
 * navigation module the app registers with MVPInjector as ARightMenuNavigationModule; here that
 * is {@link ExampleNavigationModule}.
 */
public class CoreModuleExampleActivity extends ACoreModuleActivity {

    public static class ExampleNavigationModule extends ARightMenuNavigationModule<NavigationPresenter> {
        @Override
        protected NavigationPresenter createPresenter(IOnMenuEntryClickListener callback) {
            return new NavigationPresenter(callback);
        }

        @Override
        public int getLayoutId() {
            return R.layout.activity_core_example;
        }
    }
}
