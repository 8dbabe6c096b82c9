package com.cn21.sdk.family.netapi.request;

import com.cn21.sdk.family.netapi.exception.FamilyResponseException;

import java.io.InputStream;

/**
 * Judges a response's HTTP status: returns normally when the body may be read, throws the
 * server's error otherwise.
 */
public interface StatusCodeResolver {

	boolean handleStatusCode(int statusCode, InputStream in, boolean isJson) throws FamilyResponseException;
}
