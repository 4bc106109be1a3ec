/*
 * Models the reply for one order's details: the outer class holds the status code and one
 * GetOrderDetails, which in turn links a HomeOrder, lists of consumable entries, attached file
 * entries and signed document entries. All members are public fields with plain getters; nothing
 * here parses, checks or converts a value, so prices, dates and flags arrive as the text they were
 * stored with. Java serialization of the whole reply walks every referenced object, so the types
 * pulled in from ToolDetailsRes, ValuationPdfListRes and PneumoniaRes must be serializable too, or
 * writing the object fails. No serialVersionUID is declared, so adding or removing a field changes
 * the computed one and breaks reading back copies stored earlier.
 */
package com.example.mnurse.net.res.nurse;

import java.io.Serializable;
import java.util.ArrayList;
import modulebase.net.res.PneumoniaRes;

/**
 * 答复: code 为 0 时成功, 数据在 obj(或 list)
 */
public class GetOrderDetailsRes implements Serializable {
    public int code;
    /**
     * Stays null when the reply carries no details, so callers must check it before reading any
     * nested field.
     */
    public GetOrderDetails obj;

    public int getCode() {
        return code;
    }

    public GetOrderDetails getObj() {
        return obj;
    }

    /**
     * Flat record of one order as shown to the nurse; every field is optional and reads null when
     * absent, including the lists, so an empty result and a missing one are not the same case.
     */
    public static class GetOrderDetails implements Serializable {
        public String status;
        /**
         * The type is declared in the outer class, not nested here, so other replies can refer to
         * it without going through GetOrderDetails.
         */
        public GetOrderDetailsRes.HomeOrder homeOrderVo;
        public String statusText;
        public String serviceName;
        /**
         * Flags such as this and isMedicalTool are kept as strings, so callers must compare the
         * text themselves; no boolean conversion happens in this class.
         */
        public String isTransportService;
        public String transportServiceName;
        public String transportPrice;
        public String amount;
        public String phone;
        public String serviceAddress;
        public String doorDateStr;
        public String patientSex;
        public String patientName;
        public String age;
        public String dicValue;
        public String diseaseName;
        public String isMedicalTool;
        public String consumablePriceChange;
        /**
         * Uses the same element type as availableConsumablesList, which lets one list adapter
         * display either list.
         */
        public ArrayList<ToolDetailsRes.Details> homeOrderConsumablesList;
        public ArrayList<ToolDetailsRes.Details> availableConsumablesList;
        public String description;
        public String createTimeStr;
        public String orderNumber;
        public String packagePriceChange;
        /**
         * Each entry holds only a file URL; no download or validation is done here.
         */
        public ArrayList<GetOrderDetailsRes.GetOrderDetails.ImageDetails> orderFileList;
        public String signSwitch;
        /**
         * Shared with the base module's own reply type, so a change there changes what this reply
         * can hold.
         */
        public PneumoniaRes.PneumoniaObj pneumoniaInfo;
        public ArrayList<ValuationPdfListRes.ValuationPdfList> homeSignPdfVoList;
        public String id;
        public String realNameAuth;
        public String doorDate;
        public String nurseServiceContent;
        public String deptName;
        public String name;

        public String getStatus() {
            return status;
        }

        public GetOrderDetailsRes.HomeOrder getHomeOrderVo() {
            return homeOrderVo;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getIsTransportService() {
            return isTransportService;
        }

        public String getTransportServiceName() {
            return transportServiceName;
        }

        public String getTransportPrice() {
            return transportPrice;
        }

        public String getAmount() {
            return amount;
        }

        public String getPhone() {
            return phone;
        }

        public String getServiceAddress() {
            return serviceAddress;
        }

        public String getDoorDateStr() {
            return doorDateStr;
        }

        public String getPatientSex() {
            return patientSex;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getAge() {
            return age;
        }

        public String getDicValue() {
            return dicValue;
        }

        public String getDiseaseName() {
            return diseaseName;
        }

        public String getIsMedicalTool() {
            return isMedicalTool;
        }

        public String getConsumablePriceChange() {
            return consumablePriceChange;
        }

        public ArrayList<ToolDetailsRes.Details> getHomeOrderConsumablesList() {
            return homeOrderConsumablesList;
        }

        public ArrayList<ToolDetailsRes.Details> getAvailableConsumablesList() {
            return availableConsumablesList;
        }

        public String getDescription() {
            return description;
        }

        public String getCreateTimeStr() {
            return createTimeStr;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getPackagePriceChange() {
            return packagePriceChange;
        }

        public ArrayList<GetOrderDetailsRes.GetOrderDetails.ImageDetails> getOrderFileList() {
            return orderFileList;
        }

        public String getSignSwitch() {
            return signSwitch;
        }

        public PneumoniaRes.PneumoniaObj getPneumoniaInfo() {
            return pneumoniaInfo;
        }

        public ArrayList<ValuationPdfListRes.ValuationPdfList> getHomeSignPdfVoList() {
            return homeSignPdfVoList;
        }

        public String getId() {
            return id;
        }

        public String getRealNameAuth() {
            return realNameAuth;
        }

        public String getDoorDate() {
            return doorDate;
        }

        public String getNurseServiceContent() {
            return nurseServiceContent;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getName() {
            return name;
        }

        public static class ImageDetails implements Serializable {
            public String attaFileUrl;

            public String getAttaFileUrl() {
                return attaFileUrl;
            }
        }
    }

    /**
     * Small side record reached through homeOrderVo; both fields are text and read null when
     * absent.
     */
    public static class HomeOrder implements Serializable {
        public String freeFlag;
        public String patientIdNumber;

        public String getFreeFlag() {
            return freeFlag;
        }

        public String getPatientIdNumber() {
            return patientIdNumber;
        }
    }
}
