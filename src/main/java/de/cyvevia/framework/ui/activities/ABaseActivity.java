/*
 * createPresenter runs in onCreate and the result stays attached until onDestroy detaches it. Two
 * fragment-manager hooks are registered in onCreate: resumes of ATopLevelFragment instances reach
 * onFragmentResumed, and back stack changes reach onChildFragmentStackChanged. Both hooks are
 * empty here.
 */
package de.cyvevia.framework.ui.activities;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import de.renvivex.mvplib.presenter.MVPPresenter;
import de.cyvevia.framework.ui.fragments.ATopLevelFragment;

/**
 * Activity with a presenter, attached while the activity lives. Tells subclasses when one of its
 * screens resumes and when its back stack changes.
 */
public abstract class ABaseActivity<P extends MVPPresenter> extends AppCompatActivity {

    protected P mPresenter;

    public abstract P createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        // Attaching right after creation lets the presenter use the activity from onCreate on.
        mPresenter.attach(this, this);
        // The true flag extends the callback to nested fragments, so a top-level screen hosted
        // inside another fragment is reported too.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fragmentManager, @NonNull Fragment fragment) {
                if (fragment instanceof ATopLevelFragment) {
                    ABaseActivity.this.onFragmentResumed((ATopLevelFragment) fragment);
                }
            }
        }, true);
        // Listens only to this activity's own back stack, not to those of child fragment managers.
        getSupportFragmentManager().addOnBackStackChangedListener(this::onChildFragmentStackChanged);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy keeps the presenter from reaching a destroyed activity.
        mPresenter.detach();
        super.onDestroy();
    }

    public void onFragmentResumed(ATopLevelFragment fragment) {
    }

    public void onChildFragmentStackChanged() {
    }
}
