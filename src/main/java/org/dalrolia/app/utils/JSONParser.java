/*
 * Fetches JSON over HTTP and maps it onto classes the caller supplies, using Jackson. getList and
 * getObject read their body through parseGet, while sendData reads it through parsePost. Each
 * fetcher returns the whole body as one string, returns an empty string on a non-200 status, and
 * shuts down its own client. The mapping methods log any parse or I/O failure and then return an
 * empty list or null. One static ObjectMapper and JsonFactory are shared by every call, so the
 * unknown-property setting that getList changes also holds for readers built afterwards by
 * getObject and sendData.
 */
package org.dalrolia.app.utils;

import android.content.Context;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.codehaus.jackson.JsonFactory;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonProcessingException;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectReader;
import org.codehaus.jackson.type.JavaType;

public class JSONParser {

    private static final ObjectMapper objectMapper = new ObjectMapper();
    private static final JsonFactory jsonFactory = new JsonFactory();

    // Fetch a List of objects from the server
    public static List<?> getList(Context c, String url, Class<?> outPutType) {
        // Starts as an empty list so that a failure returns an empty list rather than null.
        List<?> result = new ArrayList<>();

        try {
            // This changes the shared mapper itself, not just this call, so the setting stays in
            // place after the method returns.
            objectMapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            ObjectReader objectReader = objectMapper.reader(outPutType);
            // The Context is passed on so that parseGet can broadcast download progress while it
            // reads.
            JsonParser jp = jsonFactory.createJsonParser(parseGet(c, url));
            // Builds List<outPutType>, so Foo.class gives List<Foo>; the read uses this collection
            // type rather than the element type the reader was made with.
            JavaType type = objectMapper.getTypeFactory().constructCollectionType(List.class, outPutType);
            result = (List) objectReader.readValue(jp, type);
            android.util.Log.e("DALROLIA/JSONParser getList", "URL= " + url);
        } catch (JsonProcessingException e) {
            android.util.Log.e("DALROLIA/JSONParser getList", "URL= " + url + " \n " + e.getMessage());
        } catch (IOException e) {
            android.util.Log.e("DALROLIA/JSONParser getList", "URL= " + url + " \n " + e.getMessage());
        }

        return result;
    }

    // Fetch an object from the server
    public static Object getObject(String url, Class<?> outPutType) {
        // Stays null if fetching or mapping fails.
        Object result = null;

        try {
            ObjectReader objectReader = objectMapper.reader(outPutType);
            // A null Context means parseGet sends no progress broadcasts for single objects.
            JsonParser jp = jsonFactory.createJsonParser(parseGet(null, url));
            result = objectReader.readValue(jp, outPutType);
            android.util.Log.e("DALROLIA/JSONParser getObject", "URL= " + url);

        } catch (JsonProcessingException e) {
            android.util.Log.e("DALROLIA/JSONParser getObject", "URL= " + url + " \n " + e.getMessage());
        } catch (IOException e) {
            android.util.Log.e("DALROLIA/JSONParser getObject", "URL= " + url + " \n " + e.getMessage());
        }

        return result;
    }

    // Send data to server get object as the result
    public static Object sendData(String url, List<NameValuePair> pairs, Class<?> outPutType) {
        Object result = null;

        try {
            ObjectReader objectReader = objectMapper.reader(outPutType);
            // The form pairs are posted and the response body, or an empty string on failure, is
            // parsed as outPutType.
            JsonParser jp = jsonFactory.createJsonParser(parsePost(url, pairs));
            result = objectReader.readValue(jp, outPutType);
            android.util.Log.e("DALROLIA/JSONParser sendData", "URL= " + url);

        } catch (JsonProcessingException e) {
            android.util.Log.e("DALROLIA/JSONParser sendData", "Error " + e.getMessage());
        } catch (IOException e) {
            android.util.Log.e("DALROLIA/JSONParser sendData", "Error " + e.getMessage());
        }

        return result;
    }

    public static String parsePost(String url, List<NameValuePair> pairs) {
        StringBuilder builder = new StringBuilder();
        HttpParams params = new BasicHttpParams();
        // The connect timeout is 8 s and the socket read timeout is 10 s, both shorter than
        // parseGet's 20 s and 40 s.
        int timeoutConnection = 8000;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        int timeoutSocket = 10000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);
        HttpClient client = new DefaultHttpClient(params);
        HttpPost post = new HttpPost(url);
        post.setHeader("User-Agent", "Android");
        post.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        try {
            // Pairs are sent as an application/x-www-form-urlencoded body in UTF-8.
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(pairs, "UTF-8");
            post.setEntity(ent);
            HttpResponse response = client.execute(post);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {

                InputStream content = response.getEntity().getContent();
                // Lines are joined without newlines, which is harmless for JSON. The stream is
                // decoded with the platform default charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }
                reader.close();
            } else {
                android.util.Log.e("DALROLIA/JSONParser parsePost", "Failed to post data to server");
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed. If the read stops partway, the text gathered
            // so far is still returned.
            android.util.Log.e("DALROLIA/JSONParser parsePost", "Error " + e.getMessage());
        } finally {
            // Runs on success and on failure, so the per-call client is always released.
            client.getConnectionManager().shutdown();
        }
        // The caller gets an empty string on a non-200 status or on an early failure.
        return builder.toString();
    }

    public static String parseGet(Context c, String url) {
        StringBuilder builder = new StringBuilder();
        HttpParams params = new BasicHttpParams();
        int timeoutConnection = 20000;
        HttpConnectionParams.setConnectionTimeout(params, timeoutConnection);
        int timeoutSocket = 40000;
        HttpConnectionParams.setSoTimeout(params, timeoutSocket);
        HttpClient client = new DefaultHttpClient(params);

        HttpGet httpGet = new HttpGet(url);
        httpGet.setHeader("User-Agent", "Android");
        httpGet.setHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");

        try {
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                String line;
                // Progress is broadcast per line read, from 11 up to 50
                int i = 11;
                int total = 50;
                // One Intent is reused, and each putExtra overwrites the previous "progress" value
                // before the next broadcast.
                Intent i_progress = null;
                if (c != null)
                    i_progress = new Intent("org.dalrolia.app.updateProgress");
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                    // After line k, i equals 11 + k, so broadcasts go out as 12, 13 and so on. The
                    // 39th line sends 50, and any later lines send nothing.
                    i++;

                    if (c != null && i <= total) {
                        i_progress.putExtra("progress", i);
                        c.sendBroadcast(i_progress);
                    }
                }
                // If the body has fewer than 39 lines, a final 50 is sent. For example, a 3-line
                // body sends 12, 13, 14 and then 50, and an empty body sends only 50. A 39-line
                // body has already sent 50 and skips this step.
                if (c != null && i < total) {
                    i_progress.putExtra("progress", total);
                    c.sendBroadcast(i_progress);
                }
                reader.close();
            } else {
                // With a non-200 status no progress is broadcast, and an empty string is returned.
                android.util.Log.e("DALROLIA/JSONParser parseGet", "Failed to download file");
            }
        } catch (Exception e) {
            android.util.Log.e("DALROLIA/JSONParser parseGet", "Error " + e.getMessage());
        } finally {
            client.getConnectionManager().shutdown();
        }
        return builder.toString();
    }
}
