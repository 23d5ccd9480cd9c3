// Stand-in for the Lynx engine's image element (engine not available here): a plain ImageView.
package com.lynx.tasm.behavior.ui.image;

import android.content.Context;
import android.widget.ImageView;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIImage extends LynxUI<ImageView> {
    public UIImage(LynxContext context) {
        super(context);
    }

    @Override
    protected ImageView createView(Context context) {
        return new ImageView(context);
    }
}
