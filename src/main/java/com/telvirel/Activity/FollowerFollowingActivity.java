package com.telvirel.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Skeleton screen, filled in later.
 */
public class FollowerFollowingActivity extends AppCompatActivity {
}
