/*
 * Sends an authenticated HTTP GET to a fixed server base address and returns the response body as
 * one string. doGet appends the caller's text to the base address and installs a process-wide
 * default Authenticator that answers challenges with the USERNAME and PASSWORD constants. It then
 * opens the connection and reads the body only for a 200 status. Because doGet is static
 * synchronized, concurrent callers run one at a time.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;

/**
 * HTTP communication with the message server.
 */
class MessageCommunication {

    private final static String SERVER_URL = "http://server.example/demo/";
    private final static String USERNAME = "YOUR_USERNAME";
    private final static String PASSWORD = "YOUR_PASSWORD";
    public static synchronized String doGet(String postParams) {
        // Result contract: null when the URL cannot be built, an empty string on a non-200 status
        // or an IOException, otherwise the body.
        String responseStr = "";

        // username and password
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(USERNAME,
                        PASSWORD.toCharArray());
            }
        });

        HttpURLConnection httpClient = null;
        URL url = null;
        try {
            url = new URL(SERVER_URL + postParams);

        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }

        try {
            httpClient = (HttpURLConnection) url.openConnection();

            httpClient.setRequestMethod("GET");
            int responseCode = httpClient.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Response
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        httpClient.getInputStream()));
                while ((line = br.readLine()) != null) {
                    // Lines are joined with no separator, so a body of "a\nb" comes back as "ab".
                    responseStr += line;
                }
                br.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpClient != null) {
                httpClient.disconnect();
            }
        }

        return responseStr;
    }
}
