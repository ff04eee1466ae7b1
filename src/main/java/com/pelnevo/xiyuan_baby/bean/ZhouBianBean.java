/*
 * Groups three lists from one payload, each of its own nested item type. Every item has an id, a
 * title and one image string, and the image field has a different name in each type: photoPath,
 * photo or picture. There are only getters.
 */
package com.pelnevo.xiyuan_baby.bean;

import java.util.List;

public class ZhouBianBean {
    /**
     * Any of the three lists is null rather than empty when it was never filled, so check before
     * iterating.
     */
    private List<Course> courseInfo;
    private List<Activity> activityInfo;
    private List<Search> searchInfo;

    public List<Course> getCourseInfo() {
        return courseInfo;
    }

    public List<Activity> getActivityInfo() {
        return activityInfo;
    }

    public List<Search> getSearchInfo() {
        return searchInfo;
    }

    public static class Course {
        private String id;
        private String title;
        private String photoPath;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhotoPath() {
            return photoPath;
        }
    }

    public static class Activity {
        private String id;
        private String title;
        private String photo;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPhoto() {
            return photo;
        }
    }

    public static class Search {
        private String id;
        private String title;
        private String picture;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPicture() {
            return picture;
        }
    }
}
