package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.BrowseTestBase;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LeaderBoardTest extends BrowseTestBase {

    private LeaderBoard open(String contestId) {
        Intent intent = new Intent(app, LeaderBoard.class).putExtra("Id", contestId).putExtra("Name", "x");
        return Robolectric.buildActivity(LeaderBoard.class, intent).setup().get();
    }

    @Test
    public void pastContestShowsItsWinners() {
        LeaderBoard a = open("3");
        RecyclerView second = list(a.findViewById(R.id.ry_second_winner));
        View v = a.getWindow().getDecorView();
        assertEquals("Ben Carter", text(v, R.id.txt_f_name));
        assertEquals("Dana Diaz", text(v, R.id.txt_s_name));
        assertEquals("Asha Rao", text(v, R.id.txt_t_name));
        assertEquals("Chen Li", text(item(second, 0), R.id.txt_title));
    }

    @Test
    public void contestWithoutWinnersSaysSoonAndOkCloses() {
        LeaderBoard a = open("1");
        waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Winner will be announced soon.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }
}
