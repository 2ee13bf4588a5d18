package com.telvirel.Activity;

import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Skeleton launcher screen, filled in later. ly_bottom is the bottom bar whose background the
 * feed fragments change.
 */
public class MainActivity extends AppCompatActivity {
    public static LinearLayout ly_bottom;
}
