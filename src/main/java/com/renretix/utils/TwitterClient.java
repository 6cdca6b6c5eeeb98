/*
 * Holds the app's one lazily built Twitter client, configured against ApiUrls.twitterBaseUrl, and
 * carries the OAuth flow: getRequestToken fetches the token the user approves, setAccessToken then
 * lets the same client act for them, and clear resets both. All instance members synchronize on
 * the single instance, so concurrent callers share one client and one token.
 */
package com.renretix.utils;

import android.content.Context;

import com.renretix.api.ApiUrls;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The app-wide Twitter client that orders are shared with: one client and, while the user
 * authorises the app, one request token, so the token the user approved is the one exchanged.
 */
public class TwitterClient {

    private static TwitterClient instance;

    private TwitterFactory twitterFactory;
    private Twitter twitter;
    private RequestToken requestToken;

    private TwitterClient() {
    }

    /**
     * The class-level lock keeps two first callers from each creating an instance.
     */
    public static synchronized TwitterClient getInstance(Context context) {
        if (instance == null) {
            instance = new TwitterClient();
        }
        return instance;
    }

    /** Makes Twitter clients of the app's consumer, on ApiUrls.twitterBaseUrl. */
    public synchronized TwitterFactory getTwitterFactory() {
        // The factory is built once and survives clear, so a new client after logout keeps the
        // same consumer and URLs.
        if (twitterFactory == null) {
            // RequestToken.getAuthenticationURL() reads twitter4j's global configuration, which
            // takes this system property when twitter4j is first used
            System.setProperty("twitter4j.oauth.authenticationURL", ApiUrls.twitterBaseUrl + "oauth/authenticate");
            twitterFactory = new TwitterFactory(new ConfigurationBuilder()
                    .setOAuthConsumerKey(AppConfig.TWITTER_CONSUMER_KEY)
                    .setOAuthConsumerSecret(AppConfig.TWITTER_CONSUMER_SECRET)
                    .setRestBaseURL(ApiUrls.twitterBaseUrl + "1.1/")
                    .setOAuthRequestTokenURL(ApiUrls.twitterBaseUrl + "oauth/request_token")
                    .setOAuthAuthorizationURL(ApiUrls.twitterBaseUrl + "oauth/authorize")
                    .setOAuthAccessTokenURL(ApiUrls.twitterBaseUrl + "oauth/access_token")
                    .setOAuthAuthenticationURL(ApiUrls.twitterBaseUrl + "oauth/authenticate")
                    .build());
        }
        return twitterFactory;
    }

    public synchronized Twitter getTwitter() {
        if (twitter == null) {
            // A client from the factory starts without an access token until setAccessToken is
            // called.
            twitter = getTwitterFactory().getInstance();
        }
        return twitter;
    }

    /**
     * The request token the user is asked to authorise, fetched once and kept until clear; null
     * when Twitter cannot be reached.
     */
    public synchronized RequestToken getRequestToken() {
        if (requestToken == null) {
            try {
                // In OAuth the callback URL tells Twitter where to send the user after approval.
                requestToken = getTwitter().getOAuthRequestToken(AppConfig.TWITTER_CALLBACK_URL);
            } catch (TwitterException e) {
                // On failure the field stays null, so the next call tries again.
                e.printStackTrace();
            }
        }
        return requestToken;
    }

    /** Lets the shared client act for the user. */
    public synchronized void setAccessToken(AccessToken accessToken) {
        // Creates the client first if clear dropped it, then attaches the user's token.
        getTwitter().setOAuthAccessToken(accessToken);
    }

    /** Forgets the client, its user and the request token, as at logout. */
    public synchronized void clear() {
        // The factory is kept; the next getTwitter builds a fresh client with no user.
        twitter = null;
        requestToken = null;
    }
}
