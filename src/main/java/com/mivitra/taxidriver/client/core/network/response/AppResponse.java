/*
 * Empty response type handed with socket events to activity and fragment handlers.
 */
package com.mivitra.taxidriver.client.core.network.response;

public class AppResponse {
}
