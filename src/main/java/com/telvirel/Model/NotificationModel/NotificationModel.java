/*
 * Empty type with no fields, so Gson reads nothing into it.
 */
package com.telvirel.Model.NotificationModel;

public class NotificationModel {
}
