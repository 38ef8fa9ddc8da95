package com.teldevik.appbuilder.onlineorders.login.models;

/**
 * Reply of POST /restaurants/{id}/push/register; only its arrival is used.
 */
public class NotificationResponse {

}
