package com.pelnevo.common.event

import android.graphics.Bitmap

/**
 * Sticky: a picture of the screen the quick-action overlay opens over, used as its background.
 */
class OperationBitmapPassEvent(val bitmap: Bitmap?)
