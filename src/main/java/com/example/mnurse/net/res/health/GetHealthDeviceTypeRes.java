package com.example.mnurse.net.res.health;

import java.util.ArrayList;

/**
 * desc : 获取所有健康设备类型
 */
public class GetHealthDeviceTypeRes {
    /**
     * code : 200
     * msg : SUCCESS
     * succ : true
     * list : [{"manufacturerName":"HONRI","specificationId":"4b970f0167a112a224033be36386fb71","specificationName":"控制台电视机","typeName":"心电","typeKey":"ECG"}]
     */

    public int code;
    public String msg;
    public boolean succ;
    /**
     * Not initialized here, so it stays null unless filled. Check it before iterating.
     */
    public ArrayList<GetHealthDeviceType> list;

    public static class GetHealthDeviceType {
        /**
         * manufacturerName : HONRI
         * specificationId : 4b970f0167a112a224033be36386fb71
         * specificationName : 控制台电视机
         * typeName : 心电
         * typeKey : ECG
         */

        public String manufacturerName;
        public String specificationId;
        public String specificationName;
        public String typeName;
        /**
         * In the sample, typeKey holds a short key such as ECG and typeName holds its display
         * label.
         */
        public String typeKey;
    }
}
