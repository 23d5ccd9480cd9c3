package com.lemon.lv.clipmonetize.wrapper

/**
 * Kind of a paid resource; label is its name on the wire.
 */
enum class ResourceType(val label: String) {
    BASE("base"),
    FEATURE("feature"),
    AI_FEATURE("ai_feature"),
    AI_ALGORITHM("ai_algorithm"),
    TEMPLATE("template"),
    TEMPLATE_AI("template_ai"),
    TEMPLATE_CATEGORY("template_category"),
    MATERIAL("material"),
    MATERIAL_CATEGORY("material_category"),
    RETOUCHPICS_AI_GENERAL_BENEFIT("retouchpics_ai_general_benefit"),
    ASSET("asset"),
    DISK("disk"),
}
