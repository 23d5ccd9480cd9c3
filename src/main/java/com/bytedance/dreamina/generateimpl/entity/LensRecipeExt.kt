/*
 * Converts lens recipe inputs of both input types into the stream protocol's LensRecipe and
 * LensRecipeStrength, copying the chosen keys.
 */
package com.bytedance.dreamina.generateimpl.entity

import com.bytedance.dreamina.agreement.DALensRecipeInput
import com.bytedance.dreamina.streamprotocol.LensRecipe
import com.bytedance.dreamina.streamprotocol.LensRecipeInput
import com.bytedance.dreamina.streamprotocol.LensRecipeStrength

/** The lens recipe and strength that a video input chose, by their keys. */
fun LensRecipeInput.toLensRecipe(): LensRecipe = LensRecipe(key = lensRecipeKey)

fun LensRecipeInput.toLensRecipeStrength(): LensRecipeStrength = LensRecipeStrength(strengthKey = strengthKey)

/**
 * The DALensRecipeInput pair also copies the recipe and strength names, which the LensRecipeInput
 * pair does not pass.
 */
fun DALensRecipeInput.toLensRecipe(): LensRecipe = LensRecipe(key = lensRecipeKey, name = lensRecipeName)

fun DALensRecipeInput.toLensRecipeStrength(): LensRecipeStrength = LensRecipeStrength(name = strengthName, strengthKey = strengthKey)
