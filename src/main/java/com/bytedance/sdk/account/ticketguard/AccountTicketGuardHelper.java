/*
 * Connects the account SDK's token logging, monitoring and network layer to the ticket guard
 * framework and starts that framework. It builds a logger that forwards to TTTokenManager.log and
 * a monitor that forwards to TTTokenMonitor.onEvent. It wraps them, with the caller's context and
 * start time, in an init parameter object. It passes that object and the callback to
 * TicketGuardFramework.tryInit, and then gives the event config from TokenGuardSettingManager to
 * the event helper.
 */
package com.bytedance.sdk.account.ticketguard;

import android.content.Context;

import com.bytedance.android.sdk.ticketguard.ILogger;
import com.bytedance.android.sdk.ticketguard.IMonitor;
import com.bytedance.android.sdk.ticketguard.INetwork;
import com.bytedance.android.sdk.ticketguard.TicketGuardEventHelper;
import com.bytedance.android.sdk.ticketguard.TicketGuardFramework;
import com.bytedance.android.sdk.ticketguard.TicketGuardInitParam;
import com.ss.android.token.TTTokenManager;
import com.ss.android.token.TTTokenMonitor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public class AccountTicketGuardHelper {
   public static void initTicketGuard(
           final Context context,
           final long appStartTimeMs,
           Function1<Boolean, Unit> callback
   ) {
      ILogger logger = new ILogger() {
        @Override
        public void log(String tag, String msg) {
          TTTokenManager.log(tag, msg);
        }
      };

      IMonitor monitor = new IMonitor() {
        @Override
        public void onEvent(String name, JSONObject category) {
          TTTokenMonitor.onEvent(name, category);
        }
      };

      final TicketGuardInitParam p = new TicketGuardInitParam() {

        @Override
        public Context getApplicationContext() {
          // The application context is read from the captured context on every call, so the
          // Context passed in is not what the framework gets back.
          return context.getApplicationContext();
        }

        @Override
        public ILogger getLogger() {
          return logger;
        }

        @Override
        public IMonitor getMonitor() {
          return monitor;
        }

        @Override
        public long getAppStartTimeMs() {
          return appStartTimeMs;
        }

        @Override
        public INetwork getNetwork() {
          // The network is looked up from TTTokenManager on every call rather than captured, so
          // the framework uses whatever network TTTokenManager holds at that moment.
          return TTTokenManager.getTicketNetwork();
        }
      };
      TicketGuardFramework.tryInit(p, callback);
      TicketGuardEventHelper.a.x(TokenGuardSettingManager.getEventConfig());
   }
}
