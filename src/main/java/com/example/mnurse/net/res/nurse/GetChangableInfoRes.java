/*
 * Reply with the option lists for editing a profile. obj holds four lists: posts, departments,
 * hospitals and titles. Each entry carries an isChoose string. Departments and hospitals also
 * carry an id and a name, while posts and titles carry only their text. No class here has a
 * setter, so the lists are read exactly as parsed.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetChangableInfoRes implements Serializable {
    public int code;
    public GetChangableInfoRes.ChangableDetails obj;
    public String msg;

    public int getCode() {
        return code;
    }

    public GetChangableInfoRes.ChangableDetails getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public static class ChangableDetails implements Serializable {
        public ArrayList<GetChangableInfoRes.ChangableDetails.PostDetails> postList;
        public ArrayList<GetChangableInfoRes.ChangableDetails.SysDepartDetails> sysDeptList;
        public ArrayList<GetChangableInfoRes.ChangableDetails.SysHospital> sysHosList;
        public ArrayList<GetChangableInfoRes.ChangableDetails.TitleDetails> titleList;

        public ArrayList<GetChangableInfoRes.ChangableDetails.PostDetails> getPostList() {
            return postList;
        }

        public ArrayList<GetChangableInfoRes.ChangableDetails.SysDepartDetails> getSysDeptList() {
            return sysDeptList;
        }

        public ArrayList<GetChangableInfoRes.ChangableDetails.SysHospital> getSysHosList() {
            return sysHosList;
        }

        public ArrayList<GetChangableInfoRes.ChangableDetails.TitleDetails> getTitleList() {
            return titleList;
        }

        public static class PostDetails implements Serializable {
            /**
             * isChoose is a string, not a boolean, in all four entry types, and its values come
             * from the server.
             */
            public String isChoose;
            /**
             * The post text is held in a field named port and read through getPort.
             */
            public String port;

            public String getIsChoose() {
                return isChoose;
            }

            public String getPort() {
                return port;
            }
        }

        public static class SysDepartDetails implements Serializable {
            public String isChoose;
            /**
             * Department and hospital entries carry an id; post and title entries do not, so a
             * chosen post or title can only be passed on by its text.
             */
            public String id;
            public String deptName;

            public String getIsChoose() {
                return isChoose;
            }

            public String getId() {
                return id;
            }

            public String getDeptName() {
                return deptName;
            }
        }

        public static class SysHospital implements Serializable {
            public String isChoose;
            public String id;
            public String hosName;

            public String getIsChoose() {
                return isChoose;
            }

            public String getId() {
                return id;
            }

            public String getHosName() {
                return hosName;
            }
        }

        /**
         * Title entries follow the same shape as post entries: an isChoose flag and one text
         * field.
         */
        public static class TitleDetails implements Serializable {
            public String isChoose;
            public String title;

            public String getIsChoose() {
                return isChoose;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
