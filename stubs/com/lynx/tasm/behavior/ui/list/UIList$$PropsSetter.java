// Stand-in for the Lynx engine's list prop setter (engine not available here): the list's props go
// to the base setter.
package com.lynx.tasm.behavior.ui.list;

import com.lynx.tasm.behavior.ui.view.UISimpleView$$PropsSetter;

public class UIList$$PropsSetter extends UISimpleView$$PropsSetter {
}
