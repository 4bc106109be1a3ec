/*
 * Holds one reply whose obj is a single GardenDetails entry from NurseGetAllGardensRes, so both
 * replies share one entry type; it has no msg field.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class NurseGetGardenRes implements Serializable {
    public int code;
    public NurseGetAllGardensRes.GardenDetails obj;

    public int getCode() {
        return code;
    }

    public NurseGetAllGardensRes.GardenDetails getObj() {
        return obj;
    }
}
