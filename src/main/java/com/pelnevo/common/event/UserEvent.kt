package com.pelnevo.common.event

import com.pelnevo.common.bean.UserBean

/**
 * Posted when the cached user changed; deleteBaby and babyId tell a removed baby apart.
 */
class UserEvent(val userBean: UserBean?) {
    var deleteBaby: Boolean? = null
    var babyId: String? = null
}
