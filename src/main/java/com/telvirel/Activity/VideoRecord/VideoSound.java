package com.telvirel.Activity.VideoRecord;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Skeleton screen, filled in later.
 */
public class VideoSound extends AppCompatActivity {
}
