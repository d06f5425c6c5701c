/*
 * Inflates the menu page and keeps its sound button's image in step with
 * MainActivity.soundEnabled. The image is set once when the view is created; because the flag is
 * read only when setSoundButton runs, a caller that changes the flag later must call it again for
 * the button to follow.
 */
package com.calrira.animalsmemorykidsgame.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrira.animalsmemorykidsgame.R;
import com.calrira.animalsmemorykidsgame.activity.MainActivity;

/**
 * Main menu. Its buttons call MainActivity's on...Click handlers from the layout.
 */
public class MenuFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setSoundButton();
    }

    // Shows whether sounds are on or off
    public void setSoundButton() {
        // Call only while the view exists, as the button is reached through getView(); the image
        // reflects the flag at the moment of the call.
        getView().findViewById(R.id.button_sound).setBackgroundResource(
                MainActivity.soundEnabled ? R.drawable.button_sound_on : R.drawable.button_sound_off);
    }
}
