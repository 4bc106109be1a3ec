/*
 * Holds one reply that can carry two payloads: obj is a list of GardenDetails entries and data is
 * a PhoneData record, each with its own message field (msg and message). Nothing here links the
 * two, so callers read whichever one the call fills; the other stays null.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class NurseGetAllGardensRes implements Serializable {
    public int code;
    public ArrayList<NurseGetAllGardensRes.GardenDetails> obj;
    public String msg;
    /**
     * Separate from obj; reads null unless the reply fills it.
     */
    public NurseGetAllGardensRes.PhoneData data;
    public String message;

    public int getCode() {
        return code;
    }

    public ArrayList<NurseGetAllGardensRes.GardenDetails> getObj() {
        return obj;
    }

    public String getMsg() {
        return msg;
    }

    public NurseGetAllGardensRes.PhoneData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * One entry with module id, type, title and icon URL; it is also the payload of
     * NurseGetGardenRes.
     */
    public static class GardenDetails implements Serializable {
        public String moduleId;
        public String type;
        public String title;
        public String iconUrl;

        public String getModuleId() {
            return moduleId;
        }

        /**
         * Unlike the icon URL, module id, type and title have setters, so callers may rewrite them
         * after the reply arrives; the change is seen by anyone sharing the same object.
         */
        public void setModuleId(String moduleId) {
            this.moduleId = moduleId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIconUrl() {
            return iconUrl;
        }
    }

    public static class PhoneData implements Serializable {
        public String telX;

        public String getTelX() {
            return telX;
        }
    }
}
