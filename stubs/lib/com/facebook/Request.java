/*
 * Stand-in for the Facebook SDK 3.x Request. The Graph API can't be reached here: a request is
 * answered from its session, as the Graph API would answer for the session's user ("me", and
 * posts to "me/feed", which need the "publish_actions" permission); with no open session, or for
 * any other path, the answer is an error.
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request {

	public interface Callback {

		void onCompleted(Response response);
	}

	public interface GraphUserCallback {

		void onCompleted(GraphUser user, Response response);
	}

	private final Session session;

	private final String graphPath;

	private final Bundle parameters;

	private final HttpMethod httpMethod;

	final Callback callback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.callback = callback;
	}

	public static Request newMeRequest(Session session, final GraphUserCallback callback) {
		return new Request(session, "me", null, HttpMethod.GET, new Callback() {
			@Override
			public void onCompleted(Response response) {
				callback.onCompleted(response.graph(), response);
			}
		});
	}

	public static RequestAsyncTask executeBatchAsync(Request... requests) {
		return new RequestAsyncTask(requests).execute();
	}

	Response execute() {
		if (session == null || !session.isOpened()) {
			return new Response(null, new FacebookRequestError("An active access token must be used to query information about the current user."));
		}
		if ("me".equals(graphPath) && httpMethod == HttpMethod.GET) {
			return new Response(new Response.Graph(session.user), null);
		}
		if ("me/feed".equals(graphPath) && httpMethod == HttpMethod.POST) {
			if (!session.getPermissions().contains("publish_actions")) {
				return new Response(null, new FacebookRequestError("(#200) The user hasn't authorized the application to perform this action"));
			}
			session.feed.add(parameters);
			try {
				// The post id is the user's id, an underscore and the number of posts so far: user
				// 42 with three posts gives 42_3.
				return new Response(new Response.Graph(new JSONObject().put("id", session.user.optString("id") + "_" + session.feed.size())), null);
			} catch (JSONException e) {
				return new Response(null, new FacebookRequestError(e.getMessage()));
			}
		}
		return new Response(null, new FacebookRequestError("Unknown path components: /" + graphPath));
	}
}
