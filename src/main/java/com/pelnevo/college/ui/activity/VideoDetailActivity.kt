package com.pelnevo.college.ui.activity

import com.alibaba.android.arouter.facade.annotation.Route
import com.pelnevo.college.model.VideoBean
import com.pelnevo.common.utils.CommonUtil

/**
 * 课程视频: the base plays the lesson; the lesson's text is shown below it.
 */
@Route(path = "/college/CollegeCourseDirectoryActivity")
class VideoDetailActivity : BaseVideoActivity() {

    override fun initYeWuLayout(videoBean: VideoBean?) {
        val content = videoBean?.content
        if (content != null) {
            CommonUtil.webViewLoadData(wv, content)
        }
    }
}
