package com.bytedance.dreamina.settingsmock

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

/** The page of the "//settings" route: hosts the settings editor. */
class SettingsMockActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, SettingsSearchFragment()).commit()
        }
    }
}
