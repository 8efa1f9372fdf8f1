/*
 * Performs blocking HTTP GET requests with the Apache client and returns the response body as
 * text, or null on any failure. The result also stays in the static response field.
 */
package com.belbera.Service;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {
    /**
     * Static and shared by all instances. A failed call returns null.
     */
    static String response = null;
    public final static int GET = 1;
    public final static int POST = 2;

    public ServiceHandler() {

    }

    /**
     * Blocks until the request finishes, so it must run off the main thread, where Android rejects
     * network access.
     */
    public String makeServiceCall(String url) {
        return this.makeServiceCall(url, null);
    }

    public String makeServiceCall(String url, String urlParameters) {
        // http client
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            if (urlParameters != null) {
                // Example: a base url with parameters x=1&y=2 becomes base?x=1&y=2. The parameters
                // are appended exactly as given, without encoding.
                url = url + "?" + urlParameters;
            }

            HttpGet httpGet = new HttpGet(url);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity httpEntity = httpResponse.getEntity();
            response = EntityUtils.toString(httpEntity);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        } finally {
            // Each call builds and then shuts down its own client, so no connection is reused
            // between calls.
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

}
