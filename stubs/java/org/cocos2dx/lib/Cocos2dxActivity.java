// Stand-in for cocos2d-x's engine activity, which no registry serves: the engine and its renderer
// are not rebuilt here, so it is a plain Activity that lets the game's own activity run.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
