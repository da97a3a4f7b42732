/*
 * Holds one public text field, which can also be read through its getter.
 */
package com.drabetro.cloud.entities;

/** The notice shown before an account is cancelled. */
public class DestroyNotice {
    public String destroy_notice;

    public String getDestroy_notice() {
        return destroy_notice;
    }
}
