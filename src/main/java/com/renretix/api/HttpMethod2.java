/*
 * Request types that send can build; send has a branch for each one.
 */
package com.renretix.api;

public enum HttpMethod2 {
	GET, POST, PUT, DELETE
}
