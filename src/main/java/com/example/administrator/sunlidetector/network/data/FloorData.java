/*
 * Gson target for a floor-list response: a status code, a message and the reply_data array, with
 * each element mapped to a getFloorList that holds a floor id and a floor name. The getters only
 * read; Gson fills the fields by reflection during deserialization.
 */
package com.example.administrator.sunlidetector.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FloorData {
    /**
     * status : 1
     * msg : success
     * reply_data : [{"id":"20","floor_name":"二楼A区"},{"id":"21","floor_name":"三楼A区"},{"id":"22","floor_name":"四楼A区"},{"id":"25","floor_name":"1楼"}]
     */

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("reply_data")
    private List<getFloorList> reply_data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<getFloorList> getReply_data() {
        return reply_data;
    }

    public class getFloorList {
        /**
         * id : 20
         * floor_name : 二楼A区
         */
        @SerializedName("id")
        private String id;
        @SerializedName("floor_name")
        private String floor_name;
        public String getFloor_name() {
            return floor_name;
        }
        public String getId() {
            return id;
        }
    }
}
