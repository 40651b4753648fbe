/*
 * Maps contract states to the ints 0 to 8 in declaration order; because callers read getValue
 * rather than the ordinal, a value stays fixed if the constants are reordered.
 */
package com.velnevia.mlgb.mvp.model.entity;

public enum ContractStatus {
    WaitAudit(0),
    AuditRefused(1),
    WaitPay(2),
    CancelPay(3),
    WaitEffect(4),
    TakeEffect(5),
    LoseEffect(6),
    Giveup(7),
    Paid(8);

    private final int value;

    ContractStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
