// Stand-in for the Lynx engine's container prop setter (engine not available here).
package com.lynx.tasm.behavior.ui.view;

import com.lynx.tasm.behavior.ui.LynxUI$$PropsSetter;

public class UISimpleView$$PropsSetter extends LynxUI$$PropsSetter {
}
