/*
 * Holds one endpoint string as a data class with value equality.
 */
package com.briverix.bluecolibri.network.response

data class EndpointResponse(
        val endpoint: String
)
