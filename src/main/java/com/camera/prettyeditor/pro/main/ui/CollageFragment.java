/*
 * Inflates the collage panel, routes each button in BUTTONS to onClick, and on a tap passes that
 * button's array index to the activity's chooseCollage and leaves only that button selected.
 */
package com.camera.prettyeditor.pro.main.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.camera.prettyeditor.pro.R;

/**
 * The collage panel of the camera screen (R.id.fragment_collage): 1x1 leaves collage shooting,
 * the other buttons choose the grid, as CollageManager numbers its layouts 1 to 6.
 */
public class CollageFragment extends Fragment implements View.OnClickListener {

    /**
     * Array order is the index chooseCollage receives: 0 for the 1x1 button, 1 for 1x2, up to 6
     * for 3x3.
     */
    static final int[] BUTTONS = {R.id.ib_ratio_1x1, R.id.ib_collage_1x2, R.id.ib_collage_2x1,
            R.id.ib_collage_2x2, R.id.ib_collage_1x3, R.id.ib_collage_3x1, R.id.ib_collage_3x3};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collage, container, false);
        for (int id : BUTTONS) {
            view.findViewById(id).setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // A view whose id is not in BUTTONS calls nothing and leaves every button unselected.
        for (int layout = 0; layout < BUTTONS.length; layout++) {
            if (BUTTONS[layout] == view.getId()) {
                ((CameraMainActivity) getActivity()).chooseCollage(layout);
            }
            getView().findViewById(BUTTONS[layout]).setSelected(BUTTONS[layout] == view.getId());
        }
    }
}
