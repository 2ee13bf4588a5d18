package com.telvirel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telvirel.AppTestBase;
import com.telvirel.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PaymentDetailsActivityTest extends AppTestBase {

    @Test
    public void emptyDetailsShowMessageAndSendNothing() {
        signIn("1");
        PaymentDetailsActivity activity = Robolectric.buildActivity(PaymentDetailsActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_payment_details)).setText("");
        activity.findViewById(R.id.txt_submit).performClick();
        settle();
        assertEquals("Please enter payment details", ShadowToast.getTextOfLatestToast());
        assertTrue(store.withdrawals("1").isEmpty());
    }
}
