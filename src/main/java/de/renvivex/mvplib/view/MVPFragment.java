/*
 * Creates the fragment's presenter in onCreate and attaches it with the fragment's context and
 * this fragment as loader owner. onDestroy detaches it before the base class finishes destruction.
 */
package de.renvivex.mvplib.view;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.renvivex.mvplib.presenter.MVPPresenter;

/**
 * Fragment that creates its presenter and attaches it while the fragment lives.
 */
public abstract class MVPFragment<P extends MVPPresenter> extends Fragment {

    protected P mPresenter;

    public abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.attach(requireContext(), this);
    }

    @Override
    public void onDestroy() {
        mPresenter.detach();
        super.onDestroy();
    }
}
