/*
 * Holds string keys for draft features that are gated by client version, one function per feature.
 * Each function returns exactly its own name, so the function name and the key string always move
 * together: renaming a function changes the key it yields. No version number is held here; the
 * digits appear only inside the names.
 */
package com.bytedance.dreamina.agreement

/**
 * Keys of the draft features that SupportFeatures gates by client version. Each key is its own name.
 */
object MinFeatures {
    fun featureWeb308(): String = "featureWeb308"

    fun featureWeb308Mobile311(): String = "featureWeb308Mobile311"

    fun featureAll309(): String = "featureAll309"

    fun featureMobile310(): String = "featureMobile310"

    fun featureMobile311(): String = "featureMobile311"

    /**
     * The First and Second functions share a name stem but give distinct keys, because each
     * returns its full name.
     */
    fun featureAll313First(): String = "featureAll313First"

    fun featureAll313Second(): String = "featureAll313Second"

    fun featureMobile312(): String = "featureMobile312"

    fun featureMobile319(): String = "featureMobile319"

    fun featureWeb320First(): String = "featureWeb320First"

    fun featureWeb320Second(): String = "featureWeb320Second"

    fun featureWeb323(): String = "featureWeb323"

    fun featureWeb328Mobile336(): String = "featureWeb328Mobile336"

    fun featureWeb329(): String = "featureWeb329"

    fun featureWeb328(): String = "featureWeb328"

    fun featureWeb331(): String = "featureWeb331"

    fun featureMobile332(): String = "featureMobile332"

    fun featureMobile334First(): String = "featureMobile334First"

    fun featureMobile334Second(): String = "featureMobile334Second"

    fun featureWeb337(): String = "featureWeb337"
}
