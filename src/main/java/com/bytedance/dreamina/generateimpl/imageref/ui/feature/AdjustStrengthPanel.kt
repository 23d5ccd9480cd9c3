/*
 * Shows a panel for picking a strength value, with a platform seek bar embedded in Compose, a
 * close button, a centered label and a save button. The seek bar reports progress only when a drag
 * ends, and that updates the panel's local strength. The label shows this local value, and the
 * save button passes it to onSaveClick, while onCloseClick receives no value.
 */
package com.bytedance.dreamina.generateimpl.imageref.ui.feature

import android.widget.SeekBar
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.bytedance.dreamina.generateimpl.imageref.ui.component.TextSeekBarWrapper
import com.bytedance.dreamina.generateimpl.promptinput.v2.view.component.clickableItem
import com.bytedance.dreamina.ui.theme.DreaminaTheme
import com.bytedance.dreamina.utils.HardwareUtils
import com.bytedance.dreamina.utils.getString
import com.lemon.dreamina.R

@Composable
fun AdjustStrengthPanel(
    modifier: Modifier = Modifier,
    strength: Int,
    onCloseClick: () -> Unit,
    onSaveClick: (strength: Int) -> Unit,
) {
    // Seeded once from strength; remember has no key, so a later change to the strength argument
    // does not reset it while this composition lives.
    var currentStrength by remember { mutableIntStateOf(strength) }
    Column(
        modifier = modifier
            .padding(horizontal = 12.dp, vertical = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Passes the original strength rather than currentStrength, because the seek bar reads it
        // only when created. onProgress fires once per finished drag, so the label catches up on
        // release, not during the drag.
        SeekBarWrapper(modifier = Modifier
            .padding(vertical = 40.dp)
            .fillMaxWidth()
            .height(40.dp),
            strength = strength,
            onProgress = {
                currentStrength = it
            })
        Row (
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            // The background is drawn before the 12dp padding, so the icon sits in 20dp inside a
            // 44dp circle (44 − 2×12). This button only calls onCloseClick.
            Image(painter = painterResource(id = R.drawable.ic),
                contentDescription = null, modifier = Modifier
                .size(44.dp)
                .background(
                    DreaminaTheme.colors.background.secondary.normal,
                    shape = CircleShape
                )
                .padding(12.dp)
                .align(Alignment.CenterVertically)
                .clickableItem(onClick = onCloseClick))
            // weight(1f) gives the label all the width left between the two 44dp buttons; the
            // number is passed to the string resource as text.
            Text(
                text = getString(R.string.app_image_reference_strength, currentStrength.toString()),
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Center,
                style = TextStyle(
                    color = DreaminaTheme.colors.text.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 16.sp
                )
            )
            Image(painter = painterResource(id = R.drawable.ii),
                contentDescription = null, modifier = Modifier
                .size(44.dp)
                .background(
                    DreaminaTheme.colors.background.secondary.normal,
                    shape = CircleShape
                )
                .padding(12.dp)
                .align(Alignment.CenterVertically)
                .clickableItem {
                    // Sends the value from the last finished drag, or the initial strength if no
                    // drag ended.
                    onSaveClick(currentStrength)
                })
        }

    }
}
@Composable
fun SeekBarWrapper(modifier: Modifier = Modifier, strength: Int, onProgress: (Int) -> Unit) {
    // The factory runs when the view is created, so setProgress applies the starting strength
    // once; with no update block, later strength values are not pushed into the view.
    AndroidView(factory = {
         val seekBarWrapper = TextSeekBarWrapper(it)
        seekBarWrapper.setProgress(strength)
        seekBarWrapper.setListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Feedback on every fifth step
                if (progress % 5 == 0){
                    // fromUser is not checked, so any progress change counts; for example 35
                    // vibrates, 36 does not, and 0 also vibrates.
                    HardwareUtils.vibrate()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // The value text is visible only while the bar is being touched.
                    seekBarWrapper.setEnableShowText(true)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBarWrapper.setEnableShowText(false)
                // A null seekBar falls back to 0, which commits strength 0.
                onProgress(seekBar?.progress ?: 0)
            }
        })
        seekBarWrapper
    }, modifier = modifier)
}
