/*
 * The balance is kept as a string, so a caller parses it if it needs a number.
 */
package com.drabetro.cloud.entities;

/** A member's points balance. */
public class GoodsDetailEntityData {
    public String credits;

    public String getCredits() {
        return credits;
    }
}
