package com.zalderel.commons.encoding;

import java.net.URLEncoder;
import java.nio.charset.Charset;

/**
 * Percent-encodes text for use in a URL.
 */
public class EncoderService {

    public String encode(String text, Charset charset) {
        return URLEncoder.encode(text, charset);
    }
}
