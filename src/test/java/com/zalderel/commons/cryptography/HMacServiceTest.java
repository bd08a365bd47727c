package com.zalderel.commons.cryptography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.zalderel.commons.encoding.EncoderService;

import org.apache.commons.codec.binary.Base64;
import org.junit.Test;

public class HMacServiceTest {

    private final HMacService hMacService = new HMacService(new EncoderService());

    private static final String JEFE_MESSAGE = "what do ya want for nothing?";

    @Test
    public void signsPublishedVectorsAsPercentEncodedBase64() {
        // RFC 4231 test case 2 and RFC 2202 test cases 1 and 2.
        String sha256 = "W9zBRr9gdU5qBCQmCJV1x1oAPwidJzmDnexYuWTsOEM%3D";
        assertEquals(sha256, hMacService.base64(JEFE_MESSAGE, "Jefe"));
        assertEquals(sha256, hMacService.base64(JEFE_MESSAGE, "Jefe", HMacAlgorithm.HMACSHA256));
        assertEquals("7%2FzfauXrL6LSdBbV8YTfnCWafHk%3D", hMacService.base64(JEFE_MESSAGE, "Jefe", HMacAlgorithm.HMACSHA1));
        assertEquals("thcxhlUFcmTii8C2%2BzeMjvFGvgA%3D",
                hMacService.base64("Hi There", "\u000b".repeat(20), HMacAlgorithm.HMACSHA1));

        assertNotEquals(sha256, hMacService.base64(JEFE_MESSAGE, "Jeff"));
    }

    @Test
    public void generatesRandomBytesOfTheGivenSize() {
        String key = hMacService.generateRandomBytes();
        assertEquals(44, key.length());
        assertEquals(32, Base64.decodeBase64(key).length);
        assertEquals(7, Base64.decodeBase64(hMacService.generateRandomBytes(7)).length);
        assertNotEquals(key, hMacService.generateRandomBytes());
    }
}
