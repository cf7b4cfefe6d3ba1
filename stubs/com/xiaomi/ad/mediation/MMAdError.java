package com.xiaomi.ad.mediation;

/**
 * Stand-in for the Xiaomi mediation SDK's error: a code and a message.
 */
public class MMAdError {
    public int errorCode;
    public String errorMessage;

    public MMAdError(int errorCode) {
        this(errorCode, "");
    }

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{" + errorCode + ", " + errorMessage + "}";
    }
}
