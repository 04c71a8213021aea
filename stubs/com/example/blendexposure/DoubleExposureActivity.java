package com.example.blendexposure;

import standin.StandInActivity;

/**
 * Stand-in for the maker's double exposure module (not in this project): shows its name and
 * returns.
 */
public class DoubleExposureActivity extends StandInActivity {
}
