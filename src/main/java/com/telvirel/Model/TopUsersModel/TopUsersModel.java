/*
 * Has no fields, so Gson keeps none of the JSON it parses.
 */
package com.telvirel.Model.TopUsersModel;

public class TopUsersModel {
}
