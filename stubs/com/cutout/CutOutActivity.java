package com.cutout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.StandInActivity;

/**
 * Stand-in for the maker's cut-out module (not in this project): shows the photo given as
 * CUTOUT_EXTRA_SOURCE and returns.
 */
public class CutOutActivity extends StandInActivity {

    @Override
    protected List<String> paths() {
        String source = getIntent().getStringExtra("CUTOUT_EXTRA_SOURCE");
        return source != null ? Collections.singletonList(source) : new ArrayList<String>();
    }
}
