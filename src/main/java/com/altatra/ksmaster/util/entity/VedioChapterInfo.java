/*
 * Holds one chapter record of an album as a plain mutable, Serializable bean: ids, a sort value, a
 * name, a creation time, and creator and updater fields. Accessors pass values straight through,
 * and toString builds a one-line text form of all seven fields.
 */
package com.altatra.ksmaster.util.entity;

import java.io.Serializable;

public class VedioChapterInfo  implements Serializable{

        private String id;
        private String createUser;
        /**
         * sort is a plain int and no ordering is applied here; callers that need chapters in order
         * must sort by it themselves.
         */
        private int sort;
        private String albumId;
        private String name;
        private long createDatetime;
        private String updateUser;

        public String getAlbumId() {
                return albumId;
        }

        public long getCreateDatetime() {
                return createDatetime;
        }

        public String getCreateUser() {
                return createUser;
        }

        public String getId() {
                return id;
        }

        public String getName() {
                return name;
        }

        public int getSort() {
                return sort;
        }

        public String getUpdateUser() {
                return updateUser;
        }

        public void setAlbumId(String albumId) {
                this.albumId = albumId;
        }

        public void setCreateDatetime(long createDatetime) {
                this.createDatetime = createDatetime;
        }

        public void setCreateUser(String createUser) {
                this.createUser = createUser;
        }

        public void setId(String id) {
                this.id = id;
        }

        public void setName(String name) {
                this.name = name;
        }

        public void setSort(int sort) {
                this.sort = sort;
        }

        public void setUpdateUser(String updateUser) {
                this.updateUser = updateUser;
        }


        @Override
        public String toString() {
                // Only name is wrapped in single quotes, and the other fields are concatenated
                // bare, so a null id prints as null while a null name prints as 'null'. For
                // example, id a1, sort 2 and name Intro give VedioChapterInfo{id=a1, ..., sort=2,
                // ..., name='Intro', ...}.
                return "VedioChapterInfo{" +
                        "id=" + id +
                        ", createUser=" + createUser +
                        ", sort=" + sort +
                        ", albumId=" + albumId +
                        ", name='" + name + '\'' +
                        ", createDatetime=" + createDatetime +
                        ", updateUser=" + updateUser +
                        '}';
        }
}
