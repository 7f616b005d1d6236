/*
 * Callback that receives a FlashSettings result together with an int token passed alongside it.
 */
package com.obbevan;

import com.obbevan.support.FlashSettings;

/**
 * Receives the flash settings that StrobeLibrary loaded for a strobe query.
 */
public interface CalculationListener {
	void onResult(int token, FlashSettings result);
}
