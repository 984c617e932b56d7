/*
 * Holds the key under which notification data travels as an Intent extra.
 */
package com.pelrenor.expal

object Constants {
    const val NOTIFI_NAME = "NOTIFICATION"
}
