/*
 * Bridges a Lynx UI element to a native image-viewer view. createView asks the module's view
 * provider for a factory registered under this class and falls back to a plain View. Prop setters
 * convert Lynx values and forward them to the view through the IImageViewer interface. setEvents
 * wires view callbacks once per event name, so that each callback emits a Lynx custom event tagged
 * with this UI's sign. Every setter and setEvents casts mView to IImageViewer, so each relies on
 * the view from createView implementing it.
 */
package com.mimenix.lynx.kit.view.gallery

import android.content.Context
import android.view.View
import com.bytedance.android.latch.internal.util.jsonObjectOf
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableArray
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.EventEmitter
import com.lynx.tasm.behavior.LynxContext
import com.lynx.tasm.behavior.LynxProp
import com.lynx.tasm.behavior.ui.LynxUI
import com.lynx.tasm.event.EventsListener
import com.lynx.tasm.event.LynxCustomEvent
import com.lynx.tasm.event.LynxDetailEvent
import com.mimenix.lynx.kit.YxLynxModule
import org.json.JSONObject

class LynxImageViewer protected constructor() : LynxUI<View?>(null as Context?) {
   // Each event listener is attached to the view at most once.
   @JvmField
   var scaleListened: Boolean
   @JvmField
   var switchListened: Boolean
   @JvmField
   var itemTapListened: Boolean
   @JvmField
   var itemLoadListened: Boolean
   @JvmField
   var itemErrorListened: Boolean
   @JvmField
   var itemRetryListened: Boolean

   /**
    * All flags start false, so the first setEvents call that names an event attaches its listener.
    */
   init {
      this.scaleListened = false
      this.switchListened = false
      this.itemTapListened = false
      this.itemLoadListened = false
      this.itemErrorListened = false
      this.itemRetryListened = false
   }

   @LynxProp(
      name = "items"
   )
   fun setItems(items: ReadableArray) {
      // Each array entry becomes an ImageItem, and an entry that is not a JavaOnlyMap yields
      // ImageItem(null, 0.0) rather than being dropped, so indices stay aligned with the source
      // array.
      val imageItems = items.toArrayList().map { item ->
         val map: JavaOnlyMap? = item as? JavaOnlyMap
         val src: String? = map?.get("src") as? String
         // Only a Double survives the safe cast, and a missing or other-typed status becomes 0.0,
         // so {src:"a.png"} maps to ImageItem("a.png", 0.0) while {src:"a.png", status:2.0} keeps
         // 2.0.
         val status: Double = map?.get("status") as? Double ?: 0.0
         ImageItem(src, status)
      }

      (this.mView as IImageViewer).setItems(imageItems)
   }

   @Suppress("UNCHECKED_CAST")
   @LynxProp(
      name = "image-list"
   )
   fun setImageList(images: ReadableArray) {
      val imageList: List<String> = images.toArrayList() as List<String>
      (this.mView as IImageViewer).setImageList(imageList)
   }

   @LynxProp(
      name = "min-zoom"
   )
   fun setMinZoom(minZoom: Float) {
      (this.mView as IImageViewer).setMinZoom(minZoom)
   }

   @LynxProp(
      name = "max-zoom"
   )
   fun setMaxZoom(maxZoom: Float) {
      (this.mView as IImageViewer).setMaxZoom(maxZoom)
   }

   @LynxProp(
      name = "initial-index"
   )
   fun setInitialIndex(n: Int) {
      (this.mView as IImageViewer).setInitialIndex(n)
   }

   @LynxProp(
      name = "loading-theme"
   )
   fun setTheme(theme: String) {
      (this.mView as IImageViewer).setLoadingTheme(theme)
   }

   @LynxProp(
      name = "retriable"
   )
   fun retriable(valid: Boolean) {
      (this.mView as IImageViewer).setRetriable(valid)
   }

   @LynxProp(
      name = "log-extra"
   )
   fun setLogExtra(extra: ReadableMap) {
   }

