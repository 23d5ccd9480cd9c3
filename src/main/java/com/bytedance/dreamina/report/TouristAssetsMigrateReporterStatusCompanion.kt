/*
 * Exposes TouristAssetsMigrateReporter.Status's empty companion through a singleton's instance
 * property.
 */
package com.bytedance.dreamina.report

public object TouristAssetsMigrateReporterStatusCompanion {
    public val instance: TouristAssetsMigrateReporter.Status.Companion =
        TouristAssetsMigrateReporter.Status.Companion
}
