/*
 * Talks to the strobe catalog and nonce web services over HTTP GET and turns their JSON replies
 * into Java values: a list of make names, a list of StrobeModel objects for one make, a nonce
 * string and a verification flag. Each method builds its address from a system property with a
 * built-in default, reads the whole response body into memory through a shared byte buffer, parses
 * it with org.json and pulls fixed keys out of it.
 */
package com.obbevan.support;

import android.net.Uri;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each call makes a blocking HTTP request, so it must run off the Android main thread. The
 * system properties strobe.catalog.url and strobe.nonce.url point it at other hosts. Every
 * failure is rethrown with a "Problem connecting to the server" prefix and the original as cause.
 */
public class StrobeService {
	/**
	 * One 1024-byte scratch buffer shared by every instance and call; each read loop copies what
	 * it reads into its own ByteArrayOutputStream before the next read.
	 */
	static private byte[] buffer = new byte[1024];
	
	@SuppressWarnings("unchecked")
	public ArrayList fetchMakes() throws Exception {
		ArrayList makes = new ArrayList();
		// The path suffix is added by plain concatenation, so a property value that ends in a
		// slash yields a double slash.
		String url = System.getProperty("strobe.catalog.url", "http://www.strobe-catalog.example/keylightpro/StrobeModelService.svc") + "/json/makes";
				
		Log.d("StrobeService", "Fetching " + url);
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		
		try {			
			HttpResponse getResponse = client.execute(getRequest);
			final StatusLine statusLine = getResponse.getStatusLine();

			// This throw happens inside the try, so it also leaves the method wrapped by the catch
			// below, with both messages joined.
			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Invalid response from strobe service" + statusLine.toString());
			}

			InputStream content = getResponse.getEntity().getContent();
	        
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            int len;
            // read returns -1 only at end of stream; each pass copies exactly the len bytes just
            // read.
            while ((len = content.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            // The bytes are decoded with the platform's default charset.
            String s = new String(output.toByteArray());
            
            JSONObject strobeMakes = new JSONObject(s);
            // The reply must be an object whose StrobeMakes member holds a Makes array; a missing
            // key throws JSONException, which the catch wraps.
            JSONArray json = strobeMakes.getJSONObject("StrobeMakes").getJSONArray("Makes");
            
            for (int idx=0;idx < json.length();idx++) {
            	String make = json.getJSONObject(idx).getString("Mfr");
            	// Names are kept in server order, duplicates included.
            	makes.add(make);
            }            	
            
		} catch (Exception e) {
			// The cause is kept, so the underlying network or parse error is still reachable
			// through getCause.
			throw new Exception("Problem connecting to the server " + e.getMessage(),e);
		}
		
		
		return makes;
	}


	@SuppressWarnings("unchecked")
	public ArrayList fetchModels(String make) throws Exception {
		// Holds StrobeModel objects, one per array entry, in server order.
		ArrayList models = new ArrayList();
		// make is encoded as one path segment, so a space becomes %20.
		String url = String.format("%s/json/models/%s", System.getProperty("strobe.catalog.url", "http://www.strobe-catalog.example/keylightpro/StrobeModelService.svc"), Uri.encode(make));
				
		Log.d("StrobeService", "Fetching " + url);
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		
		try {			
			HttpResponse getResponse = client.execute(getRequest);
			final StatusLine statusLine = getResponse.getStatusLine();

			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Invalid response from strobe data provider" + statusLine.toString());
			}

			InputStream content = getResponse.getEntity().getContent();
	
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            
            int len;
            while ((len = content.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            String s = new String(output.toByteArray());
            JSONObject strobeMake = new JSONObject(s);
            // Each entry of StrobeMake.Model must carry Mdl, Dsc, mG and iG; any missing key
            // aborts the whole list.
            JSONArray json = strobeMake.getJSONObject("StrobeMake").getJSONArray("Model");
            for (int idx=0;idx < json.length();idx++) {
            	JSONObject model = json.getJSONObject(idx); 
            	StrobeModel strobeModel = new StrobeModel();
            	// The make comes from the argument, not from the reply.
            	strobeModel.setMake(make);
            	strobeModel.setModel(model.getString("Mdl"));
            	strobeModel.setDescription(model.getString("Dsc"));
            	// Guide numbers are read as doubles and narrowed to float, which keeps about seven
            	// significant digits.
            	strobeModel.setGuideNumberMetric((float) model.getDouble("mG"));
            	strobeModel.setGuideNumberImperial((float) model.getDouble("iG"));
            	models.add(strobeModel);
            }

		} catch (Exception e) {
			throw new Exception("Problem connecting to the server " + e.getMessage(),e);
		}
		
		
		return models;
	}
	
	public String fetchNonce() throws Exception {
		String nonce = "";
		String url = System.getProperty("strobe.nonce.url", "https://secure.strobe-catalog.example/NonceService.svc") + "/json/create";
				
		Log.d("StrobeService", "Fetching " + url);
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		
		try {			
			HttpResponse getResponse = client.execute(getRequest);
			final StatusLine statusLine = getResponse.getStatusLine();

			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Invalid response from strobe data provider" + statusLine.toString());
			}

			InputStream content = getResponse.getEntity().getContent();
	
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            
            int len;
            while ((len = content.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            String s = new String(output.toByteArray());
            JSONObject jsonObject = new JSONObject(s);
            // The nonce is the result string of the create reply; getString throws if it is
            // absent.
            nonce = jsonObject.getString("result");
		} catch (Exception e) {
			throw new Exception("Problem connecting to the server " + e.getMessage(),e);
		}
		
		
		return nonce;
	}
	
	public boolean verifyNonce(String nonce) throws Exception {
		// A null or blank nonce is replaced by the literal nothing so that the verify path never
		// has an empty segment.
		if (nonce == null || nonce.trim().length() == 0) {
			nonce = "nothing";
		}
		
		// Every failure path throws, so a returned value always comes from the server's reply.
		boolean result = false;
		String url = String.format("%s/json/verify/%s", System.getProperty("strobe.nonce.url", "https://secure.strobe-catalog.example/NonceService.svc"), nonce);
				
		Log.d("StrobeService", "Fetching " + url);
		HttpClient client = new DefaultHttpClient();
		HttpGet getRequest = new HttpGet(url);
		
		try {			
			HttpResponse getResponse = client.execute(getRequest);
			final StatusLine statusLine = getResponse.getStatusLine();

			if (statusLine.getStatusCode() != HttpStatus.SC_OK) {
				throw new Exception("Invalid response from strobe data provider" + statusLine.toString());
			}

			InputStream content = getResponse.getEntity().getContent();
	
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            
            int len;
            while ((len = content.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }

            String s = new String(output.toByteArray());
            JSONObject jsonObject = new JSONObject(s);
            // org.json getBoolean accepts a JSON boolean or the string true or false in any case;
            // any other value throws, and the catch wraps it.
            result = jsonObject.getBoolean("result");
		} catch (Exception e) {
			throw new Exception("Problem connecting to the server " + e.getMessage(),e);
		}
		
		
		return result;
	}
}
