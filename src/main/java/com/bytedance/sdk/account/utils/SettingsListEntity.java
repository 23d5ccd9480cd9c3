/*
 * Holds a set of strings built from initial, remote and static items, and keeps mergedItems as the
 * union of static and remote items. updateRemoteItems and updateRemotePaths parse a JSON array,
 * replace remoteItems with the result, and rebuild mergedItems; when the parse gives null,
 * remoteItems falls back to initialItems. When threadSafe is true, updates run inside
 * synchronized(this) on plain HashSets; otherwise they use copy-on-write sets and take no lock.
 */
package com.bytedance.sdk.account.utils;

import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;

public class SettingsListEntity {
   public final Collection<String> initialItems;
   public final Collection<String> mergedItems;
   public final Collection<String> remoteItems;
   public final Collection<String> staticItems;
   public final boolean threadSafe;

   public SettingsListEntity(Collection<String> initialItems, boolean threadSafe) {
      this.threadSafe = threadSafe;
      // A null argument becomes an empty set; a non-null one is kept by reference, not copied.
      this.initialItems = (Collection)(initialItems == null?new HashSet():initialItems);
      // With locking, plain sets are used; otherwise copy-on-write sets
      if(threadSafe) {
         this.staticItems = new HashSet();
         this.remoteItems = new HashSet();
         this.mergedItems = new HashSet();
      } else {
         this.staticItems = new CopyOnWriteArraySet();
         this.remoteItems = new CopyOnWriteArraySet();
         this.mergedItems = new CopyOnWriteArraySet();
      }

      // Before any update, remoteItems and mergedItems both start out equal to initialItems.
      if(!this.initialItems.isEmpty()) {
         this.remoteItems.addAll(this.initialItems);
         this.mergedItems.addAll(this.remoteItems);
      }

   }

   /**
    * Returns null for a null or empty array, which setRemoteItems treats as a reset to
    * initialItems. Empty strings are skipped and duplicates collapse, so ["a","","a"] gives {"a"}.
    */
   public static HashSet<String> parseItems(JSONArray configArray) {
      HashSet hashSet;
      if(configArray != null && configArray.length() != 0) {
         hashSet = new HashSet();

         for(int i = 0; i < configArray.length(); ++i) {
            String item = configArray.optString(i, "");
            if(!TextUtils.isEmpty(item)) {
               hashSet.add(item);
            }
         }

         return hashSet;
      } else {
         hashSet = null;
         return hashSet;
      }
   }

   /**
    * Same as parseItems, except that every kept entry is made to end in "/". For example, ["/api",
    * "/v1/"] gives {"/api/", "/v1/"}.
    */
   public static HashSet<String> parsePaths(JSONArray configArray) {
      HashSet hashSet;
      if(configArray != null && configArray.length() != 0) {
         hashSet = new HashSet();

         for(int i = 0; i < configArray.length(); ++i) {
            String path = configArray.optString(i, "");
            if(!TextUtils.isEmpty(path)) {
               if(!path.endsWith("/")) {
                  path = path + "/";
               }

               hashSet.add(path);
            }
         }

         return hashSet;
      } else {
         hashSet = null;
         return hashSet;
      }
   }

   /**
    * Takes no lock itself; the update methods call it inside their own lock when threadSafe is
    * set.
    */
   public final void setRemoteItems(HashSet<String> items) {
      this.remoteItems.clear();
      if(items == null) {
         this.remoteItems.addAll(this.initialItems);
      } else {
         this.remoteItems.addAll(items);
      }

      this.refreshTotal();
   }

   public final void realRefreshTotal() {
      Log.d("SettingsListEntity", "realRefreshTotal");
      // mergedItems is rebuilt from scratch, so items dropped from remoteItems also leave the
      // merged set; duplicates between static and remote items collapse.
      this.mergedItems.clear();
      this.mergedItems.addAll(this.staticItems);
      this.mergedItems.addAll(this.remoteItems);
   }

   public final void refreshTotal() {
      if(this.threadSafe) {
         // The update methods call this while already holding the same monitor, and Java monitors
         // are reentrant, so this does not deadlock.
         synchronized(this) {
            this.realRefreshTotal();
         }
      } else {
         this.realRefreshTotal();
      }

   }

   /**
    * Returns the live set, not a copy, so later updates show up in the returned collection.
    */
   public Collection<String> getMergedItems() {
      return this.mergedItems;
   }

   public void updateRemoteItems(JSONArray items) {
      if(this.threadSafe) {
         synchronized(this) {
            this.setRemoteItems(parseItems(items));
         }
      } else {
         this.setRemoteItems(parseItems(items));
      }

   }

   public void updateRemotePaths(JSONArray paths) {
      if(this.threadSafe) {
         synchronized(this) {
            this.setRemoteItems(parsePaths(paths));
         }
      } else {
         this.setRemoteItems(parsePaths(paths));
      }

   }
}
