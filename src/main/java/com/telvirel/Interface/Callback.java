/*
 * Single-method callback interface that hands one response string to its implementer.
 */
package com.telvirel.Interface;

public interface Callback {
    void Responce(String response);
}
