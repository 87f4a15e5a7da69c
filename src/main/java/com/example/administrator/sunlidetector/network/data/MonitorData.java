/*
 * Gson target for a monitoring response whose reply_data is an object that wraps a floor_data
 * array of per-floor readings. The readings are reached through getResult, then getFloor_data,
 * then each entry's getters. The nested FloorData has the same simple name as the top-level
 * FloorData class but is a separate type with more fields.
 */
package com.example.administrator.sunlidetector.network.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MonitorData {
    /**
     * status : 1
     * msg : Success!
     * reply_data : {"floor_data":[{"id":"1","floor_name":"1楼","illumination":22,"temperature":23,"noise":24,"humidy":25,"submit_status":1}]}
     */

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String msg;
    @SerializedName("reply_data")
    private getReply result;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public getReply getResult() {
        return result;
    }

    public class getReply {
        @SerializedName("floor_data")
        private List<FloorData> floor_data;

        public List<FloorData> getFloor_data() {
            return floor_data;
        }

        public class FloorData {
            /**
             * id : 1
             * floor_name : 1楼
             * illumination : 22
             * temperature : 23
             * noise : 24
             * humidy : 25
             * submit_status : 1
             */
            @SerializedName("id")
            private String id;
            @SerializedName("proof_img")
            private String proof_img;
            @SerializedName("floor_name")
            private Object floor_name;
            /**
             * Declared as Object, so Gson chooses the type from the JSON: the sample value 22
             * becomes a Double 22.0, a quoted value becomes a String and null stays null; the same
             * holds for floor_name, temperature, noise and humidy.
             */
            @SerializedName("illumination")
            private Object illumination;
            @SerializedName("temperature")
            private Object temperature;
            @SerializedName("noise")
            private Object noise;
            @SerializedName("humidy")
            private Object humidy;
            @SerializedName("submit_status")
            private int submit_status;

            public String getId() {
                return id;
            }
            public Object getFloor_name() {
                return floor_name;
            }
            public Object getIllumination() {
                return illumination;
            }
            public Object getNoise() {
                return noise;
            }
            public Object getTemperature() {
                return temperature;
            }
            public Object getHumidy() {
                return humidy;
            }

            public String getProof_img() {
                return proof_img;
            }
            public int getSubmit_status() {
                return submit_status;
            }
        }
    }
}
