/*
 * Single-method callback interface that passes one response string to whoever implements
 * ShowResponce.
 */
package com.telvirel.Interface;

public interface ServiceCallback {
    void ShowResponce(String response);

}
