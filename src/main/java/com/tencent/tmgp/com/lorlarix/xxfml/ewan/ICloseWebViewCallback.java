/*
 * Declares a single onClose callback with no arguments or result.
 */
package com.tencent.tmgp.com.lorlarix.xxfml.ewan;

interface ICloseWebViewCallback {
	void onClose();
}
