package com.velnevia.mlgb.mvp.model.body;

/**
 * Immutable holder for a single double amount, with value equality and a matching hash.
 */
public final class WithDrawBody {

    private final double amount;

    public WithDrawBody(double amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof WithDrawBody) {
                WithDrawBody body = (WithDrawBody) o;
                // Double.compare treats NaN as equal to itself and separates 0.0 from -0.0,
                // matching the bit-based hashCode below.
                if (Double.compare(this.amount, body.amount) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(this.amount);
        return (int) (bits ^ bits >>> 32);
    }

    @Override
    public String toString() {
        return "WithDrawBody(amount=" + this.amount + ")";
    }
}
