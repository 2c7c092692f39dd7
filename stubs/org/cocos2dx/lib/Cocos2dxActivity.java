/* Stand-in for the cocos2d-x engine's activity: it tells what the game asks of the engine. */
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void setPackageName(String packageName) {
		System.out.println("engine: setPackageName(" + packageName + ")");
	}

	public void end() {
		System.out.println("engine: end()");
	}

	public void pauseBackgroundMusic() {
		System.out.println("engine: pauseBackgroundMusic()");
	}

	public void resumeBackgroundMusic() {
		System.out.println("engine: resumeBackgroundMusic()");
	}
}
