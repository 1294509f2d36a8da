/*
 * Stand-in for the game engine's Lua bridge (the Cocos2d-x game's wrapper that calls a registered Lua
 * function from Java). It runs no Lua: it keeps what it was last called with.
 */
package com.meldelia.lua;

import java.util.HashMap;

public class Cocos2dxLuaJavaBridgeEx {
	public static int lastFunctionId;
	public static HashMap<String, String> lastData;
	public static boolean lastFlag;

	public static void callLuaFunctionWithSet(int luaFunctionId, HashMap<String, String> data, boolean flag) {
		lastFunctionId = luaFunctionId;
		lastData = data;
		lastFlag = flag;
	}
}
