/*
 * Serializes a HashObject into a POST body, sends it to a URL and turns the reply body back into a
 * HashObject. sendRequest chains toBytes, the HTTP exchange and fromBytes, and fromBytes reads
 * through one shared class filter.
 */
package com.pm;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

import serialize.HashObject;

/**
 * A request and its reply are each one Java-serialized HashObject, sent by HTTP POST.
 */
public class ClientUtils {
	/**
	 * Patterns are tried left to right and the first match decides; the final !* rejects any class
	 * not named before it, and readObject then throws InvalidClassException.
	 */
	static ObjectInputFilter filter = ObjectInputFilter.Config.createFilter("serialize.HashObject;java.util.HashMap;java.util.Map$Entry;java.util.ArrayList;java.lang.*;!*");

	public static HttpClient createHttpClient() {
		return HttpClients.createDefault();
	}

	public static HashObject sendRequest(HashObject msg, String url, HttpClient httpClient) throws Exception {
		HttpPost post = new HttpPost(url);
		post.setEntity(new ByteArrayEntity(toBytes(msg), ContentType.APPLICATION_OCTET_STREAM));
		HttpResponse response = httpClient.execute(post);
		byte[] data = EntityUtils.toByteArray(response.getEntity());
		if(response.getStatusLine().getStatusCode() != 200){
			throw new IOException(url + ": " + response.getStatusLine());
		}
		return fromBytes(data);
	}

	public static byte[] toBytes(HashObject ho) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(ho);
		// Closing flushes the stream's buffered block data; without it the array could lack the
		// tail of the object.
		oos.close();
		return bos.toByteArray();
	}

	public static HashObject fromBytes(byte[] data) throws Exception {
		ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(data));
		ois.setObjectInputFilter(filter);
		Object o = ois.readObject();
		// Any other object that passes the filter, such as a bare HashMap, is wrapped in a new
		// HashObject.
		return o instanceof HashObject ? (HashObject)o : new HashObject(o);
	}
}
