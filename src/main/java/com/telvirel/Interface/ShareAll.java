/*
 * Interface declaring one method, WhatsappShare, which takes no arguments and returns nothing, for
 * implementers to supply.
 */
package com.telvirel.Interface;

public interface ShareAll {

    public void WhatsappShare();
}
