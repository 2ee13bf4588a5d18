/*
 * Marker type with no fields, so Gson reads nothing into it.
 */
package com.telvirel.Model.BannerModel;

public class BannerModel {
}
