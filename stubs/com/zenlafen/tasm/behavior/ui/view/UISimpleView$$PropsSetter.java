// Stand-in for the Lynx engine's container prop setter (engine not available here).
package com.zenlafen.tasm.behavior.ui.view;

import com.zenlafen.tasm.behavior.ui.LynxUI$$PropsSetter;

public class UISimpleView$$PropsSetter extends LynxUI$$PropsSetter {
}
