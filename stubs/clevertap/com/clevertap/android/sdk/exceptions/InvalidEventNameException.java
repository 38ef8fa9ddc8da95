/* Stand-in for the CleverTap analytics SDK, which no registry serves with the API the app calls. */
package com.clevertap.android.sdk.exceptions;

/**
 * Stand-in for the CleverTap analytics SDK's exception of this name, which no package registry
 * serves. The stand-in never throws it.
 */
public class InvalidEventNameException extends Exception {
}
