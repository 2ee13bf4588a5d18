package com.telvirel.Utility;

/**
 * Item clicks passed from an adapter back to its screen.
 */
public interface ClickEvent {
    void clickadapter(String contest_id, String contest_type, String url, int pos);
}
