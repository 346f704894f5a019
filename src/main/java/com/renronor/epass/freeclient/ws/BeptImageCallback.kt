package com.renronor.epass.freeclient.ws

import android.graphics.Bitmap

interface BeptImageCallback {

    fun onLoad(bitmap: Bitmap)

    fun onError()

}
