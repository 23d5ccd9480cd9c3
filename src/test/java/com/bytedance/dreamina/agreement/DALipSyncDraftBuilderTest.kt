/*
 * Tests DALipSyncDraftBuilder, which builds a lip-sync video component from a DALipSyncDraftReq.
 * The first test checks the component as objects, then as its snake_case JSON. It then parses that
 * JSON back with DAVideoBaseComponent to show that mode, supported modes, leading silence and
 * video survive. The second test shows the bare ability built when lip-sync info is missing, and
 * how DALipSyncAbility parses enum names it does not know.
 */
package com.bytedance.dreamina.agreement

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DALipSyncDraftBuilderTest {
    @Test
    fun buildsLipSyncComponentThatSurvivesJson() {
        // Video resource parsed from JSON; the ability is later checked to hold this very object.
        val video = DAVideoResource("""{"vid":"v1","width":720}""")
        val req = DALipSyncDraftReq(
            lipSyncInfo = DALipSyncInfo(
                ttsContent = "hello", referenceType = DALipSyncReferenceType.video, mode = DALipSyncMode.hq,
                supportedModes = listOf(DALipSyncMode.standard, DALipSyncMode.hq), beforeSilenceMillisecond = 300,
            ),
            seed = "42", video = video,
        )
        val component = DALipSyncDraftBuilder().buildComponent(req) as DAVideoBaseComponent
        assertEquals(DAVideoGenerateType.lipSync, component.generateType)
        val ability = component.abilities!!.lipSync!!
        assertEquals("hello", ability.ttsContent)
        assertEquals("42", ability.seed)
        // assertSame: the ability holds the request's video instance itself.
        assertSame(video, ability.video)
        assertNotNull(ability.videoRefParams)
        // With mode hq, the ability's minimum version equals FeaturesMinVersion.hqVersion().
        assertEquals(FeaturesMinVersion.hqVersion(), ability.calculateMinVersion())

        val json = JSONObject(component.toJSONString())
        val lipSync = json.getJSONObject("abilities").getJSONObject("lip_sync")
        assertEquals("video", lipSync.getString("reference_type"))
        assertEquals("v1", lipSync.getJSONObject("video").getString("vid"))
        // A missing audio is written as an explicit JSON null rather than left out.
        assertEquals(JSONObject.NULL, lipSync.get("audio"))

        val back = DAVideoBaseComponent(json.toString()).abilities!!.lipSync!!
        assertEquals(DALipSyncMode.hq, back.mode)
        assertEquals(listOf(DALipSyncMode.standard, DALipSyncMode.hq), back.supportedModes)
        assertEquals(300, back.beforeSilenceMillisecond)
        // The video's width 720 survives both the writing and the parsing.
        assertEquals(720, JSONObject(back.video!!.toJSONString()).getInt("width"))
    }

    @Test
    fun withoutLipSyncInfoTheAbilityIsBareAndReqMediaIsIgnored() {
        // Without lipSyncInfo, the request's seed and video are not copied into the ability.
        val ability = DALipSyncDraftBuilder.buildAbility(DALipSyncDraftReq(seed = "1", video = DAVideoResource()))
        assertEquals(DALipSyncReferenceType.unknown, ability.referenceType)
        assertNull(ability.seed)
        assertNull(ability.video)
        assertNull(ability.videoRefParams)
        // A null request also gives a bare ability with an unknown reference type.
        assertEquals(DALipSyncReferenceType.unknown, DALipSyncDraftBuilder.buildAbility(null).referenceType)
        // An unknown reference type in JSON falls back to unknown; an unknown mode gives null.
        val parsed = DALipSyncAbility("""{"reference_type":"nope","mode":"nope"}""")
        assertEquals(DALipSyncReferenceType.unknown, parsed.referenceType)
        assertNull(parsed.mode)
    }
}
