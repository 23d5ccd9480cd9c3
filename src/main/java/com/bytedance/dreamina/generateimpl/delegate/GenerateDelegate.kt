package com.bytedance.dreamina.generateimpl.delegate

import androidx.fragment.app.Fragment
import com.bytedance.dreamina.ui.delegate.fragment.BaseDelegate

/** A part of the generate page, hosted by its fragment. */
abstract class GenerateDelegate(host: Fragment) : BaseDelegate(host)
