/*
 * Base class for API calls: a subclass turns its arguments into named parameters, and send builds
 * an HTTP request from them, runs it and turns the reply into a typed result. execute clears the
 * parameter lists, calls bindParams and then send. send chooses the URL from clientName and the
 * request shape from getMethod, adds JSON content-type and authorization headers, and reads the
 * whole body as text. The text goes to a parser chosen by clientName, or for geocoding by the last
 * request text. The result's statusCode and message are then set from the HTTP status and any
 * error code found in the text.
 */
package com.renretix.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonFactory;

import com.renretix.network.cities.AreasByCityParser;
import com.renretix.api.brazil.BrAddressParser;
import com.renretix.api.brazil.BrCepParser;
import com.renretix.api.brazil.BrCitiesParser;
import com.renretix.api.brazil.BrPrefixesParser;
import com.renretix.api.brazil.BrStatesParser;
import com.renretix.api.orders.SendCommentResultParser;
import com.renretix.api.options.ConfirmationPollOptionsParser;
import com.renretix.network.messages.MessageParser;
import com.renretix.api.cities.CitiesParser;
import com.renretix.api.general.DateResponse;
import com.renretix.api.geocoding.GeocodeParser;
import com.renretix.api.init.AppInitResultParser;
import com.renretix.api.init.CepResultParser;
import com.renretix.api.address.CoordinatesResultParser;
import com.renretix.api.log.LogResultParser;
import com.renretix.api.polls.InsertPollResultParser;
import com.renretix.products.ProductOptionsParser;
import com.renretix.restaurants.DeliveryZonesParser;
import com.renretix.restaurants.MenuSectionsParser;
import com.renretix.restaurants.RestaurantParser;
import com.renretix.restaurants.RestaurantsParser;
import com.renretix.restaurants.ReviewsParser;
import com.renretix.restaurants.UserDiscountParser;
import com.renretix.restaurants.ValidateCoordinatesResponseParser;
import com.renretix.api.tracking.TrackingDataParser;
import com.renretix.api.requests.UserSettingsParser;
import com.renretix.api.requests.LoginUserResultParser;
import com.renretix.api.requests.RecoveryPasswordResultParser;
import com.renretix.api.requests.RegisterOrderResultParser;
import com.renretix.api.requests.RegisterUpdateUserResultParser;
import com.renretix.api.requests.SaveAddressResultParser;
import com.renretix.api.requests.BooleanResultParser;
import com.renretix.api.requests.AvatarResultParser;
import com.renretix.api.requests.ChangeUserEmailResultParser;
import com.renretix.api.requests.ChangeUserPasswordResultParser;
import com.renretix.api.requests.DeleteAddressResultParser;
import com.renretix.api.requests.FavoriteRestaurantsResultParser;
import com.renretix.api.requests.GetOrderByIdResultParser;
import com.renretix.api.requests.GetOrdersResultParser;
import com.renretix.api.requests.GetSavedAddressResultParser;
import com.renretix.api.times.TimeFramesParser;
import com.renretix.utils.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest<R extends ServiceResult> extends ApiUrls<R> {

	/** The JSON factory every reply parser and request payload writer shares. */
	public static final JsonFactory JSON_FACTORY = new JsonFactory();

	/**
	 * Parallel lists: the name at index i goes with the value at index i, and addParam is the only
	 * place that fills them.
	 */
	private ArrayList<String> paramNames;
	private ArrayList<Object> paramValues;
	private final Class<R> responseClass;

	protected Activity activity;
	/**
	 * Text of the most recently built request: the pretty-printed JSON body for POST and PUT, the
	 * full URL with query for GET; DELETE leaves it unchanged. send reads it to pick the geocode
	 * parser.
	 */
	private String lastRequest = "";
	/**
	 * Chosen by the subclass and matched by exact string in send, both to pick the URL base and to
	 * pick the reply parser.
	 */
	public String clientName = "";

	public ApiRequest(Activity activity, Class<R> responseClass) {
		this.responseClass = responseClass;
		this.activity = activity;
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<Object>();
	}

	/**
	 * Receives the arguments given to execute; implementations call addParam for each parameter to
	 * send, after the lists have been cleared.
	 */
	protected abstract void bindParams(Object[] params);

	protected abstract String getController();

	protected abstract String getAction();

	/**
	 * Subclasses override this for GET, PUT or DELETE; send builds the request type from this
	 * value.
	 */
	protected HttpMethod2 getMethod() {
		return HttpMethod2.POST;
	}

	/**
	 * A null name drops the pair entirely. A null value is kept: POST and PUT send it as JSON
	 * null, while GET leaves it out of the query.
	 */
	protected void addParam(String paramName, Object paramValue) {
		if (paramName != null) {
			paramNames.add(paramName);
			paramValues.add(paramValue);
		}
	}

	/**
	 * New lists ensure that parameters bound for an earlier call are not sent again when the same
	 * instance is reused.
	 */
	public R execute(Object... params) throws Exception {
		paramNames = new ArrayList<String>();
		paramValues = new ArrayList<Object>();
		this.bindParams(params);
		return send();
	}

	protected R send() throws Exception {

		// set when a Facebook login response reports a user without e-mail
		boolean mustHasEmailRequest = false;
		String controller = getController();
		String action = getAction();

		// For example, controller "User" and action "Login" give apiBaseUrl + "User/Login".
		String URL = apiBaseUrl + (controller + "/" + action);

		// GetCitiesClient keeps controller/action but uses the v2 base; GeocodeClient ignores both
		// and uses geocodeUrl as it is.
		if (clientName.equals("GetCitiesClient"))
			URL = apiV2BaseUrl + (controller + "/" + action);
		if (clientName.equals("GeocodeClient"))
			URL = geocodeUrl;

		if (AppUtils.isDebugMode(activity))
			Log.e("API", "URL CALL: " + URL);

		SSLSocketFactory sf;
		sf = SSLSocketFactory.getSocketFactory();
		// The browser-compatible verifier accepts a host name that matches the certificate,
		// including wildcard names.
		sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		// Plain HTTP goes on port 80 and HTTPS on 443 through the socket factory set up above.
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sf, 443));

		final HttpParams params = new BasicHttpParams();
		params.setParameter(CoreProtocolPNames.HTTP_CONTENT_CHARSET, "UTF-8");
		// Both the connect timeout and the read timeout are 30 000 ms, so a stalled server fails
		// the call after 30 seconds, which raises an exception.
		HttpConnectionParams.setConnectionTimeout(params, 30000);
		HttpConnectionParams.setSoTimeout(params, 30000);

		// A new connection manager and client are built for each send, so no connections or
		// cookies carry over between calls.
		ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);
		HttpClient httpClient = new DefaultHttpClient(ccm, params);

		try {
			HttpUriRequest request = null;
			HttpMethod2 method = getMethod();
			if (method == HttpMethod2.POST) {
				request = buildPost(URL);
			} else if (method == HttpMethod2.GET) {
				request = buildGet(URL);
			} else if (method == HttpMethod2.DELETE) {
				// DELETE carries no parameters; whatever was bound is ignored.
				request = new HttpDelete(URL);
			} else if (method == HttpMethod2.PUT) {
				request = buildPut(URL);
			}

			// Both headers go on every method, GET included; the authorization value is read again
			// on each send.
			request.setHeader("Content-Type", "application/json; charset=utf-8");
			request.setHeader("Authorization", AppUtils.getAuthorization(activity));

			HttpResponse serviceResponse = httpClient.execute(request);
			R errorResult = null;

			if (serviceResponse == null)
				throw new Exception("Error in retrive webservice data");
			// Any status other than 200 creates a blank result through responseClass's no-argument
			// constructor, so R must have one that is accessible. This result only carries the
			// status code and message into the final result.
			int statusCode = serviceResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				errorResult = responseClass.newInstance();
				errorResult.statusCode = statusCode;
			}
			Log.v("STATUS CODE: ", "" + serviceResponse.getStatusLine().getStatusCode());
			// The body is read whatever the status, since error codes are taken from its text.
			String response = readStream(serviceResponse.getEntity().getContent());
			// Error bodies are found by substring rather than JSON parsing. When a status other
			// than 200 comes with both "code" and "messages", the text after "code:" in a
			// comma-separated piece becomes the message, and the last such piece wins. Example:
			// {"code":"INVALID_TOKEN","messages":[]} yields INVALID_TOKEN.
			if (errorResult != null && response.contains("code") && response.contains("messages")) {
				String[] response_array = response.split(",");
				for (int i = 0; i < response_array.length; i++) {
					response_array[i].replace("\"", "").replace("{", "");
					if (response_array[i].contains("code"))
						errorResult.message = response_array[i].replace("\"", "").replace("code:", "").replace("{", "").replace("}", "").replace("\n", "");
				}
			} else if (response.contains("code") && response.contains("lastName") && response.contains("firstName")) {
				String[] response_array = response.split(",");
				for (int i = 0; i < response_array.length; i++) {
					if (response_array[i].contains("USR_FACEBOOK_NO_MAIL"))
						mustHasEmailRequest = true;
				}
			}

			if (AppUtils.isDebugMode(activity))
				Log.e("API RESULT", response);

			// The first matching branch wins. Any clientName in use needs a branch here, because
			// data is dereferenced after the chain. The casts to R are unchecked, so a parser that
			// returns another type fails only where the caller uses the result.
			R data = null;

			if (clientName.equals("ApplicationInitClient"))
				data = (R) AppInitResultParser.parseString(response);

			else if (clientName.equals("CEPClient"))
				data = (R) CepResultParser.parseString(response);

			else if (clientName.equals("GetCoordinatesClient"))
				data = (R) CoordinatesResultParser.parseString(response);

			else if (clientName.equals("InsertPollClient")) // InsertPoll
				data = (R) InsertPollResultParser.parseString(response);

			else if (clientName.equals("GetConfirmationPollOptionsClient")) // GetConfirmationPollOptions
				data = (R) ConfirmationPollOptionsParser.parseString(response);

			else if (clientName.equals("GetCitiesClient")) // GetCities
				data = (R) CitiesParser.parseString(response);

			else if (clientName.equals("GetDateClient")) // GetServerDate
				data = (R) DateResponse.parseString(response);

			else if (clientName.equals("ContactMessageClient")) // ContactMessage
				data = (R) MessageParser.parseJson(response);
			
			else if (clientName.equals("GetAreasByCityIDClient")) // GetAreasByCityID
				data = (R) AreasByCityParser.parseJson(response);

			else if (lastRequest.contains(geocodeUrl))
				data = (R) GeocodeParser.parseString(response);
			
			else if (clientName.equals("BrAddressClient"))
				data = (R) BrAddressParser.parseString(response);
			
			else if (clientName.equals("BrCepClient"))
				data = (R) BrCepParser.parseString(response);
			
			else if (clientName.equals("BrPrefixesClient"))
				data = (R) BrPrefixesParser.parseString(response);
			
			else if (clientName.equals("BrStatesClient"))
				data = (R) BrStatesParser.parseString(response);
			
			else if (clientName.equals("BrCitiesClient"))
				data = (R) BrCitiesParser.parseString(response);

			else if (clientName.equals("LogClient")) // Send Log
				data = (R) LogResultParser.parseString(response);

			else if (clientName.equals("SendCommentClient")) // Send Comment
					data = (R) SendCommentResultParser.parseString(response);

			// Products
			else if (clientName.equals("GetProductOptionsByProductIDClient"))// GetProductOptionsByProductID
				data = (R) ProductOptionsParser.parseString(response);

			// Restaurants
			else if (clientName.equals("GetMenuByRestaurantIDClient"))// GetMenuByRestaurantID
				data = (R) MenuSectionsParser.parseString(response);

			else if (clientName.equals("GetRestaurantByIDClient"))// GetRestaurantByID
				data = (R) RestaurantParser.parseString(response);

			else if (clientName.equals("GetRestaurantUserDiscountClient"))// GetRestaurantUserDiscount
				data = (R) UserDiscountParser.parseString(response);

			else if (clientName.equals("GetReviewsByRestaurantIDClient"))// GetReviewsByRestaurantID
				data = (R) ReviewsParser.parseString(response);

			else if (clientName.equals("SearchRestaurantsClient"))// SearchRestaurants
				data = (R) RestaurantsParser.parseString(response);

			else if (clientName.equals("ValidateCoordinatesClient"))
				data = (R) ValidateCoordinatesResponseParser.parseString(response);

			else if (clientName.equals("GetRestaurantDeliveryZonesByIDClient"))// GetRestaurantDeliveryZonesByID
				data = (R) DeliveryZonesParser.parseString(response);

			else if (clientName.equals("GetTimeFramesClient"))// GetTimeFrames
				data = (R) TimeFramesParser.parseString(response);

			// User
			else if (clientName.equals("ChangeUserEmailClient"))// ChangeUserEmail
				data = (R) ChangeUserEmailResultParser.parseString(response);

			else if (clientName.equals("ChangeUserPasswordClient"))// ChangeUserPassword
				data = (R) ChangeUserPasswordResultParser.parseString(response);

			else if (clientName.equals("GetFavoriteRestaurantsClient"))// GetFavoriteRestaurants
				data = (R) FavoriteRestaurantsResultParser.parseString(response);

			else if (clientName.equals("GetOrderByIDClient"))// GetOrderByID
				data = (R) GetOrderByIdResultParser.parseString(response);

			else if (clientName.equals("GetOrdersClient"))// GetOrders
				data = (R) GetOrdersResultParser.parseString(response);

			else if (clientName.equals("GetSavedAddressClient"))// GetSavedAddress
				data = (R) GetSavedAddressResultParser.parseString(response);

			else if (clientName.equals("GetUserExtraInfoClient"))// GetUserExtraInfo
				data = (R) UserSettingsParser.parseString(response);

			else if (clientName.equals("LoginUserClient"))// LoginUser
				data = (R) LoginUserResultParser.parseString(response);

			else if (clientName.equals("RecoveryPasswordClient"))// RecoveryPassword
				data = (R) RecoveryPasswordResultParser.parseString(response);

			else if (clientName.equals("RegisterOrderClient"))// RegisterOrder
				data = (R) RegisterOrderResultParser.parseString(response);

			else if (clientName.equals("RegisterUpdateUserClient"))// RegisterUpdateUser
				data = (R) RegisterUpdateUserResultParser.parseString(response);

			else if (clientName.equals("SaveAddressClient"))// SaveAddress
				data = (R) SaveAddressResultParser.parseString(response);

			else if (clientName.equals("UpdateFavoriteClient"))// UpdateFavorite
				data = (R) BooleanResultParser.parseString(response);

			else if (clientName.equals("UploadUserPhotoClient"))// UploadUserPhoto
				data = (R) AvatarResultParser.parseString(response);

			else if (clientName.equals("DeleteAddressClient"))// DeleteAddress
				data = (R) DeleteAddressResultParser.parseString(response);
			
			else if (clientName.equals("TrackingClient"))// Tracking
				data = (R) TrackingDataParser.parseString(response);
			
			// The result is marked 200 only when the HTTP status was 200 and the no-email flag is
			// unset. Otherwise it takes the HTTP status (400 for a no-email reply sent with 200)
			// and either USR_FACEBOOK_NO_MAIL or the message extracted above.
			if (errorResult == null && !mustHasEmailRequest) {
				data.statusCode = HttpStatus.SC_OK;
			} else {
				data.statusCode = errorResult != null ? errorResult.statusCode : HttpStatus.SC_BAD_REQUEST;
				if (mustHasEmailRequest)
					data.message = "USR_FACEBOOK_NO_MAIL";
				else
					data.message = errorResult.message;
			}
			return data;
		} catch (Exception e) {
			Log.e("tag", "error", e);
			throw e;

		}

	}

	/**
	 * Builds one JSON object from the bound pairs. A repeated name keeps only its last value,
	 * because put overwrites. The body is pretty-printed with an indent of 4 and sent as UTF-8,
	 * and the same text is stored in lastRequest.
	 */
	private HttpPost buildPost(String URL) throws JSONException, UnsupportedEncodingException {

		JSONObject parameters = new JSONObject();
		for (int i = 0; i < paramNames.size(); i++) {
			String paramName = paramNames.get(i);
			Object paramValue = paramValues.get(i);
			if (paramValue == null) {
				parameters.put(paramName, JSONObject.NULL);
			} else {
				parameters.put(paramName, paramValue);
			}
		}
		if (AppUtils.isDebugMode(activity))
			System.out.println(parameters.toString(4));
		lastRequest = parameters.toString(4);
		StringEntity entity = new StringEntity(parameters.toString(4), "UTF-8");
		HttpPost serviceRequest = new HttpPost(URL);
		serviceRequest.setEntity(entity);
		return serviceRequest;
	}
	
	/**
	 * Same body building as buildPost, sent as a PUT.
	 */
	private HttpPut buildPut(String URL) throws JSONException, UnsupportedEncodingException {

		JSONObject parameters = new JSONObject();
		for (int i = 0; i < paramNames.size(); i++) {
			String paramName = paramNames.get(i);
			Object paramValue = paramValues.get(i);
			if (paramValue == null) {
				parameters.put(paramName, JSONObject.NULL);
			} else {
				parameters.put(paramName, paramValue);
			}
		}
		if (AppUtils.isDebugMode(activity))
			System.out.println(parameters.toString(4));
		lastRequest = parameters.toString(4);
		StringEntity entity = new StringEntity(parameters.toString(4), "UTF-8");
		HttpPut serviceRequest = new HttpPut(URL);
		serviceRequest.setEntity(entity);
		return serviceRequest;
	}
	
	/**
	 * Names are appended as they are and values are URL-encoded, with "&" before every pair after
	 * the first. For example, a=1 and b="x y" give "?a=1&b=x+y". A null value still adds the
	 * separator, so a=null, b=2 gives "?&b=2", and with no parameters a bare "?" is appended.
	 */
	private HttpGet buildGet(String URL) throws UnsupportedEncodingException {
		String parameters = "?";
		for (int i = 0; i < paramNames.size(); i++) {
			if (i != 0) {
				parameters = parameters + "&";
			}
			String paramName = paramNames.get(i);
			Object paramValue = paramValues.get(i);
			if (paramValue != null) {
				parameters = parameters + paramName + "=" + URLEncoder.encode(paramValue.toString(), "utf-8");
			}
		}
		HttpGet serviceRequest = new HttpGet(URL + parameters);
		lastRequest = URL + parameters;

		if (AppUtils.isDebugMode(activity))
			Log.e("API", "API QUERY: " + URL + parameters);
		return serviceRequest;
	}

	/**
	 * Reads the whole stream as UTF-8, line by line, and ends every line with "\n", so CRLF
	 * becomes LF and the text ends with a newline. An IOException during reading is printed and
	 * the text read so far is returned. The stream is closed in every case.
	 */
	public static String readStream(InputStream is) throws IOException {

		InputStreamReader isr = new InputStreamReader(is, "UTF-8");
		BufferedReader reader = new BufferedReader(isr, 10240);

		StringBuilder sb = new StringBuilder();

		try {

			String line;

			/* loop through the stream and append content to the buffer */
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {

			e.printStackTrace();

		} finally {
			try {

				/* closing the input stream will trigger connection release */
				is.close();

			} catch (IOException ioe) {

				ioe.printStackTrace();

			}
		}

		return sb.toString();
	}

	/**
	 * Returns the activity passed to the constructor.
	 */
	public Context getContext() {
		return this.activity;
	}
}
