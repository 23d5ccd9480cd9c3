package com.bytedance.dreamina.generateapi.model

import com.bytedance.dreamina.protocol.api.VideoModelConfig
import java.io.Serializable

/**
 * One camera movement that a video model offers, under the type that a generation sends.
 */
data class CameraMovementEntity(
    val type: String,
) : Serializable {

    companion object {
        // No file names the movements, so a model without a movement option offers none.
        fun getDefaultList(): List<CameraMovementEntity> = emptyList()

        // One entry per value of the model's "camera_movement" option; null without that option.
        fun getCameraMovementsForModel(model: VideoModelConfig): List<CameraMovementEntity>? {
            return model.options?.firstOrNull { it.key == "camera_movement" }
                ?.enumVal?.stringValue?.map { CameraMovementEntity(it) }
        }

        fun containsCameraMovement(type: String?, list: List<CameraMovementEntity>): Boolean {
            return list.any { it.type == type }
        }
    }
}
