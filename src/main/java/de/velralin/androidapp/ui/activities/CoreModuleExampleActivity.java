// The example that shows ACoreModuleActivity working: nothing else in the app extends it.
package de.velralin.androidapp.ui.activities;

import android.os.Bundle;

import de.cyvevia.framework.interfaces.IOnMenuEntryClickListener;
import de.cyvevia.framework.modules.impl.ARightMenuNavigationModule;
import de.cyvevia.framework.ui.activities.ACoreModuleActivity;
import de.velralin.androidapp.R;
import de.velralin.androidapp.presenter.NavigationPresenter;
import de.renvivex.mvplib.injection.MVPInjector;

/**
 * An activity of an app built on the framework's navigation. Layout and presenter come from the
 * navigation module registered with MVPInjector as ARightMenuNavigationModule; this example
 * registers its {@link ExampleNavigationModule} there before the base class injects it.
 */
public class CoreModuleExampleActivity extends ACoreModuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MVPInjector.register(new Class<?>[]{ARightMenuNavigationModule.class}, ExampleNavigationModule::new);
        super.onCreate(savedInstanceState);
    }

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
