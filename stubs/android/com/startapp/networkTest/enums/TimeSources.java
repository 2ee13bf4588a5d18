// Stand-in for the StartApp SDK (com.startapp.networkTest.enums): where a time reading comes from.
package com.startapp.networkTest.enums;

public enum TimeSources {
    Device, NTP, GPS
}
