package org.cocos2dx.lua.tools;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game screen whose static methods Lua calls, e.g. DianyouActivity.on_click_dianyou.
 */
public class LuaFuncCallActivity extends Cocos2dxActivity{

}
