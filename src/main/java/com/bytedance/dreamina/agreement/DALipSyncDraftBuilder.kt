/*
 * Turns a DALipSyncDraftReq into a video component whose generate type is lipSync. buildAbility
 * copies the request into a DALipSyncAbility, and buildComponent places that ability in
 * DAVideoGenerateAbilities.lipSync inside a DAVideoBaseComponent.
 */
package com.bytedance.dreamina.agreement

class DALipSyncDraftBuilder : IDADraftBuilder<DALipSyncDraftReq>() {
    override fun buildComponent(req: DALipSyncDraftReq): DAComponent {
        val ability = DALipSyncDraftBuilder.buildAbility(req)
        val abilities = DAVideoGenerateAbilities()
        abilities.lipSync = ability
        val component = DAVideoBaseComponent()
        component.generateType = DAVideoGenerateType.lipSync
        component.abilities = abilities
        return component
    }

    companion object {
        fun buildAbility(req: DALipSyncDraftReq?): DALipSyncAbility {
            val ability = DALipSyncAbility()
            // All copying happens only when lipSyncInfo is present, including seed, video, image
            // and audio, which come from the request itself. A null request or null lipSyncInfo
            // returns an ability with referenceType unknown and every other field null.
            // videoBgmAudio, audioBeforeConversion, audioSpeed, audioItemPlatform and
            // audioToneEmotion are not set here.
            req?.lipSyncInfo?.let { info ->
                ability.ttsContent = info.ttsContent
                ability.audioEffectId = info.audioEffectId
                ability.audioResourceId = info.audioResourceId
                ability.audioToneId = info.audioToneId
                ability.referenceType = info.referenceType ?: DALipSyncReferenceType.unknown
                ability.mode = info.mode
                ability.supportedModes = info.supportedModes
                ability.faceImage = info.faceImage
                ability.videoEffectAudio = info.videoEffectAudio
                ability.seed = req.seed
                ability.video = req.video
                ability.image = req.image
                ability.audio = req.audio
                ability.prompt = info.prompt
                ability.modelReqKey = info.modelReqKey
                ability.selectedFace = info.selectedFace
                ability.beforeSilenceMillisecond = info.beforeSilenceMillisecond
                ability.afterSilenceMillisecond = info.afterSilenceMillisecond
                ability.videoRefParams = DAVideoRefParam()
            }
            return ability
        }
    }
}
