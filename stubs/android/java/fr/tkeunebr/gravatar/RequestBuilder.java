// Stand-in for fr.tkeunebr.gravatar.RequestBuilder (library fr.tkeunebr:gravatar, not served
// here): the fluent builder behind Gravatar.with(email), producing the real Gravatar avatar URL.
package fr.tkeunebr.gravatar;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RequestBuilder {

    private static final String ENDPOINT = "https://www.gravatar.com/avatar/";

    private final String hash;
    private final List<String> query = new ArrayList<>();

    RequestBuilder(String email) {
        hash = md5Hex(email == null ? "" : email.trim().toLowerCase(Locale.ROOT));
    }

    /** Gravatar answers 404 instead of a default image when the email has no picture (d=404). */
    public RequestBuilder force404() {
        query.add("d=404");
        return this;
    }

    /**
     * The URL; for " MyEmailAddress@example.com " with force404():
     * https://www.gravatar.com/avatar/0bc83cb571cd1c50ba6f3e8a78ef1346?d=404
     */
    public String build() {
        return query.isEmpty() ? ENDPOINT + hash : ENDPOINT + hash + "?" + String.join("&", query);
    }

    private static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
    }
}
