/*
 * Holds the avatar string read from a service response.
 */
package com.renretix.api.requests;

import com.renretix.api.ServiceResult;

import java.io.Serializable;

public class AvatarResult extends ServiceResult implements Serializable {

    String avatar;

}
