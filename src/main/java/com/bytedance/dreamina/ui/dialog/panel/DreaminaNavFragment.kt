package com.bytedance.dreamina.ui.dialog.panel

import com.bytedance.dreamina.ui.delegate.fragment.DelegateFragment

/** A page of a panel's navigation: a fragment whose screen is made of delegates. */
abstract class DreaminaNavFragment : DelegateFragment()
