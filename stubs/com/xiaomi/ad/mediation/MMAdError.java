package com.xiaomi.ad.mediation;

/** Stand-in for Xiaomi's ad SDK: a failed load or show, by its code. */
public class MMAdError {

    private final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + "}";
    }
}
