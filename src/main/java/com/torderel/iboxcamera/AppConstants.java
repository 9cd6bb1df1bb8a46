/*
 * Declares a final class that has no fields, constants or methods.
 */
package com.torderel.iboxcamera;

public final class AppConstants {

}
