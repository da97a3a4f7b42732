/*
 * Immutable value: cancel is fixed at construction and only read through isCancel.
 */
package com.drabetro.cloud.entities;

/** Event: the account cancellation has finished; cancel is whether the account is gone. */
public class CancelAccountEntity {
    private final boolean cancel;

    public CancelAccountEntity(boolean cancel) {
        this.cancel = cancel;
    }

    public boolean isCancel() {
        return cancel;
    }
}
