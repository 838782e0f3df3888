/*
 * Retrofit service that fetches an EndpointResponse for a company, placing the company ID in the
 * path.
 */
package com.briverix.bluecolibri.network;

import com.briverix.bluecolibri.network.response.EndpointResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ColibriApi {
    @GET("endpoints/{companyId}")
    Call<EndpointResponse> getBaseEndpoint(@Path("companyId") String companyId);
}
