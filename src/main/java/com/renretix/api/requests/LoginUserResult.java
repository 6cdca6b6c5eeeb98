/*
 * Holds the parsed login response: the user, a code, an access token and first and last names,
 * filled by LoginUserResultParser through package-private fields.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;
import com.renretix.model.User;

public class LoginUserResult extends ServiceResult {

    User user;
    String code;
    String accessToken;
    String firstName;
    String lastName;

    public LoginUserResult() {
        super();
    }

    public User getUser() {
        return user;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    @Override
    public String toString() {
        // Prints only the user and the access token; code and names are left out.
        return "LoginUserResult [user=" + user + ", accessToken=" + accessToken + "]";
    }

    public String getAccessToken() {
        return accessToken;
    }

}
