package com.mimenix.lynx.kit.debug

import com.mimenix.lynx.kit.LynxSchema

/**
 * Debug hooks an inspector tool may install on [com.mimenix.lynx.kit.YxLynxModule.inspectService].
 */
interface InspectService {
    /** The schema to load instead of [schema], or null to keep it. */
    fun resolveSchema(schema: LynxSchema): LynxSchema?
}
