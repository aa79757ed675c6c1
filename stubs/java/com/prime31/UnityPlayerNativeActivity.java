// Plain stand-in for the Prime31 plug-in's game activity: it only shows a UnityPlayer stand-in,
// as the app's own UnityPlayerActivity does.
package com.prime31;

import com.beldevia.bscs.UnityPlayerActivity;

public class UnityPlayerNativeActivity extends UnityPlayerActivity {
}
