/*
 * Names the two HMAC algorithms offered, each carrying the JCA algorithm string that toString
 * returns.
 */
package com.zalderel.commons.cryptography;

public enum HMacAlgorithm {
    HMACSHA1("HmacSHA1"),
    HMACSHA256("HmacSHA256");

    private String algorithmString;

    HMacAlgorithm(String algorithmString) {
        this.algorithmString = algorithmString;
    }

    @Override
    public String toString() {
        return algorithmString;
    }
}
