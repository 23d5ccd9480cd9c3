/*
 * Tracks the process's live activities and how many of them are started, through one lifecycle
 * callback registered on the Application; both fields are static and shared by the whole process.
 */
package com.bytedance.sdk.account.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityStack {
   /**
    * Goes up on each start and down on each stop, so it counts activities that are started and not
    * yet stopped.
    */
   public static int startedCount;
   /**
    * Activities are appended on creation and removed on destruction, so the list keeps creation
    * order.
    */
   public static LinkedList<Activity> activities = new LinkedList<>();

   public static boolean hasStartedActivity() {
      return startedCount > 0;
   }

   /**
    * Each call registers another callback that updates the same static fields, so each start and
    * stop is counted once per registration.
    */
   public static void registerCallbacks(Application app) {
      app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
         public void onActivityCreated(Activity activity, Bundle bundle) {
            ActivityStack.activities.add(activity);
         }

         public void onActivityDestroyed(Activity activity) {
            ActivityStack.activities.remove(activity);
         }

         public void onActivityPaused(Activity activity) {
         }

         public void onActivityResumed(Activity activity) {
         }

         public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
         }

         public void onActivityStarted(Activity activity) {
            ++ActivityStack.startedCount;
         }

         public void onActivityStopped(Activity activity) {
            --ActivityStack.startedCount;
         }
      });
   }
}
