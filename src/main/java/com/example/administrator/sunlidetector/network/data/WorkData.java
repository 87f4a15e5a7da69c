/*
 * Gson target for a schedule response: reply_data is an array of getReply entries, and each entry
 * gives a date split into year, month and day, plus a schedule type and a user name. The entries
 * are read through getResult, because the field is named result but bound to the reply_data key.
 */
package com.example.administrator.sunlidetector.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WorkData {

    /**
     * status : 1
     * msg : success
     * reply_data : [{"sche_date_y":"2016","sche_date_m":"9","sche_date_d":"15","sche_date":null,"sche_type":"监测中"},{"sche_date_y":"2016","sche_date_m":"9","sche_date_d":"16","sche_date":null,"sche_type":"监测中"}]
     */
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("reply_data")
    private List<getReply> result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<getReply> getResult() {
        return result;
    }

    public class getReply {
        /**
         * sche_date_y : 2016
         * sche_date_m : 9
         * sche_date_d : 15
         * sche_date : null
         * sche_type : 监测中
         */
        @SerializedName("user_name")
        private String user_name;
        @SerializedName("sche_date_y")
        private int sche_date_y;
        @SerializedName("sche_date_m")
        private int sche_date_m;
        @SerializedName("sche_date_d")
        private int sche_date_d;
        @SerializedName("sche_date")
        private Object sche_date;
        @SerializedName("sche_type")
        private String sche_type;

        public String getUser_name() {
            return user_name;
        }

        public String getSche_type() {
            return sche_type;
        }

        public Object getSche_date() {
            return sche_date;
        }

        public int getSche_date_y() {
            return sche_date_y;
        }

        public int getSche_date_m() {
            return sche_date_m;
        }

        public int getSche_date_d() {
            return sche_date_d;
        }
    }
}
