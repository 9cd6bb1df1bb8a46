/*
 * Empty package-private class with no members or behaviour.
 */
package com.torderel.iboxcamera.ui;

class Placeholder {
}
