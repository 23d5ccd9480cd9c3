package com.mimenix.lynx.kit.debug

import android.content.Context
import com.mimenix.lynx.kit.LynxSchema
import org.json.JSONObject

/**
 * Debug hooks an inspector tool may install on [com.mimenix.lynx.kit.YxLynxModule.inspectService].
 */
interface InspectService {
    /** The schema to load instead of [schema], or null to keep it. */
    fun resolveSchema(schema: LynxSchema): LynxSchema?

    /** Settings values the inspector overrides, by key; null when it mocks none. */
    fun getMockedSettings(): JSONObject? = null

    /** Lets the user mock the setting [key]. */
    fun mockSetting(context: Context, key: String) {}

    fun openInspector(context: Context) {}
}
