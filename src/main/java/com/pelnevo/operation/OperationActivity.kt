/*
 * Shows the operation_activity_operation layout as a plain AppCompat screen, with no further
 * setup.
 */
package com.pelnevo.operation

import android.os.Bundle
import android.support.v7.app.AppCompatActivity

class OperationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.operation_activity_operation)
    }
}
