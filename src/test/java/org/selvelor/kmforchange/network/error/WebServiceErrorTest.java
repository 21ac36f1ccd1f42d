package org.selvelor.kmforchange.network.error;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * WebServiceError.from: the server's error word, within the asked type, picks the entry.
 */
public class WebServiceErrorTest {

    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.get("application/json"), body)));
    }

    @Test
    public void matchesTheErrorWordOfTheAskedType() {
        assertEquals(WebServiceError.User_WrongPassword, WebServiceError.from(WebServiceError.Type.USER, http(401, "{\"error\":\"invalid_password\"}")));
        assertEquals(WebServiceError.Run_TooShort, WebServiceError.from(WebServiceError.Type.RUN, http(400, "{\"error\":\"RUN_TOO_SHORT\"}")));
        assertEquals(WebServiceError.RunUpdate_AlreadyUpdated, WebServiceError.from(WebServiceError.Type.ALL, http(409, "{\"error\":\"already_updated\"}")));
    }

    @Test
    public void anythingElseIsTheDefault() {
        // a word of another type, an unknown word, an error that is not an HTTP answer
        assertEquals(WebServiceError.Default, WebServiceError.from(WebServiceError.Type.USER, http(400, "{\"error\":\"run_too_short\"}")));
        assertEquals(WebServiceError.Default, WebServiceError.from(WebServiceError.Type.RUN, http(500, "oops")));
        assertEquals(WebServiceError.Default, WebServiceError.from(WebServiceError.Type.USER, new java.io.IOException("offline")));
    }
}
