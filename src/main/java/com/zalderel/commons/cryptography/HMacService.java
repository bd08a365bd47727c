/*
 * Computes Base64-encoded HMAC digests of strings and generates random Base64 keys. The
 * constructor fetches one SHA-1 and one SHA-256 Mac up front. The four-argument base64 picks one
 * of them, keys it for the call and passes the Base64 digest through the injected EncoderService,
 * while the shorter overloads default to SHA-256 and UTF-8. generateRandomBytes locks the same
 * monitor only around its use counter and reuses one SecureRandom across calls.
 */
package com.zalderel.commons.cryptography;

import com.zalderel.commons.encoding.EncoderService;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import org.apache.commons.codec.binary.Base64;

public class HMacService {
    private final Mac SHA1Mac;
    private final Mac SHA256Mac;
    private final EncoderService encoderService;
    private volatile SecureRandom secureRandom;
    private Integer secureRandomUseCount = 0;

    private static final int MAX_SECURE_RANDOM_USE_COUNT = 10000;
    private static final int HMAC_KEY_BYTE_SIZE = 32;

    @Inject
    public HMacService(EncoderService encoderService) {
        try {
            this.SHA1Mac = Mac.getInstance(HMacAlgorithm.HMACSHA1.name());
            this.SHA256Mac = Mac.getInstance(HMacAlgorithm.HMACSHA256.name());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
        this.encoderService = encoderService;
    }

    public String base64(String message, String key) {
        return base64(message, key, HMacAlgorithm.HMACSHA256, StandardCharsets.UTF_8);
    }

    public String base64(String message, String key, HMacAlgorithm hashAlgorithm) {
        return base64(message, key, hashAlgorithm, StandardCharsets.UTF_8);
    }

    // The two Macs are shared, so re-keying and hashing run one call at a time.
    public synchronized String base64(String message, String key, HMacAlgorithm hashAlgorithm, Charset charset) {
        // SHA-256 is the starting choice, and only HMACSHA1 switches to the SHA-1 Mac.
        Mac mac = SHA256Mac;
        switch(hashAlgorithm) {
        case HMACSHA256:
            break;
        case HMACSHA1:
            mac = SHA1Mac;
            break;
        }

        try {
            // Re-initialising with the call's key resets the Mac, so each call starts a fresh
            // digest.
            mac.init(new SecretKeySpec(key.getBytes(), hashAlgorithm.name()));

            // The message is turned into bytes in the given charset before hashing, and the same
            // charset is handed to the encoder.
            return encoderService.encode(Base64.encodeBase64String(mac.doFinal(message.getBytes(charset.name()))), charset);
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        } catch (IllegalStateException e) {
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    public String generateRandomBytes() {
        return generateRandomBytes(HMAC_KEY_BYTE_SIZE);
    }

    public String generateRandomBytes(int bytesize) {
        synchronized (this) {
            // The counter wraps modulo 10000, and a new SHA1PRNG instance is made whenever it
            // reaches 1: on the first call, then on calls 10001, 20001 and so on.
            this.secureRandomUseCount = (this.secureRandomUseCount + 1) % MAX_SECURE_RANDOM_USE_COUNT;
            if(secureRandomUseCount == 1) {
                try {
                    this.secureRandom = SecureRandom.getInstance("SHA1PRNG");
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
            }
        }

        // bytesize counts raw bytes, and the Base64 text is longer: 44 characters for the default
        // 32.
        byte[] randomBytes = new byte[bytesize];
        secureRandom.nextBytes(randomBytes);

        return Base64.encodeBase64String(randomBytes);
    }
}
