/* Stand-in for the CleverTap analytics SDK, which no registry serves with the API the app calls. */
package com.clevertap.android.sdk.exceptions;

/** The stand-in never throws it. */
public class CleverTapPermissionsNotSatisfied extends Exception {
}
