/*
 * Hosts either the splash or the info layout inside one container, chosen by the static MODE. The
 * fragment's own layout is inflated once; setupLayout then replaces the content of layout_main,
 * running on view creation and again whenever a caller has changed MODE, so the page switches in
 * place without a new fragment.
 */
package com.calrira.animalsmemorykidsgame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrira.animalsmemorykidsgame.R;

/**
 * First page: the splash screen (MODE 1) or the info text (MODE 2).
 */
public class SplashInfoFragment extends Fragment {

    /**
     * 1 is the splash and 2 the info page; MainActivity sets it.
     */
    public static int MODE = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash_info, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupLayout();
    }

    // Shows the layout of the current MODE
    public void setupLayout() {
        ViewGroup layoutMain = (ViewGroup) getView().findViewById(R.id.layout_main);
        // Clearing first keeps the two layouts from stacking up when setupLayout runs more than
        // once.
        layoutMain.removeAllViews();
        // Any MODE other than 2, not only 1, gives the splash; passing true attaches the inflated
        // layout straight into layoutMain.
        getActivity().getLayoutInflater().inflate(MODE == 2 ? R.layout.layout_info : R.layout.layout_splash,
                layoutMain, true);
    }
}
