// Stand-in for xUtils' HttpRequest: only its HTTP method enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {
	public enum HttpMethod {
		/**
		 * Only POST, unlike xUtils, which also has GET, PUT and DELETE.
		 */
		POST
	}
}
