/*
 * Contract for building an OkHttp request body from request parameters, plus logging individual
 * request values.
 */
package app.api;

import okhttp3.RequestBody;

import requests.RequestParams;
import shared.ReadLongBlock;

public interface RequestBodyFactory {
    RequestBody buildRequestBody(RequestParams params, ReadLongBlock block);

    void logRequest(ReadLongBlock block, String name, Object value);
}
