// Stand-in for the Unity engine that loads this plug-in: prints each message that a game object would receive.
package com.unity3d.player;

public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String method, String message) {
		System.out.println("UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
	}
}
