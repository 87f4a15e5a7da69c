/*
 * Keeps a smoothed decibel reading: each setDbCount call moves dbCount a fifth of the way toward
 * the new sample, and each step is at least 0.1.
 */
package com.example.administrator.sunlidetector.scund;

public class World {

    private static float min = 0.5f;

    private static float lastDbCount = 40;
    public static float dbCount = 40;

    private static float value = 0.0f;

    public static void setDbCount(float counts) {
        if (counts > lastDbCount) {
            // Starting from 40, a sample of 50 gives value 10 and dbCount 42, while a sample of
            // 40.2 is raised to 0.5 and gives 40.1.
            value = (counts-lastDbCount) > min ? counts-lastDbCount : min;
        } else {
            value = (counts-lastDbCount) < -min ? counts-lastDbCount : -min;
        }
        dbCount= lastDbCount + value * 0.2f;
        lastDbCount = dbCount;
    }
}
