package com.telvirel.Utility;

/**
 * Item clicks passed from an adapter back to its screen.
 */
public interface ClickEvent {
    void clickadapter(String file_url, String contest_type, String url, int pos);
}
