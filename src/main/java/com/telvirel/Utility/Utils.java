package com.telvirel.Utility;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvirel.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Formatting helpers, the app's one-button message popup and the clean-up of a failed download.
 */
public class Utils {

    // 999 -> "999", 1200 -> "1.2k", 1500000 -> "1.5M"
    public static String withSuffix(long count) {
        if (count < 1000) return "" + count;
        double value = count;
        int exp = 0;
        // 999.95 and up would round to "1000.0", so it moves on to the next suffix.
        while (value >= 999.95 && exp < 6) {
            value /= 1000;
            exp++;
        }
        return String.format(Locale.US, "%.1f%c", value, "kMGTPE".charAt(exp - 1));
    }

    // "2026-12-17" or "2026-12-17 10:00:00" -> "17 Dec 2026". Anything else is returned unchanged.
    public static String DateConvertation(String date) {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (Exception e) {
            return date == null ? "" : date;
        }
    }

    /**
     * Shows the alert_dialog popup with the app name as title, msg as text and a single OK button
     * that closes it.
     */
    public static void AlertDialog(Activity activity, String msg) {
        View popupView = activity.getLayoutInflater().inflate(R.layout.alert_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView txt_title = popupView.findViewById(R.id.txt_title);
        TextView txt_description = popupView.findViewById(R.id.txt_description);
        Button btn_negative = popupView.findViewById(R.id.btn_negative);
        Button btn_positive = popupView.findViewById(R.id.btn_positive);
        txt_title.setText(activity.getResources().getString(R.string.app_name));
        txt_description.setText(msg);
        btn_negative.setVisibility(View.GONE);
        btn_positive.setText("OK");
        btn_positive.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Closes a download cut short (either stream may be null) and deletes its partial file, so
     * nothing is left under the final name.
     */
    public static void discardDownload(InputStream input, OutputStream output, String path) {
        try {
            if (output != null) {
                output.close();
                new File(path).delete();
            }
            if (input != null) {
                input.close();
            }
        } catch (IOException ignored) {
        }
    }
}
