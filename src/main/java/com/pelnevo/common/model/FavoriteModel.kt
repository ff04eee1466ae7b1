package com.pelnevo.common.model

/**
 * A stored favourite; callers only test whether the server returned one.
 */
class FavoriteModel
