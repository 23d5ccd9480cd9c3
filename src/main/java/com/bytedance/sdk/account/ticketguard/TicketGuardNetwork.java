/*
 * Bridges ticket guard network requests onto the account SDK's request path. executePost converts
 * the ticket guard headers into token headers, runs the request through
 * NetworkUtils.executeRequest, and converts the token response back into a ticket guard
 * TTResponse.
 */
package com.bytedance.sdk.account.ticketguard;

import com.bytedance.android.sdk.ticketguard.INetwork;
import com.bytedance.android.sdk.ticketguard.TTHeader;
import com.bytedance.android.sdk.ticketguard.TTResponse;
import com.bytedance.sdk.account.utils.NetworkUtils;
import com.bytedance.sdk.account.utils.TicketGuardUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketGuardNetwork implements INetwork {

   public TTResponse executePost(int networkMethod, String url, Map<String, String> params, List<TTHeader> headers) {
      List<com.ss.android.TTHeader> tokenHeaders = TicketGuardUtils.toTokenHeaders(headers);
      TTResponse ticketGuardResponse = null;
      // toTokenHeaders returns null for a null or empty list, so both params and headers are
      // replaced with empty containers before the request is made.
      if(params == null) {
         params = new HashMap<>();
      }

      if(tokenHeaders == null) {
         tokenHeaders = new ArrayList<>();
      }

      com.ss.android.TTResponse tokenResponse = NetworkUtils.executeRequest(networkMethod, url, params, tokenHeaders);
      // A null token response gives a null result. A response with no headers gives a TTResponse
      // whose header list is null.
      if(tokenResponse != null) {
         List<TTHeader> responseList = TicketGuardUtils.toTicketGuardHeaders(tokenResponse.getHeaders());
         ticketGuardResponse = new TTResponse(tokenResponse.getUrl(), tokenResponse.getStatus(), responseList, tokenResponse.getBody());
      }

      return ticketGuardResponse;
   }
}
