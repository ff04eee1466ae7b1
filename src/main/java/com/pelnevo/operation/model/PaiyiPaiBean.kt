package com.pelnevo.operation.model

/**
 * What the server recognised in a picture: its name and a description.
 */
data class PaiyiPaiBean(
    val name: String,
    val description: String
)