   override fun createView(context: Context?): View? {
      // This is null when no factory is registered for LynxImageViewer, which selects the
      // plain-View fallback below.
      val viewCreator = YxLynxModule.ctx.lynxViewProvider.getViewFactory(LynxImageViewer::class.java)

      var viewContext: Context? = null
      // Only a LynxContext yields a context here, and any other context leaves viewContext null.
      if (context is LynxContext) {
         viewContext = context.getContext()
      }

      // Use the registered creator if there is one, otherwise fall back to a plain View.
      if (viewCreator != null) {
         // With a factory but no underlying context, the factory is never called and a View built
         // with a null context is returned.
         if (viewContext == null) {
            return View(null)
         }

         val view: View? = viewCreator.invoke(viewContext)
         // A factory that returns null also falls through to the plain View built with
         // viewContext.
         if (view != null) {
            return view
         }
      }

      return View(viewContext)
   }

   override fun setEvents(allEvents: Map<String, EventsListener>?) {
      super.setEvents(allEvents)
      // A null map leaves existing listeners untouched. The flags are only ever set and never
      // cleared, so a listener stays attached even if a later map drops its event name.
      if (allEvents != null) {
         if (allEvents.containsKey("scale") && !this.scaleListened) {
            this.scaleListened = true
            (this.mView as IImageViewer).setOnScaleListener { scale: Float ->
               val eventEmitter: EventEmitter = getLynxContext().getEventEmitter()
               val event: LynxCustomEvent = LynxDetailEvent(getSign(), "scale")
               event.addDetail("scale", scale)
               eventEmitter.sendCustomEvent(event)
            }
         }

         if (allEvents.containsKey("switch") && !this.switchListened) {
            this.switchListened = true
            (this.mView as IImageViewer).setOnSwitchListener { index: Int ->
               val eventEmitter: EventEmitter = getLynxContext().getEventEmitter()
               val event: LynxCustomEvent = LynxDetailEvent(getSign(), "switch")
               event.addDetail("index", index)
               eventEmitter.sendCustomEvent(event)
            }
         }

         if (allEvents.containsKey("itemtap") && !this.itemTapListened) {
            this.itemTapListened = true
            (this.mView as IImageViewer).setOnItemTapListener { index: Int, isImage: Boolean ->
               val eventEmitter: EventEmitter = getLynxContext().getEventEmitter()
               val event: LynxCustomEvent = LynxDetailEvent(getSign(), "itemtap")
               event.addDetail("index", index)
               // The boolean is sent as 1 or 0, so a tap on an image gives isImage = 1.
               event.addDetail("isImage", if (isImage) 1 else 0)
               eventEmitter.sendCustomEvent(event)
            }
         }

         if (allEvents.containsKey("itemload") && !this.itemLoadListened) {
            this.itemLoadListened = true
            (this.mView as IImageViewer).setOnItemLoadListener { index: Int ->
               val eventEmitter: EventEmitter = getLynxContext().getEventEmitter()
               val event: LynxCustomEvent = LynxDetailEvent(getSign(), "itemload")
               event.addDetail("index", index)
               eventEmitter.sendCustomEvent(event)
            }
         }

         if (allEvents.containsKey("itemerror") && !this.itemErrorListened) {
            this.itemErrorListened = true
            (this.mView as IImageViewer).setOnItemErrorListener { index: Int ->
               val eventEmitter: EventEmitter = getLynxContext().getEventEmitter()
               val event: LynxCustomEvent = LynxDetailEvent(getSign(), "itemerror")
               event.addDetail("index", index)
               eventEmitter.sendCustomEvent(event)
            }
         }

         if (allEvents.containsKey("itemretry") && !this.itemRetryListened) {
            this.itemRetryListened = true
            (this.mView as IImageViewer).setOnItemRetryListener { path: String, status: Double, index: Int ->
               val eventEmitter: EventEmitter = getLynxContext().getEventEmitter()
               val event: LynxCustomEvent = LynxDetailEvent(getSign(), "itemretry")
               // The retried item's path and status are packed into one JSON object under "item",
               // matching the src/status shape that setItems reads, e.g. {src: path, status: 2.0}.
               val item: JSONObject = jsonObjectOf()
               item.put("src", path)
               item.put("status", status)
               event.addDetail("index", index)
               event.addDetail("item", item)
               eventEmitter.sendCustomEvent(event)
            }
         }
      }
   }
}
