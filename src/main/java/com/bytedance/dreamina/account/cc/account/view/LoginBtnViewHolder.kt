/*
 * Turns one LoginEntity into an inflated login button. The entity's theme sets the background and
 * text color, its login id sets the icon, and its name or a fallback sets the label. A click
 * passes the login id to the given listener. createView must run before setEnabled, because
 * viewRoot is only assigned at its end.
 */
package com.bytedance.dreamina.account.cc.account.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bytedance.dreamina.cc.entity.LoginEntity
import com.bytedance.dreamina.ui.utils.ViewUtils
import com.bytedance.dreamina.utils.base.ModuleCommon
import com.lemon.dreamina.R

class LoginBtnViewHolder(val loginEntity: LoginEntity) {

    lateinit var viewRoot : ViewGroup

    fun setEnabled(enabled: Boolean) {
        viewRoot.isEnabled = enabled
    }

    fun loadIcon(data: LoginEntity): Drawable? {
        // Only four login ids have icons. Any other id throws IllegalArgumentException, which
        // escapes createView and the caller's button loop.
        return when(data.loginId) {
            "tiktok" -> ModuleCommon.getApplication().getDrawable(R.drawable.f1)
            "facebook" -> ModuleCommon.getApplication().getDrawable(R.drawable.fy)
            "google" -> ModuleCommon.getApplication().getDrawable(R.drawable.fz)
            "email" -> ModuleCommon.getApplication().getDrawable(R.drawable.fx)
            else -> {
                throw IllegalArgumentException("unknown login id: ${data.loginId}")
            }
        }
    }

    fun createView(container: ViewGroup, clickedListener: OnLoginBtnClickedListener): View {
        val ctx = container.context
        // The view is inflated with the container as parent but not attached, so it gets the
        // container's layout params and the caller adds it.
        val viewRoot = LayoutInflater.from(ctx).inflate(R.layout.ey, container,false)
        ViewUtils.onClick(viewRoot) {
            clickedListener.onLoginBtnClicked(loginEntity.loginId)
        }
        val nameTextView = viewRoot.findViewById<TextView>(R.id.login_name)

        // Any theme other than black or white keeps the layout's own background and text color.
        when (loginEntity.theme) {
            "black" -> {
                viewRoot.setBackgroundResource(R.drawable.cn)
                nameTextView.setTextColor(ContextCompat.getColor(ctx, 2131034388))
            }
            "white" -> {
                viewRoot.setBackgroundResource(R.drawable.cm)
                nameTextView.setTextColor(ContextCompat.getColor(ctx, 2131034310))
            }
        }
        val iconView = viewRoot.findViewById<View>(R.id.login_icon)
        iconView.background = loadIcon(loginEntity)

        var name = loginEntity.loginName
        // An empty loginName falls back to the name LoginEntity derives from the login id.
        if (name.isEmpty()) {
            name = LoginEntity.getLoginMethodName(loginEntity.loginId)
        }
        nameTextView.text = name
        this.viewRoot = viewRoot as ViewGroup
        return viewRoot
    }
}
