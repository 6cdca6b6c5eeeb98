/*
 * Holds the register or update response: the user id, a migration id, a hash, an avatar and an
 * access token, filled by RegisterUpdateUserResultParser.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

public class RegisterUpdateUserResult extends ServiceResult {

    Long id;
    Long migrationId;
    String hash;
    String avatar;

    public String getHash() {
        return hash;
    }

    String accessToken;

    public RegisterUpdateUserResult() {
        super();
    }

    @Override
    public String toString() {


        // Labels the token "access_token", its wire name, and leaves out id, migrationId and
        // avatar.
        return "RegisterUpdateUserResult [access_token=" + getAccessToken() + ", hash=" + hash + "]";
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getId() {
        return id;
    }
}
