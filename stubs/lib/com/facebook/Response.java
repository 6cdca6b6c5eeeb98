/*
 * Stand-in for the Facebook SDK 3.x Response: a graph object or an error.
 */
package com.facebook;

import org.json.JSONObject;

import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

public class Response {

	/** A graph object over its JSON; a user is one too. */
	static class Graph implements GraphUser {

		private final JSONObject json;

		Graph(JSONObject json) {
			this.json = json;
		}

		@Override
		public JSONObject getInnerJSONObject() {
			return json;
		}
	}

	private final Graph graphObject;

	private final FacebookRequestError error;

	Response(Graph graphObject, FacebookRequestError error) {
		this.graphObject = graphObject;
		this.error = error;
	}

	Graph graph() {
		return graphObject;
	}

	public GraphObject getGraphObject() {
		return graphObject;
	}

	public FacebookRequestError getError() {
		return error;
	}
}
