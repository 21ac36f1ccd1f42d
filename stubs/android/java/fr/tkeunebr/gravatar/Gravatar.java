// Stand-in for fr.tkeunebr.gravatar.Gravatar (library fr.tkeunebr:gravatar, not served here):
// builds the Gravatar avatar URL https://www.gravatar.com/avatar/<md5 hex of the trimmed,
// lower-cased email> with its query, through the same fluent API.
package fr.tkeunebr.gravatar;

public class Gravatar {

    private static Gravatar singleton;

    private Gravatar() {
    }

    /** The shared default instance. */
    public static synchronized Gravatar init() {
        if (singleton == null) {
            singleton = new Gravatar();
        }
        return singleton;
    }

    /** Starts a URL for this email (a null email counts as empty). */
    public RequestBuilder with(String email) {
        return new RequestBuilder(email);
    }
}
