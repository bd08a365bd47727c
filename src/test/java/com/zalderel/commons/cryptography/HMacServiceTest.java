package com.zalderel.commons.cryptography;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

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

    @Test
    public void givesTheSameAnswersWhenCalledFromManyThreads() throws Exception {
        String jefe = hMacService.base64(JEFE_MESSAGE, "Jefe");
        String jeff = hMacService.base64(JEFE_MESSAGE, "Jeff");
        ExecutorService pool = Executors.newFixedThreadPool(8);
        try {
            for (int round = 0; round < 50; round++) {
                HMacService fresh = new HMacService(new EncoderService());
                List<Future<String>> randoms = new ArrayList<>();
                List<Future<String>> signatures = new ArrayList<>();
                for (int i = 0; i < 8; i++) {
                    randoms.add(pool.submit(() -> fresh.generateRandomBytes()));
                    String key = i % 2 == 0 ? "Jefe" : "Jeff";
                    signatures.add(pool.submit(() -> hMacService.base64(JEFE_MESSAGE, key)));
                }
                for (int i = 0; i < 8; i++) {
                    assertEquals(44, randoms.get(i).get().length());
                    assertEquals(i % 2 == 0 ? jefe : jeff, signatures.get(i).get());
                }
            }
        } finally {
            pool.shutdownNow();
        }
    }
}
