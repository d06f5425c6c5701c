/*
 * Shows the cookie policy layout as a dialog and records acceptance when its OK text is tapped.
 * The flag is written as true under "accepted" in the private "cookie_policy" preferences before
 * the dialog closes, so any later read of that key sees the choice.
 */
package com.calrira.animalsmemorykidsgame.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrira.animalsmemorykidsgame.R;

/**
 * Cookie policy notice; its OK stores the acceptance that MainActivity checks on launch.
 */
public class CookiePolicyDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_cookie_policy, container, false);

        view.findViewById(R.id.textview_cookie_policy_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // commit waits for the write to finish, so the stored true is in place before
                // dismiss runs.
                getActivity().getSharedPreferences("cookie_policy", Context.MODE_PRIVATE)
                        .edit().putBoolean("accepted", true).commit();
                // Only this path stores the flag; closing the dialog another way, such as with
                // back, leaves the key unset.
                dismiss();
            }
        });

        return view;
    }
}
